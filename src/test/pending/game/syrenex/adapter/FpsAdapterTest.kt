package syrenex.adapter

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.SpUtils
import com.landaren.telsalia.playcenter.entity.FloatFpsRecyclerViewBean
import com.landaren.telsalia.playcenter.main.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FpsAdapterTest {

    @Test
    fun choosingAFrameRateSelectsItAloneAndRemembersIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        viewModel.bindActivity(activity)
        val beans = listOf(FloatFpsRecyclerViewBean(30, true), FloatFpsRecyclerViewBean(60, false))
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = FpsAdapter(viewModel, beans)
        }
        activity.setContentView(FrameLayout(activity).apply { addView(list) })
        ShadowLooper.idleMainLooper()
        assertEquals(30, SpUtils.getInt(activity, "mihoyo_app_last_select_fps"))

        list.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(beans[0].selected)
        assertTrue(beans[1].selected)
        assertTrue(list.getChildAt(1).isSelected)
        assertEquals(60, SpUtils.getInt(activity, "mihoyo_app_last_select_fps"))
    }
}
