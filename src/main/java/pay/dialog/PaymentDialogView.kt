/*
 * Implements PaymentView for a payment dialog. bindDialog must run first: it inflates the binding
 * and fills the lateinit fields that every other method reads. Two horizontal lists share one
 * area: psSelect holds conventional pay items and rvActiveGoodSelect holds active goods.
 * showPayContent and showGoodsPage switch between them, and the left and right "more" arrows are
 * recomputed in posted callbacks once layout settles and hidden while the user drags.
 * ivTabSelectBg slides between tabs by animating its top margin through tabBgAnimator, which
 * onRelease cancels. Store page images load through Glide, and bindWalletInfo fills the play card
 * and coin texts.
 */
package pay.dialog

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.zennorio.config.ZennoRioConfig
import app.context.HtmlConverter
import app.customize.CustomizeLoader
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.pay.binding.PayDialogV2Binding
import app.pay2.PayViewModel
import com.bumptech.glide.Glide
import com.landaren.zennorio.commonlib.bean.StorePage
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.http.entity.CardInfo
import com.landaren.zennorio.commonlib.http.entity.WalletInfo
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.getAspectRatio
import com.landaren.zennorio.commonlib.utils.getLayoutScale
import com.landaren.zennorio.commonlib.utils.isSmallScreen
import com.landaren.zennorio.commonlib.utils.setClickListener
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setInvisible
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodItem
import com.landaren.zennorio.interfaces.pay.http.entity.PayItemBean
import pay.PayCommonManager
import pay.ResourceIds
import pay.goods.GoodsListAdapter
import pay.goods.PayItemAdapter2
import kotlin.math.max
import kotlin.math.min

/**
 * Payment dialog view (V2 layout).
 */
internal class PaymentDialogView : PaymentView {

    /**
     * Set only by bindDialog. loadTitleImage reads its payTypeIndex to choose which title image to
     * load.
     */
    lateinit var dialog: PayDialog
    /**
     * Every method other than bindDialog dereferences this, so calling any of them before
     * bindDialog throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: PayDialogV2Binding
    private lateinit var activity: AppCompatActivity
    private lateinit var payViewModel: PayViewModel

    /**
     * Looked up from psSelect on each access. It stays null until setupGoodsLists installs a
     * PayItemAdapter2, so setConventionalGoods called before that does nothing.
     */
    private val conventionalAdapter: PayItemAdapter2?
        get() = binding.psSelect.adapter as? PayItemAdapter2

    /**
     * Same lookup for rvActiveGoodSelect; setActiveGoods is a no-op until setupGoodsLists installs
     * a GoodsListAdapter.
     */
    private val activeAdapter get() = binding.rvActiveGoodSelect.adapter as? GoodsListAdapter

    /**
     * Kept so that a repeated setupGoodsLists call can remove the listener it added before,
     * instead of stacking a second one that would fire the same callbacks twice.
     */
    private var conventionalScrollListener: RecyclerView.OnScrollListener? = null

    private var activeScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Holds the last tab background animator so animateTopMargin can cancel it before moving the
     * margin again, and onRelease can stop it.
     */
    private var tabBgAnimator: ValueAnimator? = null

    // ======== 接口 ========

    override fun getRootView(): View = binding.root

    /**
     * Inflation passes decorView as the parent only so layout params can be resolved; attachToRoot
     * is false and the root is handed out through getRootView.
     */
    override fun bindDialog(dialog: PayDialog) {
        this.dialog = dialog
        this.activity = dialog.activity
        this.payViewModel = dialog.viewModel
        this.binding = PayDialogV2Binding.inflate(dialog.layoutInflater,
            dialog.window?.decorView as? ViewGroup, false)

        // ======== 基础功能：关闭 ========
        binding.rootLayout.setClickListener { dialog.onCloseClick() }
        // Posted because the hit rect is empty until ivClose has been laid out.
        binding.rootLayout.post { expandCloseTouchArea() }

        // ======== 初始状态 ========
        binding.tvActiveDetail.setGone()

        // Default gray border; loadCharacterImages later rebuilds this drawable with the same
        // stroke width and radius in the store page's button color.
        binding.tvActiveDetail.background = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setStroke(1.dpToPx(), Color.parseColor("#FF747474"))
            cornerRadius = 11.dpToPx().toFloat()
        }

        // ======== 布局适配 ========
        val screenRatio = getAspectRatio(activity)
        SoraLog.i("screenRatio = $screenRatio")

