/*
 * Adds nothing to BasePresenter and passes both ids straight through.
 */
package com.torvinor.module.ua

class OverseaProtocolPresenter(
    currentInterfaceId: String,
    lastUIId: String?
) : BasePresenter(currentInterfaceId, lastUIId)
