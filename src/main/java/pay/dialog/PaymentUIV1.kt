/*
 * Builds and drives the version-one payment dialog layout for a PayDialog. bindDialog inflates the
 * binding and captures the dialog, activity and view model, so it must run before any other member
 * is used. The caller then wires the two horizontal goods lists and the click handlers, pushes
 * list data, and switches between the active-goods page and the conventional-goods page. A page
 * switch can run fade and slide animations built from PaymentViewAnimationItem lists in the
 * customize config. Touch areas and the placement of the coin, play card and platform guide views
 * are recomputed through post, so they use finished layout positions.
 */
package pay.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.context.fromHtmlString
import app.customize.CustomizeLoader
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.pay.binding.PayDialogV1Binding
import app.pay2.PayViewModel
import app.util.StatusBarUtil
import app.ui.decoration.SideSpacingDecoration
import com.bumptech.glide.Glide
import com.zennorio.scaffold.customize.PaymentViewAnimationItem
import com.landaren.zennorio.commonlib.bean.StorePage
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.getDrawableOrDefault
import com.landaren.zennorio.commonlib.utils.setClickAction
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setInvisible
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodItem
import com.landaren.zennorio.interfaces.pay.http.entity.PayItemBean
import pay.ResourceIds
import pay.goods.GoodsAdapter
import pay.goods.PayItemAdapter

/**
 * PaymentView 的 V1 版本视图实现
 */
class PaymentUIV1 : PaymentView {

    // Forwards the item to the wrapped callback
    class PayItemBeanCallback(private val callback: (PayItemBean) -> Unit) {
        operator fun invoke(payItemBean: PayItemBean) {
            callback(payItemBean)
        }
    }

    /**
     * Wraps a lambda that takes a GameGoodItem so it can be called with function syntax; invoking
     * it passes the item straight through.
     */
    class GameGoodItemCallback(private val callback: (GameGoodItem) -> Unit) {
        operator fun invoke(gameGoodItem: GameGoodItem) {
            callback(gameGoodItem)
        }
    }

    /**
     * Same pass-through wrapper for a title, content and integer type; the arguments reach the
     * lambda unchanged and in the same order.
     */
    class TitleContentCallback(private val callback: (String, CharSequence, Int) -> Unit) {
        operator fun invoke(titleStr: String, contentStr: CharSequence, type: Int) {
            callback(titleStr, contentStr, type)
        }
    }

    /**
     * Runs the wrapped no-argument lambda each time the instance is invoked; CallbackRunnerC
     * through CallbackRunnerH below have the same body.
     */
    class CallbackRunnerB(private val callback: () -> Unit) {
        operator fun invoke() {
            callback()
        }
    }

    class CallbackRunnerC(private val callback: () -> Unit) {
        operator fun invoke() {
            callback()
        }
    }

