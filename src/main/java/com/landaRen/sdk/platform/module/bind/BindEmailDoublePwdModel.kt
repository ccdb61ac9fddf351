package com.landaRen.sdk.platform.module.bind

import com.landaRen.sdk.platform.common.mvp.BaseMvpModel

/** The double-password email bind step makes no requests of its own. */
class BindEmailDoublePwdModel : BaseMvpModel
