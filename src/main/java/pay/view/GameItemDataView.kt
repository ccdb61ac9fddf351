package pay.view

import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodItem

/**
 * A row of the game goods list (month cards, crystals, passes, packs); the adapter hands it its
 * item.
 */
interface GameItemDataView {
    fun setData(payItemBean: GameGoodItem)
}
