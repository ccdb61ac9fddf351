/*
 * A lifecycle presenter bound to an interface id, adding nothing of its own.
 */
package com.torvinor.module.platform

import com.landaren.combo.plugin.ui.BaseInterfacePresenterWithOutSub

class CommonPresenter(currentInterfaceId: String) : BaseInterfacePresenterWithOutSub(currentInterfaceId)
