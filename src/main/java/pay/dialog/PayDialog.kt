/*
 * Shows the store as a full-screen, transparent AppCompatDialog whose views belong to a
 * PaymentView; the dialog wires that view's clicks and the PayViewModel's LiveData together. When
 * goods arrive, the tab to show is chosen. A click on an item runs a TaskChain of checks behind a
 * loading dialog, and the view model's pay result opens a ConfirmDialog whose confirm runs the
 * follow-up step. Dialogs opened through showResultNotice, showDesDialog or the chain's notice
 * block are kept in openDialogs. On dismiss, the observers are removed, polling stops, those
 * dialogs close, and PayHolder is told last.
 */
package pay.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Observer
import app.context.HtmlConverter
import app.dialog.ConfirmDialog
import app.dialog.LoadingDialog
import app.dialog.TitleMessageDialog
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.pay2.PayResultBean
import app.pay2.PayViewModel
import com.landaren.telsalia.pay.module.Type
import com.landaren.zennorio.commonlib.bean.StorePage
import com.landaren.zennorio.commonlib.http.entity.WalletInfo
import com.landaren.zennorio.commonlib.utils.dismissDialogSafely
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.interfaces.pay.PayService
import com.landaren.zennorio.interfaces.pay.http.entity.CreateOrderItemBean
import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodItem
import com.landaren.zennorio.interfaces.pay.http.entity.PayGoodsBean
import com.landaren.zennorio.interfaces.pay.http.entity.PayItemBean
import pay.PayCommonManager
import pay.PayHolder
import pay.task.CheckConventionalGoodsTeenagerTask
import pay.task.CheckGameGoodsV2Task
import pay.task.CheckGoodsPurchasableTask
import pay.task.CheckGoodsTask
import pay.task.CheckPlayCardStatusTask
import pay.task.CheckQueueGuideTask
import pay.task.CheckTeenagerTask
import pay.task.PayDialogData
import taskchain.TaskChain

/**
 * The store: cloud goods (play cards, cloud coins; tab 0) and game goods (tab 1), the wallet, and
 * the payment of the chosen item. A click first runs the item's checks (minor check, goods still
 * on sale and purchasable, play-card limit, queue guide); only then does the payment start. Its
 * result shows as a notice: paid, not paid (pay again), or an account error (log in again).
 */
