/*
 * Translates generic button roles (confirm, cancel, left and right shoulder) into the physical
 * button of the configured controller family, and then into an icon asset path or a key code
 * check. Each public getter or predicate reads the controller type and swap flag from JoyPadConfig
 * at call time. It resolves the role through gamepadButtonMappings in getPhysicalButton, then
 * either looks the result up in buttonIconMaps or compares it against a fixed key code. Nothing is
 * cached, so a change to JoyPadConfig shows on the next call. Swapping affects only confirm and
 * cancel.
 */
package com.torvinor.support.basewebview.joypad

/**
 * 手柄按钮映射配置
 * 管理不同手柄型号的按钮功能映射（确认、取消、L1/LB、R1/RB）
 */
object GamepadButtonMapping {

    // ==================== 手柄类型 ====================
    enum class GamepadType {
        PS4,    // PlayStation 4
        PS5,    // PlayStation 5
        XBOX;   // Xbox
    }

    // ==================== 按钮功能类型（通用）====================
    enum class ButtonFunction {
        /**
         * These are roles, not buttons: the same role lands on a different physical button per
         * type, and confirm and cancel trade places when swapping is enabled.
         */
        CONFIRM,    // 确认（PS: 圆圈 ○, Xbox: B）
        CANCEL,     // 取消/返回（PS: 叉 ×, Xbox: A）
        L1_LB,      // 左一键（PS: L1, Xbox: LB）
        R1_RB       // 右一键（PS: R1, Xbox: RB）
    }

    // ==================== 物理按钮标识 ====================
    /**
     * 物理按钮标识，用于资源映射
     * 命名规则：{手柄类型}_{按钮名称}
     */
    enum class PhysicalButton {
        // PS4 按钮
        PS4_CIRCLE,     // ○ 确认 (keyCode 97)
        PS4_CROSS,      // × 取消 (keyCode 96)
        PS4_L1,         // L1 (keyCode 102)
        PS4_R1,         // R1 (keyCode 103)

        // PS5 按钮
        PS5_CIRCLE,     // ○ 确认 (keyCode 97)
        PS5_CROSS,      // × 取消 (keyCode 96)
        PS5_L1,         // L1 (keyCode 102)
        PS5_R1,         // R1 (keyCode 103)

        // Xbox 按钮
        XBOX_A,         // A 取消 (keyCode 96)
        /**
         * Xbox A shares key code 96 with the PlayStation cross, and B shares 97 with circle, so
         * only the configured type tells the families apart, never the key itself.
         */
        XBOX_B,         // B 确认 (keyCode 97)
        XBOX_LB,        // LB (keyCode 102)
        XBOX_RB         // RB (keyCode 103)
    }

    // ==================== 资源映射 ====================
    /**
     * 物理按钮 → 图片资源路径
     */
    @JvmField
    val buttonIconMaps: Map<PhysicalButton, String> = mapOf(
        // PS4 Icons
        PhysicalButton.PS4_CIRCLE to "sdk/img/ps4_circle_default.png",
        PhysicalButton.PS4_CROSS  to "sdk/img/ps4_cross_default.png",
        PhysicalButton.PS4_L1     to "sdk/img/ps4_l1_default.png",
        PhysicalButton.PS4_R1     to "sdk/img/ps4_r1_default.png",

        // PS5 Icons
        PhysicalButton.PS5_CIRCLE to "sdk/img/ps5_circle_default.png",
        PhysicalButton.PS5_CROSS  to "sdk/img/ps5_cross_default.png",
        PhysicalButton.PS5_L1     to "sdk/img/ps5_l1_default.png",
        PhysicalButton.PS5_R1     to "sdk/img/ps5_r1_default.png",

        // Xbox Icons
        PhysicalButton.XBOX_A  to "sdk/img/xbox_a_default.png",
        PhysicalButton.XBOX_B  to "sdk/img/xbox_b_default.png",
        PhysicalButton.XBOX_LB to "sdk/img/xbox_lb_default.png",
        PhysicalButton.XBOX_RB to "sdk/img/xbox_rb_default.png"
    )

    // ==================== 按钮映射表 ====================
    /**
     * 手柄类型 → 按钮功能 → 物理按钮 的映射
     */
    @JvmField
    val gamepadButtonMappings: Map<GamepadType, Map<ButtonFunction, PhysicalButton>> = mapOf(
        // PS4 映射
        GamepadType.PS4 to mapOf(
            ButtonFunction.CONFIRM to PhysicalButton.PS4_CIRCLE,
            ButtonFunction.CANCEL  to PhysicalButton.PS4_CROSS,
            ButtonFunction.L1_LB   to PhysicalButton.PS4_L1,
            ButtonFunction.R1_RB   to PhysicalButton.PS4_R1
        ),
        // PS5 映射
        GamepadType.PS5 to mapOf(
            ButtonFunction.CONFIRM to PhysicalButton.PS5_CIRCLE,
            ButtonFunction.CANCEL  to PhysicalButton.PS5_CROSS,
            ButtonFunction.L1_LB   to PhysicalButton.PS5_L1,
            ButtonFunction.R1_RB   to PhysicalButton.PS5_R1
        ),
        // Xbox 映射
        GamepadType.XBOX to mapOf(
            ButtonFunction.CONFIRM to PhysicalButton.XBOX_B,
            ButtonFunction.CANCEL  to PhysicalButton.XBOX_A,
            ButtonFunction.L1_LB   to PhysicalButton.XBOX_LB,
            ButtonFunction.R1_RB   to PhysicalButton.XBOX_RB
        )
    )

    // ==================== 内部辅助方法 ====================

