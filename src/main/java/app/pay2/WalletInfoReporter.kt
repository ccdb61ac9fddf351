package app.pay2

import account.WalletDataCenter
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.zennorio.commonlib.http.entity.WalletInfo

/**
 * 接口返回时用返回的钱包数据更新本地钱包信息
 */
object WalletInfoReporter : (BaseEntity<WalletInfo>) -> BaseEntity<WalletInfo> {
    override fun invoke(entity: BaseEntity<WalletInfo>): BaseEntity<WalletInfo> {
        // A response without data (an error) leaves the local wallet as it is.
        if (entity.data == null) return entity
        // A field missing from the data reaches updateWallet as 0.
        WalletDataCenter.updateWallet(
            entity.data?.freeTime?.freeTime ?: 0L,
            entity.data?.coin?.coinNum ?: 0L,
            entity.data?.playCard?.remainingSeconds ?: 0L,
            entity.data?.coin?.exchange ?: 0
        )
        return entity
    }
}
