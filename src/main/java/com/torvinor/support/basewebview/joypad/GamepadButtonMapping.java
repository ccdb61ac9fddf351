/*
 * Translates the four controller functions (confirm, cancel, left and right shoulder) into the
 * physical buttons of the controller set in JoyPadConfig, for both key handling and button-prompt
 * icons. Each public query first works out the gamepad type and then looks the function up in
 * gamepadButtonMappings. If the exchange setting is on, confirm and cancel trade buttons. The
 * resulting button is then turned into an icon path through buttonIconMaps, or into a key code
 * that is compared with the caller's. Nothing is cached: every call reads JoyPadConfig again, so a
 * settings change applies from the next query on.
 */
package com.torvinor.support.basewebview.joypad;

import tuples.PairFactory;

import collections.MapsKt;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public final class GamepadButtonMapping {
    /**
     * Optional redirect hook read at the start of every method below. When it is non-null and
     * isRedirect reports true for that method's fixed index (0 through 12, in declaration order),
     * the method returns the invocationDispatch result instead of running its own body.
     */
    public static RuntimeDirector m__m;
    @NotNull
    public static final GamepadButtonMapping INSTANCE = new GamepadButtonMapping();
    /**
     * Icon asset path for each of the twelve PhysicalButton constants. Every constant has an
     * entry, so a lookup fails only when no button was resolved.
     */
    @NotNull
    public static final Map<PhysicalButton, String> buttonIconMaps = MapsKt.mapOf(
            PairFactory.of(PhysicalButton.PS4_CIRCLE, "sdk/img/ps4_circle_default.png"),
            PairFactory.of(PhysicalButton.PS4_CROSS, "sdk/img/ps4_cross_default.png"),
            PairFactory.of(PhysicalButton.PS4_L1, "sdk/img/ps4_l1_default.png"),
            PairFactory.of(PhysicalButton.PS4_R1, "sdk/img/ps4_r1_default.png"),
            PairFactory.of(PhysicalButton.PS5_CIRCLE, "sdk/img/ps5_circle_default.png"),
            PairFactory.of(PhysicalButton.PS5_CROSS, "sdk/img/ps5_cross_default.png"),
            PairFactory.of(PhysicalButton.PS5_L1, "sdk/img/ps5_l1_default.png"),
            PairFactory.of(PhysicalButton.PS5_R1, "sdk/img/ps5_r1_default.png"),
            PairFactory.of(PhysicalButton.XBOX_A, "sdk/img/xbox_a_default.png"),
            PairFactory.of(PhysicalButton.XBOX_B, "sdk/img/xbox_b_default.png"),
            PairFactory.of(PhysicalButton.XBOX_LB, "sdk/img/xbox_lb_default.png"),
            PairFactory.of(PhysicalButton.XBOX_RB, "sdk/img/xbox_rb_default.png"));

    /**
     * Physical button for each function, per controller type. The layouts are not symmetric: Xbox
     * confirm is B and cancel is A, while both PlayStation tables use circle for confirm and cross
     * for cancel. All three types define all four functions.
     */
    @NotNull
    public static final Map<GamepadType, Map<ButtonFunction, PhysicalButton>> gamepadButtonMappings = MapsKt.mapOf(
            PairFactory.of(GamepadType.PS4, MapsKt.mapOf(
                    PairFactory.of(ButtonFunction.CONFIRM, PhysicalButton.PS4_CIRCLE),
                    PairFactory.of(ButtonFunction.CANCEL, PhysicalButton.PS4_CROSS),
                    PairFactory.of(ButtonFunction.L1_LB, PhysicalButton.PS4_L1),
                    PairFactory.of(ButtonFunction.R1_RB, PhysicalButton.PS4_R1)
            )),
            PairFactory.of(GamepadType.PS5, MapsKt.mapOf(
                    PairFactory.of(ButtonFunction.CONFIRM, PhysicalButton.PS5_CIRCLE),
                    PairFactory.of(ButtonFunction.CANCEL, PhysicalButton.PS5_CROSS),
                    PairFactory.of(ButtonFunction.L1_LB, PhysicalButton.PS5_L1),
                    PairFactory.of(ButtonFunction.R1_RB, PhysicalButton.PS5_R1)
            )),
            PairFactory.of(GamepadType.XBOX, MapsKt.mapOf(
                    PairFactory.of(ButtonFunction.CONFIRM, PhysicalButton.XBOX_B),
                    PairFactory.of(ButtonFunction.CANCEL, PhysicalButton.XBOX_A),
                    PairFactory.of(ButtonFunction.L1_LB, PhysicalButton.XBOX_LB),
                    PairFactory.of(ButtonFunction.R1_RB, PhysicalButton.XBOX_RB)
            ))
    );

    private GamepadButtonMapping() {
    }

    /**
     * Maps the numeric type setting to a layout: 0 and 1 both give PS4, 2 gives XBOX, 3 gives PS5,
     * and any other value falls back to PS4, so the result is never null.
     */
    private final GamepadType getCurrentGamepadType() {
        RuntimeDirector m__m = GamepadButtonMapping.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (GamepadType) m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        switch (JoyPadConfig.INSTANCE.getJoyPadType()) {
            case 0:
            case 1:
                return GamepadType.PS4;
            case 2:
                return GamepadType.XBOX;
            case 3:
                return GamepadType.PS5;
            default:
                return GamepadType.PS4;
        }
    }

    /**
     * Only the value 1 turns the confirm/cancel swap on; any other setting keeps the table layout
     * as written.
     */
    private final boolean isButtonExchangeEnabled() {
        RuntimeDirector m__m = GamepadButtonMapping.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            return (Boolean) m__m.invocationDispatch(1, this, EmptyArgs.EMPTY);
        }
        return JoyPadConfig.INSTANCE.getJoyPadExchange() == 1;
    }

    /**
     * The function's own entry must resolve before any swap is applied, so a missing entry returns
     * null even when exchange is enabled.
     */
    private final PhysicalButton getPhysicalButton(GamepadType type, ButtonFunction function) {
        RuntimeDirector m__m = GamepadButtonMapping.m__m;
        if (m__m != null && m__m.isRedirect(2)) {
            return (PhysicalButton) m__m.invocationDispatch(2, this, new Object[]{type, function});
        }
        Map<ButtonFunction, PhysicalButton> buttons = gamepadButtonMappings.get(type);
        if (buttons == null) {
            return null;
        }
        PhysicalButton button = buttons.get(function);
        if (button == null) {
            return null;
        }
        // Only confirm and cancel trade places; the shoulder functions are left alone. On XBOX,
        // CONFIRM first resolves to XBOX_B and is then replaced by the CANCEL entry, XBOX_A.
        if (isButtonExchangeEnabled() && (function == ButtonFunction.CONFIRM || function == ButtonFunction.CANCEL)) {
            ButtonFunction exchangedFunction;
            if (function == ButtonFunction.CONFIRM) {
                exchangedFunction = ButtonFunction.CANCEL;
            } else {
                exchangedFunction = ButtonFunction.CONFIRM;
            }
            button = buttons.get(exchangedFunction);
        }
        return button;
    }

    private final String getIcon(ButtonFunction function) {
        RuntimeDirector m__m = GamepadButtonMapping.m__m;
        if (m__m != null && m__m.isRedirect(3)) {
            return (String) m__m.invocationDispatch(3, this, new Object[]{function});
        }
        String icon = buttonIconMaps.get(getPhysicalButton(getCurrentGamepadType(), function));
        return icon == null ? "" : icon;
    }

    /**
     * Turns the resolved button into a key code and compares it with the caller's, so matching
     * follows the current layout and swap setting. On PS4 with exchange off, CONFIRM gives
     * PS4_CIRCLE, grade becomes 0x61, and only keyCode 0x61 matches. With exchange on, CONFIRM
     * gives PS4_CROSS, and only 0x60 matches.
     */
    private final boolean isKeyMatched(int keyCode, ButtonFunction function) {
        RuntimeDirector m__m = GamepadButtonMapping.m__m;
        if (m__m != null && m__m.isRedirect(4)) {
            return (Boolean) m__m.invocationDispatch(4, this, new Object[]{keyCode, function});
        }
        PhysicalButton button = getPhysicalButton(getCurrentGamepadType(), function);
        if (button == null) {
            return false;
        } else {
            // Gamepad key codes: 0x60 BUTTON_A, 0x61 BUTTON_B, 0x66 BUTTON_L1, 0x67 BUTTON_R1
            Integer grade = 0;
            // Buttons are grouped by position rather than by brand, so PS cross and Xbox A share
            // one code. Every PhysicalButton constant has a case here, so grade never stays 0 once
            // a button has been resolved.
            switch (button) {
                case PS5_CROSS:
                case PS4_CROSS:
                case XBOX_A:
                    grade = 0x60;
                    break;
                case PS4_R1:
                case PS5_R1:
                case XBOX_RB:
                    grade = 0x67;
                    break;
                case PS5_L1:
                case PS4_L1:
                case XBOX_LB:
                    grade = 0x66;
                    break;
                case PS4_CIRCLE:
                case PS5_CIRCLE:
                case XBOX_B:
                    grade = 0x61;
                    break;
            }
            // grade is unboxed to int for this comparison, so it is a numeric test rather than a
            // reference check.
            return keyCode == grade;
        }
    }

    /**
     * Each of the four key checks fixes one function and hands off to isKeyMatched, so all of them
     * follow the exchange setting. After a swap, isConfirmKey matches the button that the table
     * lists under cancel.
     */
    public final boolean isConfirmKey(int keyCode) {
        RuntimeDirector m__m = GamepadButtonMapping.m__m;
        if (m__m != null && m__m.isRedirect(5)) {
            return (Boolean) m__m.invocationDispatch(5, this, new Object[]{keyCode});
        }
        return isKeyMatched(keyCode, ButtonFunction.CONFIRM);
    }

    public final boolean isCancelKey(int keyCode) {
        RuntimeDirector m__m = GamepadButtonMapping.m__m;
        if (m__m != null && m__m.isRedirect(6)) {
            return (Boolean) m__m.invocationDispatch(6, this, new Object[]{keyCode});
        }
        return isKeyMatched(keyCode, ButtonFunction.CANCEL);
    }

    public final boolean isL1LBKey(int keyCode) {
        RuntimeDirector m__m = GamepadButtonMapping.m__m;
        if (m__m != null && m__m.isRedirect(7)) {
            return (Boolean) m__m.invocationDispatch(7, this, new Object[]{keyCode});
        }
        return isKeyMatched(keyCode, ButtonFunction.L1_LB);
    }

    public final boolean isR1RBKey(int keyCode) {
        RuntimeDirector m__m = GamepadButtonMapping.m__m;
        if (m__m != null && m__m.isRedirect(8)) {
            return (Boolean) m__m.invocationDispatch(8, this, new Object[]{keyCode});
        }
        return isKeyMatched(keyCode, ButtonFunction.R1_RB);
    }

    /**
     * The icon getters follow the same pattern through getIcon. getRejectIcon resolves the CANCEL
     * function, so with exchange on it shows the table's confirm button.
     */
    @NotNull
    public final String getConfirmIcon() {
        RuntimeDirector m__m = GamepadButtonMapping.m__m;
        if (m__m != null && m__m.isRedirect(9)) {
            return (String) m__m.invocationDispatch(9, this, EmptyArgs.EMPTY);
        }
        return getIcon(ButtonFunction.CONFIRM);
    }

    @NotNull
    public final String getRejectIcon() {
        RuntimeDirector m__m = GamepadButtonMapping.m__m;
        if (m__m != null && m__m.isRedirect(10)) {
            return (String) m__m.invocationDispatch(10, this, EmptyArgs.EMPTY);
        }
        return getIcon(ButtonFunction.CANCEL);
    }

    @NotNull
    public final String getL1LBIcon() {
        RuntimeDirector m__m = GamepadButtonMapping.m__m;
        if (m__m != null && m__m.isRedirect(11)) {
            return (String) m__m.invocationDispatch(11, this, EmptyArgs.EMPTY);
        }
        return getIcon(ButtonFunction.L1_LB);
    }

    @NotNull
    public final String getR1RBIcon() {
        RuntimeDirector m__m = GamepadButtonMapping.m__m;
        if (m__m != null && m__m.isRedirect(12)) {
            return (String) m__m.invocationDispatch(12, this, EmptyArgs.EMPTY);
        }
        return getIcon(ButtonFunction.R1_RB);
    }

    /**
     * Abstract roles a button can play; they are the keys of each inner table in
     * gamepadButtonMappings.
     */
    public enum ButtonFunction {
        CONFIRM, CANCEL, L1_LB, R1_RB;

        public static RuntimeDirector m__m;
    }

    /**
     * Concrete controller buttons; each one maps to an icon in buttonIconMaps and to a key code in
     * isKeyMatched.
     */
    public enum PhysicalButton {
        PS4_CIRCLE, PS4_CROSS, PS4_L1, PS4_R1,
        PS5_CIRCLE, PS5_CROSS, PS5_L1, PS5_R1,
        XBOX_A, XBOX_B, XBOX_LB, XBOX_RB;

        public static RuntimeDirector m__m;
    }

    /**
     * Supported layouts; getCurrentGamepadType returns one of them, and they are the outer keys of
     * gamepadButtonMappings.
     */
    public enum GamepadType {
        PS4, PS5, XBOX;

        public static RuntimeDirector m__m;
    }
}