    /**
     * Listens to the active-goods AnimatorSet and holds the view, so touch areas can be recomputed
     * once the set stops.
     */
    class DialogAnimatorListener(
        private val paymentUI: PaymentUIV1
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {}

        /**
         * Android calls onAnimationEnd after cancel as well as on normal completion, so touch
         * delegates are rebuilt from wherever the views have settled in both cases.
         */
        override fun onAnimationEnd(animator: Animator) {
            postTouchAreaUpdate(paymentUI)
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }

    /**
     * Click action for the root container; it keeps the dialog and acts on the dialog's current
     * window each time it runs.
     */
    class WindowDimAction(
        private val dialog: PayDialog
    ) {
        operator fun invoke() {
            // Does nothing when there is no window; otherwise the system bars of that window are
            // hidden again.
            dialog.window?.let { StatusBarUtil.hideSystemBars(it) }
        }
    }

    class CallbackRunnerD(private val callback: () -> Unit) {
        operator fun invoke() {
            callback()
        }
    }

    class CallbackRunnerE(private val callback: () -> Unit) {
        operator fun invoke() {
            callback()
        }
    }

    class CallbackRunnerF(private val callback: () -> Unit) {
        operator fun invoke() {
            callback()
        }
    }

    class CallbackRunnerG(private val callback: () -> Unit) {
        operator fun invoke() {
            callback()
        }
    }

    class CallbackRunnerH(private val callback: () -> Unit) {
        operator fun invoke() {
            callback()
        }
    }

    
    /**
     * These lateinit fields are set only by bindDialog; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialog: PayDialog
    private lateinit var activity: AppCompatActivity
    private lateinit var payViewModel: app.pay2.PayViewModel
    private lateinit var binding: PayDialogV1Binding
    /**
     * Moves the tab highlight; it is kept so a new tab change or onRelease can cancel it before it
     * writes more margins.
     */
    private var tabSelectAnimator: ValueAnimator? = null
    /**
     * Current animator sets for the active and conventional pages; starting a new set cancels the
     * previous set of the same page.
     */
    private var activeGoodsAnimatorSet: AnimatorSet? = null
    private var conventionalGoodsAnimatorSet: AnimatorSet? = null
    
    // 实现 PaymentView 接口的属性
    override fun getRootView(): View = binding.root
    
    /**
     * Must be the first call: it sets the dialog, activity and view model that every later method
     * uses, and creates the binding whose root getRootView returns.
     */
    override fun bindDialog(payDialog: PayDialog) {
        this.dialog = payDialog
        this.activity = payDialog.activity
        this.payViewModel = payDialog.viewModel
        // decorView is passed only so the root's layout params are generated from it; attachToRoot
        // is false, so the view is not added here.
        this.binding = PayDialogV1Binding.inflate(
            payDialog.layoutInflater, 
            payDialog.window?.decorView as? ViewGroup, 
            false
        )
        
        // 设置根容器点击事件
        binding.rootContainer.setClickAction { WindowDimAction(payDialog)() }
        
        // 扩展关闭按钮触摸区域
        binding.rootContainer.post {
            // Posted so the close button has been laid out; getHitRect before layout would give an
            // empty rect at the origin.
            expandCloseTouchArea()
        }
            
        // 初始化视图状态
        binding.activeDetail.setGone()
        // These three visibilities are only a starting state; showGoodsPage sets them again from
        // the goods data.
        binding.activeGifted.setVisible()
        binding.activeDetailV2.setVisible()
    }
    
    /**
     * Sets the active-page title image. A non-blank URL from the page is loaded with Glide, while
     * a null page or a blank URL shows the bundled title drawable.
     */
    override fun loadCharacterImages(page: StorePage?) {
        // Glide.with on a destroyed activity throws, so loading stops early once the activity is
        // finishing or gone.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        SoraLog.instance.debug("PaymentUIV1 setupStorePage")
        val activeGoodsTitleUrl = page?.game_item_title_url

        if (activeGoodsTitleUrl.isNullOrBlank()) {
            val requestManager = Glide.with(activity)
            // Clearing cancels any earlier URL load on this view, which could otherwise finish
            // later and replace the local drawable set next.
            requestManager.clear(binding.activeGoodsTitle)
            binding.activeGoodsTitle.setImageResource(ResourceIds.drawable.text_purchase_events_maintitle)
        } else {
            // The bundled title is both the placeholder and the error image, so the slot shows it
            // while loading and after a failed request.
            Glide.with(activity)
                .load(activeGoodsTitleUrl)
                .placeholder(ResourceIds.drawable.text_purchase_events_maintitle)
                .error(ResourceIds.drawable.text_purchase_events_maintitle)
                .into(binding.activeGoodsTitle)
        }
    }
    
    /**
     * Creates both horizontal adapters with empty data and routes their clicks to the given
     * lambdas; setActiveGoods and setConventionalGoods only fill adapters created here.
     */
    override fun setupGoodsLists(
        onConventionalGoodsItemClick: (PayItemBean) -> Unit,
        onActiveGoodsItemClick: (GameGoodItem) -> Unit,
        onShowDesDialog: (String, CharSequence, Int) -> Unit
    ) {
        // 通用商品列表
        binding.goodsSelect.adapter = PayItemAdapter(payViewModel, emptyList()) { onConventionalGoodsItemClick(it) }
        binding.goodsSelect.layoutManager = LinearLayoutManager(activity).apply { orientation = LinearLayoutManager.HORIZONTAL }
        // Each call adds another 3dp side decoration, so running this method twice on the same
        // binding would apply the spacing twice.
        binding.goodsSelect.addItemDecoration(SideSpacingDecoration(3.dpToPx()))
        
        // 活动商品列表
        binding.activeGoodSelect.setVisible()
        // The active list takes two callbacks: one for item selection, and one for a description
        // request with its title, content and type.
        binding.activeGoodSelect.adapter = GoodsAdapter(
            payViewModel,
            emptyList(),
            { onActiveGoodsItemClick(it) },
            { title, content, type -> onShowDesDialog(title, content, type) }
        )
        binding.activeGoodSelect.layoutManager = LinearLayoutManager(activity).apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding.activeGoodSelect.addItemDecoration(SideSpacingDecoration(3.dpToPx()))
    }
    
    /**
     * Replaces the active list's data with a fresh copy; null or empty input leaves the list
     * showing nothing.
     */
    override fun setActiveGoods(list: List<GameGoodItem>?) {
        // Copying keeps later changes to the caller's list from reaching the adapter without a
        // notify call.
        val thisList = ArrayList<GameGoodItem>()
        if (!list.isNullOrEmpty()) {
            thisList.addAll(list)
        }

        val adapter = binding.activeGoodSelect.adapter
        // The type check makes this a no-op until setupGoodsLists has installed a GoodsAdapter;
        // notifyDataSetChanged then rebinds every row.
        if (adapter is GoodsAdapter) {
            adapter.datas = thisList
            adapter.notifyDataSetChanged()
        }
    }
    
    /**
     * Same copy-and-replace flow as setActiveGoods, applied to the conventional list and its
     * PayItemAdapter.
     */
    override fun setConventionalGoods(list: List<PayItemBean>?) {
        val thisList = ArrayList<PayItemBean>()
        if (!list.isNullOrEmpty()) {
            thisList.addAll(list)
        }
        
        val adapter = binding.goodsSelect.adapter
        if (adapter is PayItemAdapter) {
            adapter.payItems = thisList
            adapter.notifyDataSetChanged()
        }
    }
    
    override fun bindClickListeners(
        onCloseClick: () -> Unit,
        onTabActiveGoodsClick: () -> Unit,
        onTabConventionalGoodsClick: () -> Unit,
        onActiveDetailClick: () -> Unit,
        onActiveDetailV2Click: () -> Unit,
        onPlayCardClick: () -> Unit,
        onMiCloudCoinClick: () -> Unit
    ) {
        binding.close.setClickAction { onCloseClick() }
        binding.tabActiveGoods.setClickAction { onTabActiveGoodsClick() }
        binding.tabConventionalGoodsText.setClickAction { onTabConventionalGoodsClick() }
        binding.activeDetail.setClickAction { onActiveDetailClick() }
        binding.activeDetailV2.setClickAction { onActiveDetailV2Click() }
        binding.playCard.setClickAction { onPlayCardClick() }
        binding.miCloudCoin.setClickAction { onMiCloudCoinClick() }
    }
    
    /**
     * Only tabIndex 1 marks the active tab and its duration text as selected; 0 and any other
     * value select the conventional tab.
     */
    override fun selectTab(tabIndex: Int) {
        if (tabIndex == 1) {
            binding.tabActiveGoodsText.isSelected = true
            binding.activeGoodsDuration.isSelected = true
            binding.tabConventionalGoodsText.isSelected = false
        } else {
            binding.tabActiveGoodsText.isSelected = false
            binding.activeGoodsDuration.isSelected = false
            binding.tabConventionalGoodsText.isSelected = true
        }
    }
    
    /**
     * Leaves the same selected states as selectTab(1).
     */
    override fun selectActiveTab() {
        binding.tabActiveGoodsText.isSelected = true
        binding.activeGoodsDuration.isSelected = true
        binding.tabConventionalGoodsText.isSelected = false
    }
    
    /**
     * Leaves the same selected states as selectTab with any index other than 1.
     */
    override fun selectConventionalTab() {
        binding.tabActiveGoodsText.isSelected = false
        binding.activeGoodsDuration.isSelected = false
        binding.tabConventionalGoodsText.isSelected = true
    }
    
    /**
     * Shows the tab highlight and gives the conventional content the background meant for a layout
     * with tabs.
     */
    override fun showTabBackground() {
        binding.selectTabBg.setVisible()
        binding.conventionalGoodsContent.background = activity.getDrawableOrDefault(ResourceIds.drawable.bg_pop_purchase_general_tab)
    }
    
    /**
     * Removes the highlight and switches the conventional content to the background without a tab
     * area.
     */
    override fun hideTabBackground() {
        binding.selectTabBg.setGone()
        binding.conventionalGoodsContent.background = activity.getDrawableOrDefault(ResourceIds.drawable.bg_pop_purchase_general_without_tab)
    }
    
    override fun animateTopMargin(tabIndex: Int, animated: Boolean) {
        // tabIndex=0 -> tabSelectBg.marginTop=4dp+46dp
        // 其他 -> tabSelectBg.marginTop=4dp
        val tabSelectBgLp = binding.tabSelectBg.layoutParams as? ConstraintLayout.LayoutParams ?: return
        // Example at density 3: index 0 gives 12 + 138 = 150 px, and any other index gives 12 px.
        val targetMarginTop = 4.dpToPx() + if (tabIndex == 0) 46.dpToPx() else 0

        // Cancelling first, in both branches, keeps an older animation from writing margins after
        // the new target is chosen.
        tabSelectAnimator?.cancel()

        if (animated) {
            // No animator is created when the highlight already sits at the target margin.
            if (targetMarginTop != tabSelectBgLp.topMargin) {
                tabSelectAnimator = ValueAnimator.ofFloat(
                    tabSelectBgLp.topMargin.toFloat(),
                    targetMarginTop.toFloat()
                ).apply {
                    addUpdateListener { this@PaymentUIV1.updateTabSelectMargin(tabSelectBgLp, it) }
                }
                // The config value is in seconds; a missing config or value falls back to 0.25 s,
                // which becomes 250 ms on the next line.
                val tabDur = CustomizeLoader.instance.config?.paymentViewAnimation?.tabButtonAnimationDuration ?: 0.25f
                tabSelectAnimator?.duration = (1000 * tabDur).toLong()
                tabSelectAnimator?.start()
            }
        } else {
            // Without animation the target is applied at once; reassigning layoutParams makes the
            // view lay itself out again.
            tabSelectBgLp.setMargins(
                tabSelectBgLp.leftMargin,
                targetMarginTop,
                tabSelectBgLp.rightMargin,
                tabSelectBgLp.bottomMargin
            )
            binding.tabSelectBg.layoutParams = tabSelectBgLp
        }
    }
    
    /**
     * Cancels all three animations this view holds.
     */
    override fun onRelease() {
        tabSelectAnimator?.cancel()
        // Listeners are removed before cancel because cancel also triggers onAnimationEnd, which
        // would otherwise post touch-area updates on a released view.
        activeGoodsAnimatorSet?.removeAllListeners()
        activeGoodsAnimatorSet?.cancel()
        conventionalGoodsAnimatorSet?.cancel()
    }
    
    /**
     * Switches to the active-goods page. It can animate the title, tips, portrait and list, then
     * chooses between the gift-limit and plain detail layouts, hides the conventional content and
     * moves the coin view aside.
     */
    override fun showGoodsPage(showActive: Boolean, payViewModel: app.pay2.PayViewModel) {
        // 选择游戏活动商品tab
        if (showActive) {
            // Animations run only when a customize config with paymentViewAnimation exists, and a
            // view is animated only if its item list is non-empty.
            CustomizeLoader.instance.config?.paymentViewAnimation?.let { animation ->
                val animators = ArrayList<Animator>()
                
                // 添加主标题动画
                animation.textPurchaseEventsMainTitle?.takeIf { it.isNotEmpty() }?.let {
                    // Animators for all four views go into one list so they start together in a
                    // single set.
                    animators.addAll(createAnimators(binding.activeGoodsTitle, it) as List<Animator>)
                }
                
                // 添加副标题动画
                animation.textPurchaseEventsSubTitle?.takeIf { it.isNotEmpty() }?.let {
                    animators.addAll(createAnimators(binding.activeTips, it) as List<Animator>)
                }
                
                // 添加肖像动画
                animation.portraitView?.takeIf { it.isNotEmpty() }?.let {
                    animators.addAll(createAnimators(binding.activeGoodsPortraitEvents, it) as List<Animator>)
                }
                
                // 添加游戏商品动画
                animation.gameGoodsListView?.takeIf { it.isNotEmpty() }?.let {
                    animators.addAll(createAnimators(binding.activeGoodSelect, it) as List<Animator>)
                }
                
                // 启动组合动画
                if (animators.isNotEmpty()) {
                    // Posted so the views have their layout before the set starts; the set's
                    // listener rebuilds the touch areas when it ends.
                    binding.activeGoodsContent.post {
                        startActiveGoodsAnimation(animators)
                    }
                }
            }
            
        } else {
            // When showActive is false no animation runs, so touch areas are refreshed here
            // instead of from the animator listener.
            updateTouchAreas()
        }
        
        // 判断是否显示限定活动
        val showGiftDetail = (payViewModel.payGoods?.giftLimit != 0) && (payViewModel.payGoods?.activityDurationSec != 0L)
        
        // 配置UI显示状态
        if (showGiftDetail) {
            // This branch runs when giftLimit and activityDurationSec are both non-zero, and also
            // when payGoods is null, because null != 0 is true; the texts then fall back to empty
            // strings.
            binding.activeGifted.setVisible()
            binding.activeDetailV2.setVisible()
            // Progress and duration strings are HTML and are turned into styled text before
            // display.
            binding.tagMsg.text = payViewModel.payGoods?.getGiftLimitProgress(activity)?.fromHtmlString() ?: ""
            binding.activeDetail.setGone()
            binding.activeGoodsDuration.setVisible()
            binding.activeGoodsDuration.text = payViewModel.payGoods?.getActivityDuration(activity)?.fromHtmlString() ?: ""
        } else {
            // Without gift details only the plain detail entry remains, and the duration text is
            // hidden.
            binding.activeGifted.setGone()
            binding.activeDetailV2.setGone()
            binding.activeDetail.setVisible()
            binding.activeGoodsDuration.setGone()
        }
        
        // 切换内容显示
        binding.conventionalGoodsContent.setInvisible()
        binding.activeGoodsContent.setVisible()
        // showArg false hides the coin view and places it to the left of the play card, which then
        // takes the end slot.
        updateCoinAndPlayCardLayout(showArg = false)
    }
    
    /**
     * Switches to the conventional page. showGoods only decides whether its title and list are
     * animated; the page itself is shown either way.
     */
    override fun showPayContent(showGoods: Boolean, payViewModel: app.pay2.PayViewModel) {
        if (showGoods) {
            // As in showGoodsPage, animations need a paymentViewAnimation config and a non-empty
            // item list for each view.
            CustomizeLoader.instance.config?.paymentViewAnimation?.let { animation ->
                val animators = ArrayList<Animator>()
                
                // 添加常规商品标题动画
                animation.appGoodsTitle?.takeIf { it.isNotEmpty() }?.let {
                    animators.addAll(createAnimators(binding.conventionalGoodsTitle, it) as List<Animator>)
                }
                
                // 添加常规商品视图动画
                animation.appGoodsView?.takeIf { it.isNotEmpty() }?.let {
                    animators.addAll(createAnimators(binding.goodsSelect, it) as List<Animator>)
                }
                
                // 启动组合动画
                if (animators.isNotEmpty()) {
                    // The conventional set has no listener, so no touch areas are rebuilt when it
                    // ends.
                    binding.conventionalGoodsContent.post {
                        startConventionalGoodsAnimation(animators)
                    }
                }
            }
        }
        
        binding.conventionalGoodsContent.setVisible()
        binding.activeGoodsContent.setInvisible()
        // true shows the coin view in the end slot, with the play card 6dp to its left.
        updateCoinAndPlayCardLayout(true)
        
        // The duration text is refreshed only while it is visible, using the duration variant
        // called with false as its second argument.
        if (binding.activeGoodsDuration.isVisible) {
            binding.activeGoodsDuration.text = payViewModel.payGoods?.getActivityDuration(activity, false)?.fromHtmlString() ?: ""
        }
        
        // 过滤支付项目
        payViewModel.filterPayItems()
    }
    
    /**
     * Refreshes the play card row from the view model's wallet and, only when selectedIndex is 0,
     * the coin summary.
     */
    override fun bindWalletInfo(payViewModel: app.pay2.PayViewModel, selectedIndex: Int) {
        // 更新畅玩卡信息
        if (CloudConfig.isFeatureShielded(activity, "cg.key_function_play_card")) {
            // When the play card feature is shielded, the row is hidden and all play card text is
            // skipped.
            binding.playCard.setGone()
        } else {
            binding.playCard.setVisible()
            // 更新钱包信息显示
            val wallet = payViewModel.wallet
            // Stays empty when the wallet or the view model's play card is null.
            var playCardMsg: CharSequence = ""
            if (wallet != null) {
                // The trial icon needs both an available card and a trial play card; any other
                // wallet state shows the regular icon.
                if (wallet.cardAvailable() && wallet.playCard?.isTrialPlayCard() == true) {
                    binding.playCardIcon.setImageResource(ResourceIds.drawable.icon_general_trialpass)
                } else {
                    binding.playCardIcon.setImageResource(ResourceIds.drawable.icon_purchase_sum_cloudpass)
                }
                
                // 设置畅玩卡消息
                val currentPlayCard = payViewModel.playCard
                if (currentPlayCard != null) {
                    // The cases are checked in order. expire > 0 with remainingSeconds <= 0 gives
                    // the expired text, expire <= 0 gives the unsubscribed text, and anything else
                    // gives the remaining-time reminder. For example, expire 1 with
                    // remainingSeconds 0 shows expired, and a null string from any case becomes
                    // empty.
                    playCardMsg = when {
                        // 已过期
                        currentPlayCard.expire > 0 && currentPlayCard.remainingSeconds <= 0 ->
                            MultiLanguageManager.getString("goods_page_playcard_expired")
                        // 未订阅
                        currentPlayCard.expire <= 0 ->
                            MultiLanguageManager.getString("goods_page_playcard_unsubscribed")
                        // 正常剩余时间提示
                        else ->
                            currentPlayCard.payPlayCardRemind(activity).fromHtmlString()
                    } ?: ""
                }
            }
            binding.playCardMsg.text = playCardMsg
        }

        // 设置米云币显示
        if (selectedIndex == 0) {
            // Missing wallet or coin data count as 0; a negative usable amount switches its color
            // to the error color.
            val canUseCoin = payViewModel.wallet?.coin?.coinNumExchange() ?: 0L
            val coinNum = payViewModel.wallet?.coin?.coinNum ?: 0L
            val canUseCoinColor = ContextCompat.getColor(
                activity,
                if (canUseCoin < 0L) ResourceIds.color.function_error else ResourceIds.color.white_alpha_100
            ).colorToHex()
            val availableTxt = ContextCompat.getColor(activity, ResourceIds.color.white_alpha_60).colorToHex()
            val coinTxt = ContextCompat.getColor(activity, ResourceIds.color.white_alpha_60).colorToHex()
            // Colors are passed as hex strings together with the amounts, and the format string
            // decides where they go in the HTML.
            val html = MultiLanguageManager.formatString(
                "format_coin_amount_duration_full",
                canUseCoinColor, 8, canUseCoin,
                availableTxt, 8,
                coinTxt,
                8, coinNum
            )
            // For a selectedIndex other than 0, the coin text keeps its previous value.
            binding.miCoinMsg.text = html.fromHtmlString()
        }
    }
    
    /**
     * Image resources the dialog can show after a successful or a failed payment.
     */
    override fun getPaySuccessImageRes(): Int = ResourceIds.drawable.img_pay_success
    
    override fun getPayFailImageRes(): Int = ResourceIds.drawable.img_pay_fail
    
    /**
     * Swaps the horizontal order of the play card and coin views by rewriting their end
     * constraints, then places or hides the platform guide.
     */
    private fun updateCoinAndPlayCardLayout(showArg: Boolean) {
        val lp1: ConstraintLayout.LayoutParams
        val lp2: ConstraintLayout.LayoutParams
        if (showArg) {
            binding.miCloudCoin.setVisible()
            lp1 = binding.playCard.layoutParams as ConstraintLayout.LayoutParams
            // The play card now ends at the coin view's start, 6dp away; setting endToEnd to UNSET
            // drops its old parent anchor so the two constraints do not both apply.
            lp1.endToStart = ResourceIds.Ids.clMiCloudCoin
            lp1.endToEnd = ConstraintLayout.LayoutParams.UNSET
            lp1.marginEnd = 6.dpToPx()
            binding.playCard.layoutParams = lp1
            lp2 = binding.miCloudCoin.layoutParams as ConstraintLayout.LayoutParams
            // 0 is ConstraintLayout's PARENT_ID, so the coin view is pinned to the parent's end
            // with no margin.
            lp2.endToEnd = 0
            lp2.endToStart = ConstraintLayout.LayoutParams.UNSET
            lp2.marginEnd = 0.dpToPx()
            binding.miCloudCoin.layoutParams = lp2
        } else {
            // Mirror of the branch above: the coin view sits to the left of the play card, and the
            // play card takes the parent end.
            binding.miCloudCoin.setInvisible()
            lp1 = binding.miCloudCoin.layoutParams as ConstraintLayout.LayoutParams
            lp1.endToStart = ResourceIds.Ids.clPlayCard
            lp1.endToEnd = ConstraintLayout.LayoutParams.UNSET
            lp1.marginEnd = 6.dpToPx()
            binding.miCloudCoin.layoutParams = lp1

            lp2 = binding.playCard.layoutParams as ConstraintLayout.LayoutParams
            lp2.endToEnd = 0
            lp2.endToStart = ConstraintLayout.LayoutParams.UNSET
            lp2.marginEnd = 0.dpToPx()
            binding.playCard.layoutParams = lp2
        }
        // When the guide feature is shielded, the guide is hidden. Otherwise its position is
        // computed after walletInfo has been laid out, because the check compares measured edges.
        if (CloudConfig.isFeatureShielded(activity, "cg.key_function_all_platform_available_guide")) {
            binding.allPlatformGuide.setGone()
        } else {
            // 调整全平台可用指引位置
            binding.walletInfo.post { adjustAllPlatformGuide() }
        }
    }

    /**
     * Widens touch areas only for detail views that are visible now; each update is posted so hit
     * rects come from the finished layout.
     */
    private fun updateTouchAreas() {
        if (binding.activeDetailV2.isVisible) {
            binding.activeDetailV2.post { expandDetailV2TouchArea() }
        }
        if (binding.activeDetail.isVisible) {
            binding.activeDetail.post { expandDetailTouchArea() }
        }
    }
    
    /**
     * Posted so the close button's top is known when adjustCloseButtonPosition checks it.
     */
    override fun onAttachedToWindow() {
        // 附加到窗口时调整关闭按钮位置
        binding.close.post { adjustCloseButtonPosition() }
    }
    
    /**
     * Extension helpers in the companion can read the private binding and animator fields of the
     * PaymentUIV1 they are called on.
     */
    companion object {

        // 扩展关闭按钮触摸区域
        private inline fun PaymentUIV1.expandCloseTouchArea() {
            val binding = PaymentUIV1.run { this@expandCloseTouchArea.binding }
            binding.run {
                val closeRect = Rect()
                // getHitRect returns bounds in the parent's coordinates, so the delegate covers
                // the right area only when rootContainer is the close button's parent.
                close.getHitRect(closeRect)
                
                // 使用固定 dp 值动态扩展触摸区域
                val extraPaddingDp = 12 // 每边额外扩展 12dp
                val extraPaddingPx = extraPaddingDp.dpToPx()
                
                // Example at density 3: 12dp is 36 px per side, so a 72 px square button gets a
                // 144 px square target.
                closeRect.top -= extraPaddingPx
                closeRect.bottom += extraPaddingPx
                closeRect.left -= extraPaddingPx
                closeRect.right += extraPaddingPx
                
                // 创建委托，让 rootContainer 转发触摸事件
                val closeAreaDelegate = TouchDelegate(closeRect, close)
                // A view holds one touch delegate, so this replaces any earlier delegate on
                // rootContainer.
                rootContainer.touchDelegate = closeAreaDelegate
            }
        }

        // 调整关闭按钮位置
        private inline fun PaymentUIV1.adjustCloseButtonPosition() {

            val closeButton = PaymentUIV1.run { this@adjustCloseButtonPosition.binding }.close

            // 如果 top<=0，则动态调整关闭按钮位置
            if (closeButton.top <= 0) {
                // top <= 0 means the laid-out button reaches the parent's top edge or beyond; it
                // is then anchored to the top with a 10dp margin.
                val layoutParams = closeButton.layoutParams as ConstraintLayout.LayoutParams
                // 垂直偏移置 0，顶部留 10dp
                layoutParams.verticalBias = 0f
                layoutParams.topMargin = 10.dpToPx()
                layoutParams.bottomMargin = 0
                closeButton.layoutParams = layoutParams
            }
        }

        /**
         * If the guide, starting at the tab highlight's left edge, would pass walletInfo's left
         * edge minus 8dp, it is re-anchored to end 8dp before walletInfo; otherwise it starts at
         * the parent.
         */
        private inline fun PaymentUIV1.adjustAllPlatformGuide() {

            val binding = PaymentUIV1.run { this@adjustAllPlatformGuide.binding }

            // Logs the guide's right edge and the walletInfo limit, which helps when checking the
            // comparison below.
            SoraLog.instance.debug("ivAllPlatformGuide.right = ${binding.allPlatformGuide.right}, clWalletInfo.left = ${binding.walletInfo.left - 8.dpToPx()}")
            
            // 判断 selectTabBg 的左边距加上 ivAllPlatformGuide 的宽度是否超过 clWalletInfo 的左边距 - 8dp
            if (
                binding.selectTabBg.left + binding.allPlatformGuide.width
                > binding.walletInfo.left - 8.dpToPx()
            ) {
                // 重置约束为相对于 clWalletInfo 的左边
                val layoutParams = binding.allPlatformGuide.layoutParams as ConstraintLayout.LayoutParams
                // Example at density 3: selectTabBg.left 40, guide width 300 and walletInfo.left
                // 320 give 340 > 296, so this branch runs.
                layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
                layoutParams.endToStart = ResourceIds.Ids.clWalletInfo
                layoutParams.marginEnd = 8.dpToPx()
                binding.allPlatformGuide.layoutParams = layoutParams
            } else {
                val layoutParams = binding.allPlatformGuide.layoutParams as ConstraintLayout.LayoutParams
                // The guide is anchored to the parent's start with no end constraint and no
                // margin.
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET
                layoutParams.marginEnd = 0
                binding.allPlatformGuide.layoutParams = layoutParams
            }
            
            // 确保视图可见
            binding.allPlatformGuide.setVisible()
        }

        // 启动活动商品动画
        private inline fun PaymentUIV1.startActiveGoodsAnimation(animators: List<Animator>) {
            // 停止之前的动画
            activeGoodsAnimatorSet?.cancel()

            // 创建动画集合
            activeGoodsAnimatorSet = AnimatorSet().apply {
                // playTogether starts every collected animator at once, and each one still keeps
                // its own startDelay.
                playTogether(animators)
            }

            // 开始动画
            activeGoodsAnimatorSet?.start()
            // The listener is added after start; when the set ends or is cancelled, it triggers
            // updateTouchAreas.
            activeGoodsAnimatorSet?.addListener(DialogAnimatorListener(this@startActiveGoodsAnimation))
        }

        // 启动常规商品动画
        private inline fun PaymentUIV1.startConventionalGoodsAnimation(animators: List<Animator>) {
            // 停止之前的动画
            conventionalGoodsAnimatorSet?.cancel()

            // 创建动画集合
            conventionalGoodsAnimatorSet = android.animation.AnimatorSet().apply {
                // Built like the active set but without a listener.
                playTogether(animators)
            }

            // 开始动画
            conventionalGoodsAnimatorSet?.start()
        }

        // 更新 selectTabBg 的 marginTop（动画回调）
        private inline fun PaymentUIV1.updateTabSelectMargin(
            tabSelectBgLp: ConstraintLayout.LayoutParams,
            animator: ValueAnimator
        ) {
            // The float margin is truncated to an int, so 87.9 becomes 87 px; the same params
            // object is changed and reassigned on each frame so the layout updates.
            val animatedValue = animator.animatedValue as Float
            tabSelectBgLp.setMargins(
                tabSelectBgLp.leftMargin,
                animatedValue.toInt(),
                tabSelectBgLp.rightMargin,
                tabSelectBgLp.bottomMargin
            )
            PaymentUIV1.run { this@updateTabSelectMargin.binding }.tabSelectBg.layoutParams = tabSelectBgLp
        }

    /**
     * Fades the view from 0 to 1; alpha is set to 0 at once so the view stays hidden through any
     * start delay.
     */
    private inline fun createAlphaAnimator(
        view: View,
        animationItem: PaymentViewAnimationItem
    ): ObjectAnimator {
        // 设置初始状态
        view.alpha = 0f

        // 创建动画
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            // Config times are in seconds: duration 0.4 and delay 0.1 give 400 ms and 100 ms, and
            // a delay of 0 or less leaves startDelay unset.
            duration = (animationItem.duration * 1000).toLong()
            if (animationItem.delay > 0) {
                startDelay = (animationItem.delay * 1000).toLong()
            }
        }
    }

    /**
     * Builds up to two slide animators, one for each non-zero offset, each moving the translation
     * from the offset in dp back to 0.
     */
    private inline fun createPositionAnimators(
        view: View,
        animationItem: PaymentViewAnimationItem
    ): List<ValueAnimator> {
        val animators = ArrayList<ValueAnimator>()

        // A zero offset creates no animator and leaves translationX unchanged; offsetX 20 starts
        // the view 20dp to the right and slides it left into place.
        animationItem.offsetX.let { offsetX ->
            if (offsetX != 0) {
                // 设置初始位移
                view.translationX = offsetX.dpToPx().toFloat()

                // The start value matches the translation set just above, so the first frame does
                // not jump.
                val animatorX = ValueAnimator.ofFloat(
                    offsetX.dpToPx().toFloat(),
                    0f
                ).apply {
                    duration = (animationItem.duration * 1000).toLong()
                    addUpdateListener { updateTranslationX(view, it) }
                    if (animationItem.delay > 0) {
                        startDelay = (animationItem.delay * 1000).toLong()
                    }
                }
                animators.add(animatorX)
            }
        }

        // Works like the X axis; a negative offsetY such as -30 starts the view above its place
        // and slides it down.
        animationItem.offsetY.let { offsetY ->
            if (offsetY != 0) {
                // 设置初始位移
                view.translationY = offsetY.dpToPx().toFloat()

                val animatorY = ValueAnimator.ofFloat(
                    offsetY.dpToPx().toFloat(),
                    0f
                ).apply {
                    duration = (animationItem.duration * 1000).toLong()
                    addUpdateListener { updateTranslationY(view, it) }
                    if (animationItem.delay > 0) {
                        startDelay = (animationItem.delay * 1000).toLong()
                    }
                }
                animators.add(animatorY)
            }
        }

        return animators
    }

    /**
     * Turns one view's config items into animators in their listed order; types other than alpha
     * and position are skipped silently.
     */
    private inline fun createAnimators(
        view: View,
        animationItems: List<PaymentViewAnimationItem>
    ): List<Animator> {
        val animators = ArrayList<Animator>()

        for (item in animationItems) {
            // Several items of the same type on one view produce animators that run together on
            // the same property.
            when (item.type) {
                "alpha" -> {
                    val animator = createAlphaAnimator(view, item)
                    animators.add(animator)
                }

                "position" -> {
                    val positionAnimators = createPositionAnimators(view, item)
                    animators.addAll(positionAnimators)
                }
            }
        }

        return animators
    }

    // 动画更新方法
    private inline fun updateTranslationX(view: View, animator: ValueAnimator) {
        // The update listeners write the translation directly, because these ValueAnimators have
        // no target view.
        view.translationX = animator.animatedValue as Float
    }

    private inline fun updateTranslationY(view: View, animator: ValueAnimator) {
        view.translationY = animator.animatedValue as Float
    }
        
        /**
         * Widens the V2 detail hit area by 8dp per side, which is 24 px at density 3. The rect is
         * in the coordinates of activeDetailV2's parent, so the delegate lines up only when
         * activeGoodsContent is that parent.
         */
        private inline fun PaymentUIV1.expandDetailV2TouchArea() {
            val binding = PaymentUIV1.run { this@expandDetailV2TouchArea.binding }
            val detailRect = Rect()
            binding.activeDetailV2.getHitRect(detailRect)
            
            // 使用固定的 8dp 值动态扩展触摸区域
            val extraPaddingDp = 8 // 每边额外扩展 8dp
            val extraPaddingPx = extraPaddingDp.dpToPx()
            
            detailRect.top -= extraPaddingPx
            detailRect.bottom += extraPaddingPx
            detailRect.left -= extraPaddingPx
            detailRect.right += extraPaddingPx
            
            val detailAreaDelegate = TouchDelegate(detailRect, binding.activeDetailV2)
            // Replaces any earlier delegate on activeGoodsContent.
            binding.activeGoodsContent.touchDelegate = detailAreaDelegate
        }

        /**
         * Same widening for the plain detail entry, with 16dp per side, installed on activeTips;
         * the rect uses the coordinates of activeDetail's parent.
         */
        private inline fun PaymentUIV1.expandDetailTouchArea() {
            val binding = PaymentUIV1.run { this@expandDetailTouchArea.binding }

            val detailRect = Rect()
            binding.activeDetail.getHitRect(detailRect)

            val extraPaddingDp = 16 // 每边额外扩展 16dp
            val extraPaddingPx = extraPaddingDp.dpToPx()

            detailRect.top -= extraPaddingPx
            detailRect.bottom += extraPaddingPx
            detailRect.left -= extraPaddingPx
            detailRect.right += extraPaddingPx
            val detailAreaDelegate = TouchDelegate(detailRect, binding.activeDetail)
            // This delegate lives on activeTips and the V2 one on activeGoodsContent, so both can
            // be installed at once.
            binding.activeTips.touchDelegate = detailAreaDelegate
        }

        /**
         * Bridge that lets DialogAnimatorListener reach the private updateTouchAreas.
         */
        private inline fun postTouchAreaUpdate(paymentUI: PaymentUIV1) {
            paymentUI.updateTouchAreas()
        }
    }
    
}
