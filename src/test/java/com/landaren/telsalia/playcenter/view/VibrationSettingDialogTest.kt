/*
 * Opens the rich-tap setting page on a MainActivity started with the snapshot key, then picks the
 * strong level. The choice must land in three places: RichTapManager's global vibrationType, the
 * activity's MainViewModel, and the option views' selected state. Closing with ivClose then
 * dismisses the dialog.
 */
package com.landaren.telsalia.playcenter.view

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.appglobal.AppResources
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.telsalia.playcenter.main.MainViewModel
import com.landaren.telsalia.playcenter.provider.snapshot.RichTapSettingPageProvider
import com.landaren.zennorio.richTap.RichTapManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The vibration setting page, opened on the game screen as the snapshot pages open it. */
@RunWith(RobolectricTestRunner::class)
class VibrationSettingDialogTest {

    @Test
    fun aChosenLevelIsKeptForTheGameAndClosingLeavesThePage() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_SNAPSHOT_L10N_KEY, "rich_tap_setting")
        // setup takes the activity through create, start and resume, so the provider can show its
        // dialog on it.
        val screen = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val provider = RichTapSettingPageProvider()
        provider.openPage(screen, emptyMap())
        val dialog = provider.dialog!!
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(AppResources.id.clVibrationOptionStrong).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(RichTapManager.VibrationType.VibrationTypeStrong, RichTapManager.vibrationType)
        // ViewModelProvider on the same activity returns the model instance the screen already
        // holds, so its value is what the game sees.
        val model = ViewModelProvider(screen)[MainViewModel::class.java]
        assertEquals(RichTapManager.VibrationType.VibrationTypeStrong, model.vibrationType.value)
        assertTrue(dialog.findViewById<View>(AppResources.id.clVibrationOptionStrong).isSelected)
        // Choosing strong must also take the selection off the close option.
        assertFalse(dialog.findViewById<View>(AppResources.id.clVibrationOptionClose).isSelected)

        dialog.findViewById<View>(AppResources.id.ivClose).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }
}
