/*
 * Presenter for BindEmailDoublePwdActivity that only pairs the activity with a new
 * BindEmailDoublePwdModel.
 */
package com.landaRen.sdk.platform.module.bind

import com.landaRen.sdk.platform.common.mvp.BaseMvpPresenter

class BindEmailDoublePwdPresenter(activity: BindEmailDoublePwdActivity) :
    BaseMvpPresenter<BindEmailDoublePwdActivity, BindEmailDoublePwdModel>(activity, BindEmailDoublePwdModel())
