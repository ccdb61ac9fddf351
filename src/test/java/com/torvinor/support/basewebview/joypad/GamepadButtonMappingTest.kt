/*
 * Checks how GamepadButtonMapping picks the confirm and cancel keys and the confirm icon from the
 * global JoyPadConfig values, which the test sets directly.
 */
package com.torvinor.support.basewebview.joypad

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GamepadButtonMappingTest {

    @Test
    fun theConfirmKeyFollowsThePadTypeAndTheExchangeSetting() {
        JoyPadConfig.joyPadType = 2 // Xbox
        JoyPadConfig.joyPadExchange = 0
        assertTrue(GamepadButtonMapping.isConfirmKey(97)) // B
        assertTrue(GamepadButtonMapping.isCancelKey(96)) // A
        assertEquals("sdk/img/xbox_b_default.png", GamepadButtonMapping.confirmIcon)

        // With exchange on, the confirm key becomes 96 and 97 no longer confirms.
        JoyPadConfig.joyPadExchange = 1
        assertTrue(GamepadButtonMapping.isConfirmKey(96))
        assertFalse(GamepadButtonMapping.isConfirmKey(97))
        // The shoulder keys are never exchanged.
        assertTrue(GamepadButtonMapping.isL1LBKey(102))

        JoyPadConfig.joyPadType = 3 // PS5
        assertEquals("sdk/img/ps5_cross_default.png", GamepadButtonMapping.confirmIcon)
        // JoyPadConfig is global, so exchange is reset to 0 to keep it out of later tests;
        // joyPadType is left at its last value.
        JoyPadConfig.joyPadExchange = 0
    }
}
