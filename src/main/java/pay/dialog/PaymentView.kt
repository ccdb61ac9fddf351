package pay.dialog

import android.view.View
import app.pay2.PayViewModel
import com.landaren.zennorio.commonlib.bean.StorePage
import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodItem
import com.landaren.zennorio.interfaces.pay.http.entity.PayItemBean

/**
 * The look of the pay dialog. PayDialog keeps the state (selected tab, goods, wallet, payment)
 * and tells its view what to show. Tab 0 is the cloud goods (play cards, cloud coins), tab 1 the
 * game goods.
 */
interface PaymentView {

    /** The inflated layout; valid after [bindDialog]. */
    fun getRootView(): View

    /** Inflates the layout for [dialog]; runs first. */
    fun bindDialog(dialog: PayDialog)

    fun setupGoodsLists(
        onConventionalGoodsItemClick: (PayItemBean) -> Unit,
        onActiveGoodsItemClick: (GameGoodItem) -> Unit,
        onShowDesDialog: (String, CharSequence, Int) -> Unit
    )

    /** Cloud goods to list; null clears the list. */
    fun setConventionalGoods(goods: List<PayItemBean>?)

    /** Game goods to list; null clears the list. */
    fun setActiveGoods(goods: List<GameGoodItem>?)

    fun bindClickListeners(
        onCloseClick: () -> Unit,
        onTabActiveGoodsClick: () -> Unit,
        onTabConventionalGoodsClick: () -> Unit,
        onActiveDetailClick: () -> Unit,
        onActiveDetailV2Click: () -> Unit,
        onPlayCardClick: () -> Unit,
        onMiCloudCoinClick: () -> Unit
    )

    /** Marks tab [tabIndex] selected. */
    fun selectTab(tabIndex: Int)

    fun selectActiveTab()

    fun selectConventionalTab()

    /** Shows the tab column (both tabs have goods). */
    fun showTabBackground()

    /** Hides the tab column (only one kind of goods). */
    fun hideTabBackground()

    /** Moves the selection mark to tab [top], with or without animation. */
    fun animateTopMargin(top: Int, animate: Boolean)

    /** The dialog is going away. */
    fun onRelease()

    /** Shows the game goods page. */
    fun showGoodsPage(resetSelection: Boolean, viewModel: PayViewModel)

    /** Shows the cloud goods page. */
    fun showPayContent(success: Boolean, viewModel: PayViewModel)

    /** Shows the wallet (play card, cloud coins) for tab [selectedIndex]. */
    fun bindWalletInfo(viewModel: PayViewModel, selectedIndex: Int)

    /** Shows the store page art (character, background, titles). */
    fun loadCharacterImages(storePage: StorePage?)

    /** Image of the "paid" notice. */
    fun getPaySuccessImageRes(): Int

    /** Image of the "not paid" notice. */
    fun getPayFailImageRes(): Int

    fun onAttachedToWindow()
}
