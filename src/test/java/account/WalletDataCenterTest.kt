package account

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WalletDataCenterTest {

    @Test
    fun walletWorkWaitsForTheFirstWalletAnswerAfterLogin() {
        val done = ArrayList<String>()
        var told = 0
        // What a login does: the wallet is not loaded yet and the home page listens.
        WalletDataCenter.isReady = false
        WalletDataCenter.listener = { told++ }

        WalletDataCenter.execute { done += "foreground ${WalletDataCenter.freeTime}" }
        assertTrue(done.isEmpty())

        WalletDataCenter.updateWallet(freeTime = 90, coinCount = 12, playCardSeconds = 3600, exchange = 10)

        assertEquals(listOf("foreground 90"), done)
        assertEquals(1, told)
        assertEquals(12L, WalletDataCenter.getCoinCount())
        assertEquals(3600L, WalletDataCenter.coinExpireTime)

        // Once loaded, work runs at once and runs once.
        WalletDataCenter.execute { done += "later" }
        WalletDataCenter.updateWallet(80, 12, 0, 10)
        assertEquals(listOf("foreground 90", "later"), done)
    }
}