class PayDialog(
    val activity: AppCompatActivity,
    val viewModel: PayViewModel,
    val payHolder: PayHolder,
    initialTab: Int = PayService.TAB_ACTIVE_GOODS,
    private val paymentView: PaymentView = PaymentDialogView(),
    private val onTouch: (MotionEvent) -> Unit = {},
) : AppCompatDialog(activity) {

    /** The product being paid; set by the check chains, read when the result comes. */
    var selectedProduct: CreateOrderItemBean? = null

    /** Dialogs opened over this one; they close with it. */
    val openDialogs = mutableListOf<Dialog>()

    /** The tab on show: PayService.TAB_CONVENTIONAL_GOODS or TAB_ACTIVE_GOODS. */
    var payTypeIndex = initialTab
        // Only selectTab changes it, so this value always matches the tab on show.
        private set

    // Each observer is kept in a field so that onDismissed can remove the very instance it
    // registered; a fresh lambda there would remove nothing.
    private val goodsObserver = Observer<PayGoodsBean?> { showGoods(it) }
    private val payItemsObserver = Observer<List<PayItemBean>?> { paymentView.setConventionalGoods(it) }
    // Ignores the emitted value and rebinds the wallet from the view model for the tab on show.
    private val walletObserver = Observer<WalletInfo?> { paymentView.bindWalletInfo(viewModel, payTypeIndex) }
    // Only a true event requests the wallet; false and null do nothing.
    private val walletRefreshObserver = Observer<Boolean?> { if (it == true) viewModel.requestWallet() }
    private val payResultObserver = Observer<PayResultBean?> { it?.let(::onPayResult) }
    private val storePageObserver = Observer<StorePage?> { paymentView.loadCharacterImages(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bindDialog comes first, so the view knows its dialog before anything else asks it for
        // its root view or lists.
        paymentView.bindDialog(this)
        setContentView(paymentView.getRootView())
        // A transparent window background with a MATCH_PARENT layout leaves the root view alone to
        // decide what is drawn across the full screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A touch outside does not close the store. Cancel is not turned off, so the back key
        // still can close it.
        setCanceledOnTouchOutside(false)
        // Every way of closing, whether dismiss() or a cancel, runs onDismissed, which is where
        // all the cleanup lives.
        setOnDismissListener { onDismissed() }

        paymentView.setupGoodsLists(::onConventionalGoodsItemClick, ::onActiveGoodsItemClick, ::showDesDialog)
        paymentView.bindClickListeners(
            onCloseClick = ::onCloseClick,
            onTabActiveGoodsClick = { selectTab(PayService.TAB_ACTIVE_GOODS, true) },
            onTabConventionalGoodsClick = { selectTab(PayService.TAB_CONVENTIONAL_GOODS, true) },
            onActiveDetailClick = ::showActiveDetail,
            onActiveDetailV2Click = ::showActiveDetail,
            // Play cards and cloud coins are sold on the cloud goods tab.
            onPlayCardClick = { selectTab(PayService.TAB_CONVENTIONAL_GOODS, true) },
            onMiCloudCoinClick = { selectTab(PayService.TAB_CONVENTIONAL_GOODS, true) },
        )

        // These observers are tied to the activity's lifecycle, not the dialog's, so they would
        // outlive a closed dialog unless onDismissed removes them.
        viewModel.goodsLiveData.observe(activity, goodsObserver)
        viewModel.payItemsLiveData.observe(activity, payItemsObserver)
        viewModel.walletLiveData.observe(activity, walletObserver)
        viewModel.walletRefreshEvent().observe(activity, walletRefreshObserver)
        viewModel.payResultLiveData.observe(activity, payResultObserver)
        viewModel.storePageLiveData.observe(activity, storePageObserver)

        // Renders from the values that PayCommonManager and the view model hold right now, whether
        // or not the LiveData have delivered yet.
        paymentView.loadCharacterImages(PayCommonManager.storePage)
        showGoods(viewModel.payGoods)
        // Started here and stopped in onDismissed; the two calls must stay paired.
        viewModel.startStorePagePolling()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        paymentView.onAttachedToWindow()
        WindowFlagAction(this).invoke()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // onTouch sees each event first, even one the dialog's views then consume, and it has no
        // say in the dispatch.
        onTouch(ev)
        return super.dispatchTouchEvent(ev)
    }

    /** Shows tab [tabIndex]: its goods, its wallet line and the tab mark. */
    fun selectTab(tabIndex: Int, animate: Boolean) {
        // Set first, so the wallet observer and later reads see the new tab.
        payTypeIndex = tabIndex
        paymentView.selectTab(tabIndex)
        paymentView.animateTopMargin(tabIndex, animate)
        // The game goods tab shows the goods page; any other index, including the cloud tab, shows
        // the pay content.
        if (tabIndex == PayService.TAB_ACTIVE_GOODS) {
            paymentView.showGoodsPage(true, viewModel)
        } else {
            paymentView.showPayContent(true, viewModel)
        }
        paymentView.bindWalletInfo(viewModel, tabIndex)
    }

    fun onCloseClick() {
        dismiss()
    }

    /** The checks of a cloud good passed; its payment starts. */
    fun onCoinPayConfirmed(loadingDialog: LoadingDialog) {
        dismissDialogSafely(loadingDialog, activity)
        // With no product selected nothing is paid, but the loading dialog is still closed.
        selectedProduct?.let { viewModel.payWithPlatform(it) }
    }

    /** Pays the selected cloud good again, after a payment that did not go through. */
    fun retryPayment() {
        // Pays the product kept from the last check chain; if it is null, nothing happens.
        selectedProduct?.let { viewModel.payWithPlatform(it) }
    }

    private fun showGoods(goods: PayGoodsBean?) {
        // Null goods count as empty for both kinds.
        val hasGameGoods = !goods?.gameGoodsItemListV2.isNullOrEmpty()
        val hasCloudGoods = !goods?.payItemBeanList.isNullOrEmpty()
        paymentView.setActiveGoods(goods?.gameGoodsItemListV2)
        if (hasGameGoods && hasCloudGoods) paymentView.showTabBackground() else paymentView.hideTabBackground()
        // A tab without goods is not kept when the other one has some.
        val tab = when {
            // Example: on the game goods tab with no game goods but some cloud goods, the cloud
            // tab is shown. If both kinds are empty, the current tab stays.
            payTypeIndex == PayService.TAB_ACTIVE_GOODS && !hasGameGoods && hasCloudGoods -> PayService.TAB_CONVENTIONAL_GOODS
            payTypeIndex != PayService.TAB_ACTIVE_GOODS && !hasCloudGoods && hasGameGoods -> PayService.TAB_ACTIVE_GOODS
            else -> payTypeIndex
        }
        // No animation, because this switch follows the data rather than a tap.
        selectTab(tab, false)
    }

    private fun onConventionalGoodsItemClick(item: PayItemBean) {
        // The loading dialog is shown before the chain starts and is handed to its data and to
        // each callback so that they can close it.
        val loading = LoadingDialog(activity)
        loading.show()
        // The checks are added in this order: minor check, goods, play-card status, queue guide.
        TaskChain(
            activity,
            PayDialogData(
                payItem = item,
                loading = loading,
                showDesDialogBlock = ::showDesDialog,
                needAddToNoticeDialogBlock = { openDialogs.add(it) }
            ),
            moduleName = "Payment",
            logEnabled = true,
            onSuccess = ConventionalGoodsSuccessCallback(loading, this),
            onFailure = ConventionalGoodsFailureCallback(loading, this),
            onCancel = ConventionalGoodsDoneCallback(loading, this)
        ).addTasks(
            CheckConventionalGoodsTeenagerTask(),
            CheckGoodsTask(viewModel),
            CheckPlayCardStatusTask(viewModel),
            CheckQueueGuideTask()
        ).succeed()
    }

    private fun onActiveGoodsItemClick(item: GameGoodItem) {
        val loading = LoadingDialog(activity)
        loading.show()
        // Same pattern as for cloud goods, with the game goods checks: minor check, goods,
        // purchasable, queue guide.
        TaskChain(
            activity,
            PayDialogData(
                goodItem = item,
                loading = loading,
                showDesDialogBlock = ::showDesDialog,
                needAddToNoticeDialogBlock = { openDialogs.add(it) }
            ),
            moduleName = "Payment",
            logEnabled = true,
            onSuccess = ActiveGoodSelectSuccessCallback(loading, this),
            onFailure = ActiveGoodSelectFailureCallback(loading, this),
            onCancel = ActiveGoodSelectDoneCallback(loading, this)
        ).addTasks(
            CheckTeenagerTask(),
            CheckGameGoodsV2Task(viewModel),
            CheckGoodsPurchasableTask(),
            CheckQueueGuideTask()
        ).succeed()
    }

    private fun onPayResult(result: PayResultBean) {
        // Logs the type and order number of every result before any notice appears.
        SoraLog.d("PayDialog onPayResult: ${result.type}, orderNo = ${result.orderNo}")
        // Every type other than SUCCESS, CANCEL and ACCOUNT_ERROR is treated as a failed payment,
        // whose button runs DismissAndCheckOrderAction.
        when (result.type) {
            Type.SUCCESS -> showResultNotice(
                paymentView.getPaySuccessImageRes(),
                MultiLanguageManager.translate("pay_success"),
                MultiLanguageManager.translate("pay_success_desc"),
                MultiLanguageManager.translate("common_i_know")
            ) { DismissAndRunAction(it, PaySuccessHolderBlock(this)) }

            // A cancel needs no notice; the goods stay on show.
            Type.CANCEL -> MultiLanguageManager.translate("payment_cancelled").showToast()

            // An account error shows the server's message when it is not empty, and the generic
            // text otherwise; only this case's button leads to DismissAndLogoutAction.
            Type.ACCOUNT_ERROR -> showResultNotice(
                paymentView.getPayFailImageRes(),
                MultiLanguageManager.translate("pay_failed"),
                result.message.takeUnless { it.isNullOrEmpty() } ?: MultiLanguageManager.translate("pay_failed_desc"),
                MultiLanguageManager.translate("common_i_know")
            ) { DismissAndLogoutAction(it) }

            else -> showResultNotice(
                paymentView.getPayFailImageRes(),
                MultiLanguageManager.translate("pay_failed"),
                result.message.takeUnless { it.isNullOrEmpty() } ?: MultiLanguageManager.translate("pay_failed_desc"),
                MultiLanguageManager.translate("pay_continue")
            ) { DismissAndCheckOrderAction(it, this) }
        }
    }

    private fun showResultNotice(
        imageResId: Int,
        title: String,
        desc: String,
        buttonText: String,
        action: (ConfirmDialog) -> () -> Unit
    ) {
        // No notice is shown once the activity is finishing or destroyed, because showing a dialog
        // on such an activity can throw.
        if (activity.isFinishing || activity.isDestroyed) return
        val notice = ConfirmDialog(activity, imageResId, title, desc, buttonText)
        // action receives the notice itself, so the confirm step it returns can refer to that
        // notice, for example to close it before doing its own work.
        notice.onConfirm = action(notice)
        // Kept so that closing the store closes this notice too.
        openDialogs.add(notice)
        notice.show()
    }

    private fun showDesDialog(title: String, content: CharSequence, width: Int) {
        if (activity.isFinishing || activity.isDestroyed) return
        // width is in pixels; showActiveDetail passes 280 dp converted with dpToPx.
        val desDialog = TitleMessageDialog(activity).apply {
            this.title = title
            this.message = content
            this.width = width
        }
        openDialogs.add(desDialog)
        desDialog.show()
    }

    private fun showActiveDetail() {
        showDesDialog(
            MultiLanguageManager.translate("goods_game_page_event_detail_dialog_title"),
            HtmlConverter.fromHtmlString(MultiLanguageManager.translate("goods_game_page_event_detail_dialog_content")),
            280.dpToPx()
        )
    }

    private fun onDismissed() {
        // Each removal uses the same observer field that onCreate registered.
        viewModel.goodsLiveData.removeObserver(goodsObserver)
        viewModel.payItemsLiveData.removeObserver(payItemsObserver)
        viewModel.walletLiveData.removeObserver(walletObserver)
        viewModel.walletRefreshEvent().removeObserver(walletRefreshObserver)
        viewModel.payResultLiveData.removeObserver(payResultObserver)
        viewModel.storePageLiveData.removeObserver(storePageObserver)
        viewModel.stopStorePagePolling()
        // Only dialogs still showing are dismissed; the list is then cleared so that a later pass
        // finds nothing left.
        openDialogs.forEach { if (it.isShowing) it.dismiss() }
        openDialogs.clear()
        paymentView.onRelease()
        // Called last, so PayHolder's CANCEL result and dismiss callback come after all the
        // cleanup. The holder ignores the call unless this is its current dialog.
        payHolder.onPayDialogDismissed(this)
    }
}
