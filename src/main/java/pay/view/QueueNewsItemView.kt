/*
 * Shows a fixed-size 160 by 104 dp news card whose background image is loaded with Glide from a
 * QueueNewsRow. The inflated layout is wrapped in this RelativeLayout. setData starts the load,
 * and the private BannerTarget writes the loaded or error drawable into the card's background
 * image view. Each method first defers to its class's own RuntimeDirector in m__m when that
 * director reports a redirect.
 */
package pay.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import app.log.SoraLog
import app.pay.binding.NewsItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.landaren.zennorio.commonlib.bean.QueueNewsRow
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import pay.ResourceIds
import util.EmptyArgs

class QueueNewsItemView(context: Context) : RelativeLayout(context) {
  init {
      val rootParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
      gravity = Gravity.START
      layoutParams = rootParams
  }

    /**
     * Inflated with no parent and sized and added by the second init; this declaration must stay
     * above that block because initializers run in source order.
     */
    private val binding = NewsItemBinding.inflate(LayoutInflater.from(context), null, false)

    /**
     * Returns the inflated card itself rather than this wrapper.
     */
    val view: View
        get() {
            m__m?.let { it ->
                if (it.isRedirect("7ec1f23", 0)) {
                    return it.invocationDispatch("7ec1f23", 0, this, *EmptyArgs.EMPTY) as View
                }
            }
            return binding.root
        }


    init {
        binding.root.layoutParams = RelativeLayout.LayoutParams(
            160.dpToPx(), 104.dpToPx()
        )
        addView(binding.root)
    }

    fun setData(newsItemBean: QueueNewsRow) {
        m__m?.let { it ->
            if (it.isRedirect("7ec1f23", 1)) {
                it.invocationDispatch("7ec1f23", 1, this, newsItemBean)
                return
            }
        }
        // Glide hands the error resource to BannerTarget.onLoadFailed as errorDrawable when the
        // URL fails to load.
        Glide.with(context)
            .load(newsItemBean.bannerImageUrl)
            .placeholder(ResourceIds.drawable.img_home_placeholder)
            .error(ResourceIds.drawable.placeholder_load_failed)
            .into(BannerTarget(this))
    }

    // 把加载结果显示到条目的背景图上
    private class BannerTarget(private val itemView: QueueNewsItemView) : SimpleTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            m__m?.let { it ->
                if (it.isRedirect("-7f583f88", 1)) {
                    it.invocationDispatch("-7f583f88", 1, this, resource, transition)
                    return
                }
            }
            itemView.binding.ivDeeplinkBackground.setImageDrawable(resource)
        }

        /**
         * Only a non-null error drawable replaces the image; otherwise the view keeps what it
         * already showed.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            m__m?.let { it ->
                if (it.isRedirect("-7f583f88", 0)) {
                    it.invocationDispatch("-7f583f88", 0, this, errorDrawable)
                    return
                }
            }
            super.onLoadFailed(errorDrawable)
            SoraLog.d("Load failed")
            errorDrawable?.let {
                itemView.binding.ivDeeplinkBackground.setImageDrawable(it)
            }
        }

        /**
         * The target has its own director and id, so its redirects are checked separately from the
         * outer view's.
         */
        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
