/*
 * Looks up drawable resource ids for controller button images, choosing the image set that matches
 * the given GamepadType. Each of the six lookups is a stateless when over the type. They share no
 * fields, so they can be called in any order and always return the same id for the same type.
 * There are three kinds of image (animation guide, close key, and guide or floatball key labels),
 * and they fall into separate drawable groups.
 */
package account

import com.landaren.zennorio.commonlib.bean.GamepadType
import com.landaren.zennorio.commonlib.R

/**
 * Maps a gamepad type to drawable resource ids for each place a key label is shown. Every method
 * falls back to the PS4 image for any type other than the four listed. A new GamepadType value
 * therefore shows PS4 labels until it gets its own branch in each method.
 */
internal object ControllerKeyResolver {

    /**
     * Returns the animated guide image, one drawable per named type. For example, LOGITECH gives
     * animation_guide_controller_logitech.
     */
    fun getAnimationGuideResId(type: GamepadType): Int {
        return when (type) {
            GamepadType.XBOX -> R.drawable.animation_guide_controller_xbox
            GamepadType.PS4 -> R.drawable.animation_guide_controller_ps4
            GamepadType.PS5 -> R.drawable.animation_guide_controller_ps5
            GamepadType.LOGITECH -> R.drawable.animation_guide_controller_logitech
            else -> R.drawable.animation_guide_controller_ps4
        }
    }

    /**
     * Returns the close-key image. For example, PS5 gives controller_key_ps5_close, and any
     * unlisted type gives the ps4 one.
     */
    fun getCloseKeyResId(type: GamepadType): Int {
        return when (type) {
            GamepadType.XBOX -> R.drawable.controller_key_xbox_close
            GamepadType.PS4 -> R.drawable.controller_key_ps4_close
            GamepadType.PS5 -> R.drawable.controller_key_ps5_close
            GamepadType.LOGITECH -> R.drawable.controller_key_logitech_close
            else -> R.drawable.controller_key_ps4_close
        }
    }

    /**
     * XBOX maps to an lb image because that pad labels its left shoulder LB, while the other three
     * types use l1.
     */
    fun getGuideL1ResId(type: GamepadType): Int {
        return when (type) {
            GamepadType.XBOX -> R.drawable.guide_controller_key_xbox_lb
            GamepadType.PS4 -> R.drawable.guide_controller_key_ps4_l1
            GamepadType.PS5 -> R.drawable.guide_controller_key_ps5_l1
            GamepadType.LOGITECH -> R.drawable.guide_controller_key_logitech_l1
            else -> R.drawable.guide_controller_key_ps4_l1
        }
    }

    /**
     * Returns the guide option-key image. LOGITECH has its own image here rather than sharing a PS
     * one.
     */
    fun getGuideOptionResId(type: GamepadType): Int {
        return when (type) {
            GamepadType.XBOX -> R.drawable.guide_controller_key_xbox_option
            GamepadType.PS4 -> R.drawable.guide_controller_key_ps4_option
            GamepadType.PS5 -> R.drawable.guide_controller_key_ps5_option
            GamepadType.LOGITECH -> R.drawable.guide_controller_key_logitech_option
            else -> R.drawable.guide_controller_key_ps4_option
        }
    }

    /**
     * Floatball version of getGuideL1ResId, with the same XBOX lb versus l1 split but drawn from
     * the floatball_ set.
     */
    fun getFloatballL1ResId(type: GamepadType): Int {
        return when (type) {
            GamepadType.XBOX -> R.drawable.floatball_controller_key_xbox_lb
            GamepadType.PS4 -> R.drawable.floatball_controller_key_ps4_l1
            GamepadType.PS5 -> R.drawable.floatball_controller_key_ps5_l1
            GamepadType.LOGITECH -> R.drawable.floatball_controller_key_logitech_l1
            else -> R.drawable.floatball_controller_key_ps4_l1
        }
    }

    /**
     * Floatball version of getGuideOptionResId. Keep its branches in step with that method so both
     * sets cover the same types.
     */
    fun getFloatballOptionResId(type: GamepadType): Int {
        return when (type) {
            GamepadType.XBOX -> R.drawable.floatball_controller_key_xbox_option
            GamepadType.PS4 -> R.drawable.floatball_controller_key_ps4_option
            GamepadType.PS5 -> R.drawable.floatball_controller_key_ps5_option
            GamepadType.LOGITECH -> R.drawable.floatball_controller_key_logitech_option
            else -> R.drawable.floatball_controller_key_ps4_option
        }
    }

}
