package account

import com.landaren.zennorio.commonlib.bean.GamepadType
import z4.R

/**
 * Maps a gamepad type to string resource ids for each place a key label is shown. Every method
 * falls back to the PS4 string for any type other than the four listed. A new GamepadType value
 * therefore shows PS4 labels until it gets its own branch in each method.
 */
internal object ControllerKeyResolver {

    fun getAnimationGuideResId(type: GamepadType): Int {
        return when (type) {
            GamepadType.XBOX -> R.string.animation_guide_controller_xbox
            GamepadType.PS4 -> R.string.animation_guide_controller_ps4
            GamepadType.PS5 -> R.string.animation_guide_controller_ps5
            GamepadType.LOGITECH -> R.string.animation_guide_controller_logitech
            else -> R.string.animation_guide_controller_ps4
        }
    }

    fun getCloseKeyResId(type: GamepadType): Int {
        return when (type) {
            GamepadType.XBOX -> R.string.controller_key_xbox_close
            GamepadType.PS4 -> R.string.controller_key_ps4_close
            GamepadType.PS5 -> R.string.controller_key_ps5_close
            GamepadType.LOGITECH -> R.string.controller_key_logitech_close
            else -> R.string.controller_key_ps4_close
        }
    }

    fun getGuideL1ResId(type: GamepadType): Int {
        return when (type) {
            // Xbox uses its LB resource where the other pads use L1.
            GamepadType.XBOX -> R.string.guide_controller_key_xbox_lb
            GamepadType.PS4 -> R.string.guide_controller_key_ps4_l1
            GamepadType.PS5 -> R.string.guide_controller_key_ps5_l1
            GamepadType.LOGITECH -> R.string.guide_controller_key_logitech_l1
            else -> R.string.guide_controller_key_ps4_l1
        }
    }

    fun getGuideOptionResId(type: GamepadType): Int {
        return when (type) {
            GamepadType.XBOX -> R.string.guide_controller_key_xbox_option
            GamepadType.PS4 -> R.string.guide_controller_key_ps4_option
            GamepadType.PS5 -> R.string.guide_controller_key_ps5_option
            GamepadType.LOGITECH -> R.string.guide_controller_key_logitech_option
            else -> R.string.guide_controller_key_ps4_option
        }
    }

    fun getFloatballL1ResId(type: GamepadType): Int {
        return when (type) {
            // Floatball labels use resources separate from the guide ones above, though the
            // per-type mapping is the same.
            GamepadType.XBOX -> R.string.floatball_controller_key_xbox_lb
            GamepadType.PS4 -> R.string.floatball_controller_key_ps4_l1
            GamepadType.PS5 -> R.string.floatball_controller_key_ps5_l1
            GamepadType.LOGITECH -> R.string.floatball_controller_key_logitech_l1
            else -> R.string.floatball_controller_key_ps4_l1
        }
    }

    fun getFloatballOptionResId(type: GamepadType): Int {
        return when (type) {
            GamepadType.XBOX -> R.string.floatball_controller_key_xbox_option
            GamepadType.PS4 -> R.string.floatball_controller_key_ps4_option
            GamepadType.PS5 -> R.string.floatball_controller_key_ps5_option
            GamepadType.LOGITECH -> R.string.floatball_controller_key_logitech_option
            else -> R.string.floatball_controller_key_ps4_option
        }
    }

}
