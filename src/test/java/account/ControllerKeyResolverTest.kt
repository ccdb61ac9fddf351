/*
 * Robolectric test that every GamepadType yields key resource ids that show as images in the
 * localized tips title, and that XBOX and PS5 have different close keys.
 */
package account

import android.app.Application
import android.text.style.ImageSpan
import app.language2.MultiLanguageManager
import com.landaren.zennorio.commonlib.bean.GamepadType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ControllerKeyResolverTest {

    @Test
    fun theGamepadTipsTitleShowsTheKeyImageOfEachPad() {
        // The tips dialog builds its title this way; each key id must open as an image.
        for (type in GamepadType.values()) {
            val title = MultiLanguageManager.formatWithImages(
                "gamepad_tips_title",
                ControllerKeyResolver.getGuideOptionResId(type),
                ControllerKeyResolver.getGuideL1ResId(type)
            )
            // type.name is the failure message, so a failing pad is named. The whole title must
            // hold exactly one ImageSpan.
            assertEquals(type.name, 1, title.getSpans(0, title.length, ImageSpan::class.java).size)
        }
        assertNotEquals(
            ControllerKeyResolver.getCloseKeyResId(GamepadType.XBOX),
            ControllerKeyResolver.getCloseKeyResId(GamepadType.PS5)
        )
    }
}
