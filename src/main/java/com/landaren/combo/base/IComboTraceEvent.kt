package com.landaren.combo.base

/**
 * A tracking event: which action, at which stage.
 */
interface IComboTraceEvent
