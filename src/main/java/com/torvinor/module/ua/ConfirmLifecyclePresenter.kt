package com.torvinor.module.ua

import com.landaren.combo.plugin.ui.BaseInterfacePresenterWithOutSub

/**
 * Lifecycle of the refuse re-confirm popup ("Common.Confirm"): nothing to set up or tear down;
 * traced in UIStack like the other SDK screens.
 */
class ConfirmLifecyclePresenter(interfaceId: String) : BaseInterfacePresenterWithOutSub(interfaceId)