    /**
     * 获取当前手柄类型
     */
    private fun getCurrentGamepadType(): GamepadType {
        // JoyPadConfig is read on every call with no cached type; 0 and 1 both resolve to PS4, and
        // any value other than 0 to 3 also falls back to PS4.
        return when (JoyPadConfig.joyPadType) {
            0,
            1 -> GamepadType.PS4

            3 -> GamepadType.PS5

            2 -> GamepadType.XBOX

            else -> GamepadType.PS4  // 默认 PS4
        }
    }

    /**
     * 是否启用换键
     */
    private fun isButtonExchangeEnabled(): Boolean {
        // Only the exact value 1 turns swapping on; 0 or any other value leaves the table as it
        // is.
        return JoyPadConfig.joyPadExchange == 1
    }

    /**
     * 获取指定功能的物理按钮
     * 核心逻辑：根据手柄类型和功能获取对应的物理按钮
     */
    private fun getPhysicalButton(
        gamepadType: GamepadType,
        function: ButtonFunction
    ): PhysicalButton? {
        // These null returns guard against a type or role missing from the table; every type and
        // every role is present in the current maps.
        val buttonMap = gamepadButtonMappings[gamepadType] ?: return null

        // 直接查找功能对应的物理按钮
        val directButton = buttonMap[function] ?: return null

        // 如果启用换键，且是确认/取消功能，交换映射
        if (isButtonExchangeEnabled()) {
            // Swapping reads the opposite role's entry from the same type's map. Example: with
            // XBOX and swapping on, CONFIRM returns buttonMap[CANCEL] = XBOX_A, so confirm then
            // matches key code 96 and shows the A icon.
            when (function) {
                ButtonFunction.CONFIRM -> {
                    // 确认键换成取消键的按钮
                    return buttonMap[ButtonFunction.CANCEL]
                }
                ButtonFunction.CANCEL -> {
                    // 取消键换成确认键的按钮
                    return buttonMap[ButtonFunction.CONFIRM]
                }
                else -> {
                    // L1/R1/LB/RB 不交换
                    return directButton
                }
            }
        }

        // Reached only when swapping is off.
        return directButton
    }

    /**
     * 获取指定按钮功能的图片
     */
    private fun getIcon(function: ButtonFunction): String {
        val gamepadType = getCurrentGamepadType()
        // An empty string, not null, is what callers receive when a role or icon cannot be
        // resolved.
        val physicalButton = getPhysicalButton(gamepadType, function) ?: return ""
        return buttonIconMaps[physicalButton] ?: ""
    }

    /**
     * 检查按键是否匹配指定功能
     */
    private fun isKeyMatched(keyCode: Int, function: ButtonFunction): Boolean {
        val gamepadType = getCurrentGamepadType()
        // The when below is exhaustive over PhysicalButton, so adding an enum entry forces a new
        // branch here. The code depends only on the button's slot, so PS4, PS5 and Xbox buttons in
        // the same slot share one code.
        val physicalButton = getPhysicalButton(gamepadType, function) ?: return false

        // 根据物理按钮判断 keyCode
        return when (physicalButton) {
            // Circle/B 按钮 → keyCode 97
            PhysicalButton.PS4_CIRCLE,
            PhysicalButton.PS5_CIRCLE,
            PhysicalButton.XBOX_B -> keyCode == 97

            // Cross/A 按钮 → keyCode 96
            PhysicalButton.PS4_CROSS,
            PhysicalButton.PS5_CROSS,
            PhysicalButton.XBOX_A -> keyCode == 96

            // L1/LB 按钮 → keyCode 102
            PhysicalButton.PS4_L1,
            PhysicalButton.PS5_L1,
            PhysicalButton.XBOX_LB -> keyCode == 102

            // R1/RB 按钮 → keyCode 103
            PhysicalButton.PS4_R1,
            PhysicalButton.PS5_R1,
            PhysicalButton.XBOX_RB -> keyCode == 103
        }
    }

    // ==================== 公开 API ====================

    /**
     * 获取确认键图片（通用）
     */
    val confirmIcon: String
        get() = getIcon(ButtonFunction.CONFIRM)

    /**
     * 获取拒绝键图片（通用）
     */
    val rejectIcon: String
        get() = getIcon(ButtonFunction.CANCEL)

    /**
     * 获取 L1/LB 图片（通用）
     */
    val l1LBIcon: String
        get() = getIcon(ButtonFunction.L1_LB)

    /**
     * 获取 R1/RB 图片（通用）
     */
    val r1RBIcon: String
        get() = getIcon(ButtonFunction.R1_RB)

    /**
     * 判断是否为取消键
     */
    fun isCancelKey(keyCode: Int): Boolean {
        // Example: PS5 without swapping resolves CANCEL to PS5_CROSS, so only 96 returns true;
        // with swapping on it resolves to PS5_CIRCLE and only 97 does.
        return isKeyMatched(keyCode, ButtonFunction.CANCEL)
    }

    /**
     * 判断是否为确认键
     */
    fun isConfirmKey(keyCode: Int): Boolean {
        // Mirrors isCancelKey, so with swapping on the two predicates exchange the key codes they
        // accept.
        return isKeyMatched(keyCode, ButtonFunction.CONFIRM)
    }

    /**
     * 判断是否为 L1/LB 键
     */
    fun isL1LBKey(keyCode: Int): Boolean {
        // The swap flag does not affect this; it is true only for 102, whatever the controller
        // type.
        return isKeyMatched(keyCode, ButtonFunction.L1_LB)
    }

    /**
     * 判断是否为 R1/RB 键
     */
    fun isR1RBKey(keyCode: Int): Boolean {
        // Likewise unaffected by swapping; true only for 103 on every controller type.
        return isKeyMatched(keyCode, ButtonFunction.R1_RB)
    }
}