        // Posted because ivActiveGoodsPortraitPurchaseEvents's width is read. Before layout it is 0 and the 60dp fallback is used.
        binding.ivActiveGoodsPortraitPurchaseEvents.post { adjustPortraitEventsLayout(screenRatio) }

        // Only small screens get the title width change and the scale adjustments below; other
        // screens keep the inflated layout apart from the portrait image tweak.
        if (isSmallScreen(activity)) {
            binding.ivActiveGoodsTitle.post { adjustActiveGoodsTitleLayout() }

            val scale = getLayoutScale(activity)
            SoraLog.i("pad scale = $scale")

            // An infinite or NaN scale is skipped entirely, so ivClose, clWalletInfo,
            // tvActiveDetail and clSelectTabBg keep their layout sizes. The title width change
            // above still runs either way.
            if (!scale.isInfinite() && !scale.isNaN()) {
                // 调整关闭按钮大小
                binding.ivClose.scaleX = scale
                binding.ivClose.scaleY = scale
                // A top-left pivot keeps ivClose's top-left corner in place while it scales.
                binding.ivClose.pivotX = 0f
                binding.ivClose.pivotY = 0f

                // dependent on clWalletInfo.width
                binding.clWalletInfo.post { applyPadScale(scale) }

                // 活动详情缩放
                binding.tvActiveDetail.scaleX = 1.2f
                binding.tvActiveDetail.scaleY = 1.2f
                // tvActiveDetail is enlarged by a fixed 1.2 whatever the computed scale is,
                // growing right and down from its top-left corner.
                binding.tvActiveDetail.pivotX = 0f
                binding.tvActiveDetail.pivotY = 0f

                binding.clSelectTabBg.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // For scale 1.5, clSelectTabBg becomes 195dp wide.
                    width = (130.dpToPx() * scale).toInt()
                }
            }
        }
    }

    /**
     * Runs posted from bindDialog, once clWalletInfo has a measured width to use as its pivot.
     */
    private fun applyPadScale(scale: Float) {
        // With the pivot at the right edge, scaling keeps clWalletInfo's right side fixed and grows leftward.
        // clWalletInfo's width is only known after layout.
        binding.clWalletInfo.pivotX = binding.clWalletInfo.width.toFloat()
        binding.clWalletInfo.pivotY = 0f
        binding.clWalletInfo.scaleX = scale
        binding.clWalletInfo.scaleY = scale
    }

    /**
     * Both adapters start with empty lists; the data arrives later through setConventionalGoods
     * and setActiveGoods. Either list scrolls horizontally.
     */
    override fun setupGoodsLists(
        onConventionalGoodsItemClick: (PayItemBean) -> Unit,
        onActiveGoodsItemClick: (GameGoodItem) -> Unit,
        onShowDesDialog: (String, CharSequence, Int) -> Unit
    ) {
        // conventional (pay items RecyclerView)
        binding.psSelect.adapter = PayItemAdapter2(payViewModel, emptyList()) {
            onConventionalGoodsItemClick.invoke(it)
        }

        binding.psSelect.layoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        // Clears the listener from any earlier call before attaching a new one.
        conventionalScrollListener?.let { binding.psSelect.removeOnScrollListener(it) }
        val newListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // psSelect is passed explicitly because updateDragMoreArrows defaults to
                        // rvActiveGoodSelect.
                        onScrollIdle(binding.psSelect)
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        onRecyclerDragging()
                    }
                }
            }
        }
        binding.psSelect.addOnScrollListener(newListener)
        conventionalScrollListener = newListener

        // active goods RecyclerView
        binding.rvActiveGoodSelect.setVisible()

        // The second lambda forwards the title, content and mode of a description tap unchanged to
        // onShowDesDialog.
        binding.rvActiveGoodSelect.adapter = GoodsListAdapter(
            payViewModel,
            emptyList(),
            { onActiveGoodsItemClick.invoke(it) },
            { title, content, mode ->
                onShowDesDialog.invoke(title, content, mode)
            }
        )

        binding.rvActiveGoodSelect.layoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

        // Both arrows start hidden; the posted layout callbacks decide whether to show them once
        // item positions are known.
        binding.ivRightDragMore.setGone()
        binding.ivLeftDragMore.setGone()

        // 滚动到当前可见列表的最后一项
        binding.ivRightDragMore.setClickListener {
            onRecyclerDragging()
            // Acts on whichever list is shown. When rvActiveGoodSelect is not VISIBLE, psSelect is used.
            val recyclerView = if (binding.rvActiveGoodSelect.visibility == View.VISIBLE) binding.rvActiveGoodSelect else binding.psSelect
            // Works out to -1 when the adapter is missing or empty, so the guard below skips the
            // scroll.
            val lastPosition = (recyclerView.adapter?.itemCount ?: 0) - 1
            if (lastPosition >= 0) {
                recyclerView.smoothScrollToPosition(lastPosition)
            }
        }

        // 滚动到当前可见列表的第一项
        binding.ivLeftDragMore.setClickListener {
            onRecyclerDragging()
            val recyclerView = if (binding.rvActiveGoodSelect.visibility == View.VISIBLE) binding.rvActiveGoodSelect else binding.psSelect
            recyclerView.smoothScrollToPosition(0)
        }

        activeScrollListener?.let { binding.rvActiveGoodSelect.removeOnScrollListener(it) }
        // Relies on the default argument, so it checks rvActiveGoodSelect.
        val newScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        updateDragMoreArrows()
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        onRecyclerDragging()
                    }
                }
            }
        }
        binding.rvActiveGoodSelect.addOnScrollListener(newScrollListener)
        activeScrollListener = newScrollListener
    }

    /**
     * The goods are copied into a new list, and a null input gives an empty list. The arrows are
     * recomputed in a posted callback so they read item positions after the full rebind has been
     * laid out.
     */
    override fun setConventionalGoods(goods: List<PayItemBean>?) {
        val goodsList = mutableListOf<PayItemBean>().apply {
            goods?.let { addAll(it) }
        }

        conventionalAdapter?.let {
            it.datas = goodsList
            it.notifyDataSetChanged()
            binding.psSelect.post { onConventionalLaidOut() }
        }
    }

    /**
     * Same copy, rebind and posted arrow refresh as setConventionalGoods, applied to the active
     * goods list.
     */
    override fun setActiveGoods(goods: List<GameGoodItem>?) {
        val goodsList = mutableListOf<GameGoodItem>().apply {
            goods?.let { addAll(it) }
        }

        activeAdapter?.let {
            it.datas = goodsList
            it.notifyDataSetChanged()
            binding.rvActiveGoodSelect.post { onActiveGoodsSet() }
        }
    }

    /**
     * The title image is reloaded on every call, using PayCommonManager.storePage and the dialog's
     * current payTypeIndex. The layout params are changed in place and then assigned back to the
     * view so that a new layout is requested.
     */
    override fun animateTopMargin(top: Int, animate: Boolean) {
        PayCommonManager.storePage?.let { loadTitleImage(it) }

        // If ivTabSelectBg's params are not ConstraintLayout params, only the title reload above
        // takes effect.
        val layoutParams = binding.ivTabSelectBg.layoutParams as? ConstraintLayout.LayoutParams
        layoutParams?.let {
            var newTopValue = 8.dpToPx()
            // Only top == 0 is checked; any other value gives the bare 8dp margin. With tvTabActiveGoods 80px
            // tall and 1dp = 2px, the margin is 16 + 80 + 2 = 98px.
            if (top == 0) { // 普通
                val measuredHeight = binding.tvTabActiveGoods.height
                // A height of 0 means tvTabActiveGoods has not been measured yet. The call retries after layout
                // with animate forced to false, so the first call's animate flag is dropped. This
                // path returns before the running animator is cancelled.
                if (measuredHeight == 0) {
                    // 0 代表还未测量出高度, 这里等待测量出高度之后再重新设置
                    binding.tvTabActiveGoods.post {
                        onTabHeightReady(top)
                    }
                    return
                }
                newTopValue += measuredHeight + 1.dpToPx()
            }

            // 先取消之前的动画
            tabBgAnimator?.cancel()

            // A cancelled animator leaves the margin where it stopped, and the new one starts from
            // that current margin. Switching tabs mid-slide therefore continues smoothly instead
            // of jumping.
            if (animate) {
                val currentTopValue = it.topMargin

                if (newTopValue != currentTopValue) {
                    // 创建一个属性动画器
                    tabBgAnimator = ValueAnimator.ofFloat(currentTopValue.toFloat(), newTopValue.toFloat()).apply {

                        addUpdateListener { animator ->
                            onTabBgAnimationUpdate(it, animator)
                        }
                        // The config value is in seconds. Without one, 0.25 s gives 250 ms.
                        duration = ((CustomizeLoader.instance.config?.paymentViewAnimation?.tabButtonAnimationDuration ?: 0.25f) * 1000).toLong() // 动画持续时间
                    }
                    tabBgAnimator?.start()
                }
            } else {
                // The non-animated path moves ivTabSelectBg straight to the target margin.
                it.setMargins(
                    it.leftMargin, newTopValue, it.rightMargin, it.bottomMargin
                )
                binding.ivTabSelectBg.layoutParams = it
            }
        }
    }

    override fun loadCharacterImages(storePage: StorePage?) {
        // Skips all loading when the activity is finishing or destroyed; Glide refuses to start
        // loads for a destroyed activity.
        if (activity.isFinishing || activity.isDestroyed) return

        if (!storePage?.character_url.isNullOrBlank()) {
            Glide.with(activity)
                .load(storePage?.character_url)
                .into(DrawableImageTarget(binding.ivActiveGoodsPortraitPurchaseEvents))
        } else {
            // Clearing first cancels any pending request, so a slow earlier load cannot fill the
            // image after it has been emptied.
            Glide.with(activity).clear(binding.ivActiveGoodsPortraitPurchaseEvents)
            binding.ivActiveGoodsPortraitPurchaseEvents.setImageDrawable(null)
        }

        // load background image
        if (!storePage?.character_background_url.isNullOrBlank()) {
            // The placeholder shows while loading, and also stays if the load fails.
            Glide.with(activity)
                .load(storePage?.character_background_url)
                .placeholder(ResourceIds.drawable.img_placeholder_purchase_bg)
                .error(ResourceIds.drawable.img_placeholder_purchase_bg)
                .into(binding.ivPayBg)
        } else {
            Glide.with(activity).clear(binding.ivPayBg)
            binding.ivPayBg.setImageResource(ResourceIds.drawable.img_placeholder_purchase_bg)
        }

        loadTitleImage(storePage)

        // set active detail color
        val buttonColor = storePage?.button_color ?: "#FF747474"
        if (buttonColor.isNotEmpty()) {
            val color = Color.parseColor(buttonColor)
            // 更新边框颜色与文字颜色
            binding.tvActiveDetail.background = GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                setStroke(1.dpToPx(), color)
                cornerRadius = 11.dpToPx().toFloat()
            }

            binding.tvActiveDetail.setTextColor(color)
        }
    }

    /**
     * isSelected drives the selected state of each tab view, which its drawable and text selectors
     * can react to.
     */
    override fun selectActiveTab() {
        binding.tvTabActiveGoods.isSelected = true
        binding.tvTabConventionalGoods.isSelected = false
    }

    override fun selectConventionalTab() {
        binding.tvTabActiveGoods.isSelected = false
        binding.tvTabConventionalGoods.isSelected = true
    }

    /**
     * Same effect as calling selectActiveTab or selectConventionalTab, chosen by index.
     */
    override fun selectTab(tabIndex: Int) {
        // Only index 1 selects tvTabActiveGoods; every other value selects tvTabConventionalGoods.
        if (tabIndex == 1) {
            binding.tvTabActiveGoods.isSelected = true
            binding.tvTabConventionalGoods.isSelected = false
        } else {
            binding.tvTabActiveGoods.isSelected = false
            binding.tvTabConventionalGoods.isSelected = true
        }
    }

    override fun showTabBackground() {
        binding.clSelectTabBg.setVisible()
    }

    override fun hideTabBackground() {
        binding.clSelectTabBg.setGone()
    }

    /**
     * rootLayout already closes the dialog through dialog.onCloseClick, set up in bindDialog; the
     * onCloseClick passed here is bound to ivClose alone.
     */
    override fun bindClickListeners(
        onCloseClick: () -> Unit,
        onTabActiveGoodsClick: () -> Unit,
        onTabConventionalGoodsClick: () -> Unit,
        onActiveDetailClick: () -> Unit,
        onActiveDetailV2Click: () -> Unit,
        onPlayCardClick: () -> Unit,
        onMiCloudCoinClick: () -> Unit
    ) {
        // ivClose also gets the taps that land in the larger area set by expandCloseTouchArea.
        binding.ivClose.setClickListener(onCloseClick)
        binding.tvTabActiveGoods.setClickListener(onTabActiveGoodsClick)
        binding.tvTabConventionalGoods.setClickListener(onTabConventionalGoodsClick)
        binding.tvActiveDetail.setClickListener(onActiveDetailClick)
        binding.clPlayCard.setClickListener(onPlayCardClick)
        binding.clMiCloudCoin.setClickListener(onMiCloudCoinClick)
    }

    override fun showGoodsPage(resetSelection: Boolean, viewModel: PayViewModel) {
        applyGoodsLayout(resetSelection, viewModel)
    }

    /**
     * Switches the content area to the conventional list and its notice, and places the coin box
     * to the right of the play card.
     */
    override fun showPayContent(success: Boolean, viewModel: PayViewModel) {
        // ========== toggle view ==========

        // hide active goods related content
        binding.tvActiveDetail.setGone()
        binding.rvActiveGoodSelect.setInvisible()

        binding.psSelect.setVisible()
        binding.tvUaNoticeDialog.setVisible()
        updateCoinAndPlayCardLayout(true)

        viewModel.filterPayItems()

        // Posted so that the arrows are measured after filterPayItems changes psSelect's content.
        binding.psSelect.post {
            onPsSelectLaidOut()
        }
    }

    override fun getPaySuccessImageRes(): Int = ResourceIds.drawable.img_pay_success

    override fun getPayFailImageRes(): Int = ResourceIds.drawable.img_pay_fail

    /**
     * Posted so that ivClose.top is read after the first layout pass.
     */
    override fun onAttachedToWindow() {
        binding.ivClose.post { adjustCloseButtonLayout() }
    }

    /**
     * Cancelling stops the update listener from writing margins to ivTabSelectBg after release.
     */
    override fun onRelease() {
        tabBgAnimator?.cancel()
    }

    /**
     * The play card icon comes from wallet.playCard, and only when cardAvailable() is true. The
     * message text comes from viewModel.playCard, so the two can reflect different cards.
     */
    override fun bindWalletInfo(viewModel: PayViewModel, selectedIndex: Int) {
        // When the feature is shielded, clPlayCard is hidden and tvPlayCardMsg keeps whatever text it had.
        if (CloudConfig.isFeatureShielded(activity, "cg.key_function_play_card")) {
            binding.clPlayCard.setGone()
        } else {
            binding.clPlayCard.setVisible()

            val wallet: WalletInfo? = viewModel.wallet
            val text: CharSequence? = wallet?.let {
                val playCard: CardInfo? = if (it.cardAvailable()) it.playCard else null
                if (playCard?.isTrialPlayCard() == true) {
                    binding.ivPlayCardIcon.setImageResource(ResourceIds.drawable.icon_general_trialpass)
                } else {
                    binding.ivPlayCardIcon.setImageResource(ResourceIds.drawable.icon_purchase_sum_cloudpass)
                }

                viewModel.playCard?.let { card ->
                    when {
                        // Case order matters. For example, expire 500 with remainingSeconds 0
                        // gives the expired text, expire 0 gives unsubscribed whatever
                        // remainingSeconds is, and expire 500 with remainingSeconds 30 uses the
                        // card's own reminder, which is HTML converted to styled text.
                        card.expire > 0 && card.remainingSeconds <= 0 -> {
                            MultiLanguageManager.translate("goods_page_playcard_expired")
                        }

                        card.expire <= 0 -> {
                            MultiLanguageManager.translate("goods_page_playcard_unsubscribed")
                        }

                        else -> {
                            val remainTips = card.payPlayCardRemind(activity)
                            HtmlConverter.fromHtmlString(remainTips)
                        }
                    }
                }
            }

            // A null wallet or null viewModel.playCard clears tvPlayCardMsg instead of keeping old text.
            binding.tvPlayCardMsg.text = text ?: ""
        }

        // tvMiCoinMsg is refreshed only for index 0; other indexes leave its previous text.
        if (selectedIndex == 0) {
            // 设置微云币可用额度
            val coinNumExchange = viewModel.wallet?.coin?.coinNumExchange() ?: 0L
            val coinNum = viewModel.wallet?.coin?.coinNum ?: 0L

            // A negative exchangeable amount switches its color to the error color. Both colors
            // are turned into hex strings to be placed inside the translated HTML.
            val warnTextColor = ContextCompat.getColor(activity, if (coinNumExchange < 0) {
                ResourceIds.color.function_error
            } else {
                ResourceIds.color.white_alpha_100
            }).colorToHex()
            val grayTextColor = ContextCompat.getColor(activity, ResourceIds.color.white_alpha_60).colorToHex()
            // The array is positional, so its order has to match the placeholders of the
            // format_coin_amount_duration_full string.
            val format = MultiLanguageManager.translate(
                "format_coin_amount_duration_full",
                arrayOf(
                    warnTextColor, 10, coinNumExchange,
                    grayTextColor, 10,
                    grayTextColor, 10, coinNum
                )
            )
            val coinText = HtmlConverter.fromHtmlString(format)
            binding.tvMiCoinMsg.text = coinText
        }
    }

    // ======== 布局调整辅助 ========

    private fun updateCoinAndPlayCardLayout(isConventionalTab: Boolean) {
        // The two branches swap which of clPlayCard and clMiCloudCoin is anchored to the parent end. Setting -1 clears
        // the opposite constraint so that each view has one end constraint. In the second branch clMiCloudCoin
        // stays invisible but still laid out, to the left of clPlayCard.
        if (isConventionalTab && !ZennoRioConfig.isCoinDisabled) {
            // 显示米云币，畅玩卡放在米云币左边
            binding.clMiCloudCoin.setVisible()
            // clPlayCard ends at clMiCloudCoin's start with a 6dp gap, and clMiCloudCoin holds the
            // parent end.
            binding.clPlayCard.updateLayoutParams<ConstraintLayout.LayoutParams> {
                endToStart = ResourceIds.Ids.clMiCloudCoin
                endToEnd = -1
                marginEnd = 6.dpToPx()
            }
            binding.clMiCloudCoin.updateLayoutParams<ConstraintLayout.LayoutParams> {
                endToStart = -1
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = 0
            }
        } else {
            // 隐藏米云币，畅玩卡靠右
            binding.clMiCloudCoin.setInvisible()
            binding.clMiCloudCoin.updateLayoutParams<ConstraintLayout.LayoutParams> {
                endToStart = ResourceIds.Ids.clPlayCard
                endToEnd = -1
                marginEnd = 6.dpToPx()
            }
            binding.clPlayCard.updateLayoutParams<ConstraintLayout.LayoutParams> {
                endToStart = -1
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = 0
            }
        }
    }

    private fun adjustPortraitEventsLayout(screenRatio: Float) {
        // Ratios strictly between 1.7 and 2 shift ivActiveGoodsPortraitPurchaseEvents right by 15% of its width, for example 60px
        // for a 400px wide view. Ratios below 1.7 cap its height at 80% and drop its top
        // constraint. Exactly 1.7, or 2 and above, change nothing.
        if (screenRatio > 1.7 && screenRatio < 2) {
            binding.ivActiveGoodsPortraitPurchaseEvents.translationX = if (binding.ivActiveGoodsPortraitPurchaseEvents.width > 0) {
                SoraLog.i("screenRatio > 1.7 && screenRatio < 2, dialog.ivActiveGoodsPortraitPurchaseEvents translationX:" + binding.ivActiveGoodsPortraitPurchaseEvents.width * 0.15)
                (binding.ivActiveGoodsPortraitPurchaseEvents.width * 0.15).toFloat()
            } else {
                SoraLog.i("screenRatio > 1.7 && screenRatio < 2, dialog.ivActiveGoodsPortraitPurchaseEvents translationX:could not get ivActiveGoodsPortraitPurchaseEvents.width, use 60.dp2px")
                60.dpToPx().toFloat()
            }
        } else if (screenRatio < 1.7) {
            // Unsetting topToTop leaves the view placed by its remaining vertical constraints,
            // while the percent caps its height relative to the parent.
            binding.ivActiveGoodsPortraitPurchaseEvents.updateLayoutParams<ConstraintLayout.LayoutParams> {
                matchConstraintPercentHeight = 0.8f
                topToTop = ConstraintLayout.LayoutParams.UNSET
            }

        }
    }

    /**
     * A width of 0 is match-constraint, the mode in which ConstraintLayout applies a percent
     * width, here 65% of the parent.
     */
    private fun adjustActiveGoodsTitleLayout() {
        SoraLog.i("screenRatio < 1.7, dialog.ivActiveGoodsTitle updateLayoutParams")
        binding.ivActiveGoodsTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = 0
            matchConstraintPercentWidth = 0.65f
        }
    }

    /**
     * getHitRect returns ivClose's bounds in its parent's coordinates, so the rect lines up only when rootLayout
     * is that parent. Growing by 12dp per side turns a 24dp button into a 48dp target.
     */
    private fun expandCloseTouchArea() {
        val rect = Rect()
        binding.ivClose.getHitRect(rect)
        val padding = 12.dpToPx()
        rect.top -= padding
        rect.bottom += padding
        rect.left -= padding
        rect.right += padding
        binding.rootLayout.touchDelegate = TouchDelegate(rect, binding.ivClose)
    }

    /**
     * verticalBias 0 pushes ivClose to the top of its constrained range, and the margins are reset
     * so only the 10dp top gap applies.
     */
    private fun adjustCloseButtonLayout() {
        // A top at or above 0 means ivClose sits at the upper edge, so it is pinned there with a 10dp
        // top margin.
        if (binding.ivClose.top <= 0) {
            binding.ivClose.updateLayoutParams<ConstraintLayout.LayoutParams> {
                verticalBias = 0f
                topMargin = 10.dpToPx()
                bottomMargin = 0
            }
        }
    }

    /**
     * Acts only if tvActiveDetail is visible at the moment of the call; otherwise no delegate is
     * installed.
     */
    private fun expandActiveDetailTouchArea() {
        if (binding.tvActiveDetail.visibility == View.VISIBLE) {
            // Posted so that the hit rect is read after tvActiveDetail has become visible and been laid out.
            binding.tvActiveDetail.post {
                expandDetailTouchArea()
            }
        }
    }

    /**
     * Each side grows by 8dp, so a 60dp by 22dp label gets a 76dp by 38dp touch target. The rect
     * is in tvActiveDetail's parent coordinates, so it matches clActiveGoodsContent only when that
     * is the parent.
     */
    private fun expandDetailTouchArea() {
        val rect = Rect()
        binding.tvActiveDetail.getHitRect(rect)
        val padding = 8.dpToPx()
        rect.top -= padding
        rect.bottom += padding
        rect.left -= padding
        rect.right += padding
        // A view holds one TouchDelegate, so each call replaces clActiveGoodsContent's previous delegate.
        binding.clActiveGoodsContent.touchDelegate = TouchDelegate(rect, binding.tvActiveDetail)
    }

    // ======== 商品布局辅助 ========

    private fun applyGoodsLayout(
        resetSelection: Boolean, viewModel: PayViewModel
    ) {
        // Switches to the active goods content: the detail label and rvActiveGoodSelect are shown,
        // psSelect is hidden, and the coin box is hidden with the play card at the end.
        expandActiveDetailTouchArea()
        binding.tvUaNoticeDialog.setGone()
        binding.tvActiveDetail.setVisible()
        binding.psSelect.setInvisible()
        binding.rvActiveGoodSelect.setVisible()
        updateCoinAndPlayCardLayout(isConventionalTab = false)

        // Posted so that the arrows use rvActiveGoodSelect after it becomes visible and is laid out.
        binding.rvActiveGoodSelect.post { onActiveGoodsLaidOut() }
    }

    // ======== RecyclerView 与拖拽指示 ========

    // 滚动停止：重新计算左右"更多"指示
    private fun onScrollIdle(drag: RecyclerView) {
        // Used only by psSelect's listener, which passes its own list.
        updateDragMoreArrows(drag)
    }

    // 开始拖拽：隐藏左右"更多"指示
    private fun onRecyclerDragging() {
        // Arrows are hidden whenever a drag starts, from either list's listener or an arrow tap,
        // and come back only when a list goes idle or a posted refresh runs.
        hideDragMoreArrows()
    }

    private fun hideDragMoreArrows() {
        binding.ivRightDragMore.setGone()
        binding.ivLeftDragMore.setGone()
    }

    // ======== 异步回调 ========

    private fun onPsSelectLaidOut() {
        updateDragMoreArrows(binding.psSelect)
    }

    private fun onActiveGoodsLaidOut() {
        updateDragMoreArrows()
    }

    private fun onActiveGoodsSet() {
        updateDragMoreArrows()
    }

    private fun onConventionalLaidOut() {
        updateDragMoreArrows(binding.psSelect)
    }

    /**
     * Retries once the tab has a height. Passing false moves the background straight to place.
     */
    private fun onTabHeightReady(top: Int) {
        animateTopMargin(top, false)
    }

    /**
     * The float is truncated by toInt; halfway from 16 to 98 gives 57. The same params object is
     * assigned back on each frame to request a new layout.
     */
    private fun onTabBgAnimationUpdate(layoutParams: ConstraintLayout.LayoutParams, animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float
        layoutParams.setMargins(
            layoutParams.leftMargin,
            animatedValue.toInt(),
            layoutParams.rightMargin,
            layoutParams.bottomMargin
        )

        binding.ivTabSelectBg.layoutParams = layoutParams
    }

    /**
     * Shares the finishing and destroyed guard with loadCharacterImages. A payTypeIndex of 0 picks
     * the cloud item title, and any other index picks the game item title.
     */
    private fun loadTitleImage(storePage: StorePage?) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val titleUrl = if (dialog.payTypeIndex == 0) {
            storePage?.cloud_item_title_url
        } else {
            storePage?.game_item_title_url
        }

        if (titleUrl.isNullOrBlank()) {
            Glide.with(activity).clear(binding.ivActiveGoodsTitle)
            binding.ivActiveGoodsTitle.setImageDrawable(null)
        } else {
            Glide.with(activity)
                .load(titleUrl)
                .into(binding.ivActiveGoodsTitle)
        }
    }

    // ======== 左右拖拽"更多"指示 ========

    private fun updateDragMoreArrows(recyclerView: RecyclerView = binding.rvActiveGoodSelect) {
        // Without an argument both arrows describe rvActiveGoodSelect; the conventional list's
        // callbacks pass psSelect.
        updateRightDragMore(recyclerView)
        updateLeftDragMore(recyclerView)
    }

    private fun updateLeftDragMore(recyclerView: RecyclerView = binding.rvActiveGoodSelect) {
        // A list that is not visible, has no LinearLayoutManager or has no adapter leaves the
        // arrow unchanged.
        if (recyclerView.visibility != View.VISIBLE) return
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemCount = recyclerView.adapter?.itemCount ?: return
        if (itemCount == 0) {
            binding.ivLeftDragMore.setGone()
            return
        }
        // If any item before the first visible one exists, the arrow is shown without measuring.
        val firstVisible = lm.findFirstVisibleItemPosition()
        if (firstVisible > 0) {
            // 前面还有未显示的 item
            binding.ivLeftDragMore.setVisible()
            return
        }
        val firstView = lm.findViewByPosition(0)
        // No view at position 0, for example when nothing has been laid out and the first visible
        // position is -1, hides the left arrow.
        if (firstView == null) {
            binding.ivLeftDragMore.setGone()
            return
        }

        // 第一个 item 在内容区域内可见部分的宽度占比
        val contentRight = if (recyclerView.clipToPadding) recyclerView.width - recyclerView.paddingRight else recyclerView.width
        val contentLeft = if (recyclerView.clipToPadding) recyclerView.paddingLeft else 0
        // Example: a 300px first item at left -150, right 150 with contentLeft 0 shows 150px,
        // ratio 0.5, so the arrow appears. At left -60 it shows 240px, ratio 0.8, and the arrow
        // hides.
        val visibleWidth = (min(firstView.right, contentRight) - max(firstView.left, contentLeft)).coerceAtLeast(0)
        // An item with zero width counts as fully visible and hides the arrow.
        val widthRatio = if (firstView.width > 0) {
            visibleWidth.toFloat() / firstView.width
        } else {
            1f
        }
        if (widthRatio <= 0.6666667f) {
            binding.ivLeftDragMore.setVisible()
        } else {
            binding.ivLeftDragMore.setGone()
        }
    }

    /**
     * Mirrors updateLeftDragMore for the last item, with one difference: a missing last view shows
     * the arrow instead of hiding it.
     */
    private fun updateRightDragMore(recyclerView: RecyclerView = binding.rvActiveGoodSelect) {
        if (recyclerView.visibility != View.VISIBLE) return
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemCount = recyclerView.adapter?.itemCount ?: return
        if (itemCount == 0) {
            binding.ivRightDragMore.setGone()
            return
        }
        val lastVisible = lm.findLastVisibleItemPosition()
        // Any item beyond the last visible one shows the arrow; a last visible position of -1 also
        // lands here when the list has items.
        if (lastVisible < itemCount - 1) {
            binding.ivRightDragMore.setVisible()
            return
        }
        val lastView = lm.findViewByPosition(itemCount - 1)
        if (lastView == null) {
            binding.ivRightDragMore.setVisible()
            return
        }
        // 最后一个 item 在内容区域内可见部分的宽度占比
        val contentRight = if (recyclerView.clipToPadding) recyclerView.width - recyclerView.paddingRight else recyclerView.width
        val contentLeft = if (recyclerView.clipToPadding) recyclerView.paddingLeft else 0
        // Example: with contentRight 400, a 300px last item at left 250 shows 150px, ratio 0.5, so
        // the arrow appears. At left 50 it shows all 300px, ratio 1, and the arrow hides.
        val visibleWidth = (min(lastView.right, contentRight) - max(lastView.left, contentLeft)).coerceAtLeast(0)

        val widthRatio = if (lastView.width > 0) {
            visibleWidth.toFloat() / lastView.width
        } else {
            1f
        }
        if (widthRatio >= 0.6666667f) {
            binding.ivRightDragMore.setGone()
        } else {
            binding.ivRightDragMore.setVisible()
        }
    }
}
