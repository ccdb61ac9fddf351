/*
 * Reads the wallet through WalletRepository from StubServer, with PayRoutes.wallet setting the
 * answer, and checks that WalletDataCenter keeps the numbers for the rest of the app. Answers come
 * through the main looper, so each read polls it until an answer or a 5-second deadline. tearDown
 * puts back an empty wallet and registers PayRoutes again after a test swapped the wallet route.
 */
package app.pay2

import account.WalletDataCenter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.PayRoutes
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class WalletRepositoryTest {

    @Before
    fun setUp() {
        StubServer.start()
    }

    @After
    fun tearDown() {
        PayRoutes.wallet = PayRoutes.emptyWallet()
        PayRoutes.register()
    }

    @Test
    fun walletIsReadAndKeptForTheRestOfTheApp() {
        PayRoutes.wallet = PayRoutes.emptyWallet()
            .put("coin", JSONObject().put("coin_num", 120).put("coin_limit", 0).put("exchange", 10))
        // -1 means no answer yet, -2 an answer without coins.
        var coins = -1L
        WalletRepository().getWalletInfo().subscribe { coins = it.data?.coin?.coinNum ?: -2L }
        val deadline = System.currentTimeMillis() + 5000
        while (coins == -1L && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(120L, coins)
        // WalletDataCenter is a shared object, so the coins read by the repository are visible
        // there too.
        assertEquals(120L, WalletDataCenter.getCoinCount())
    }

    @Test
    fun anAnswerWithoutDataKeepsTheWalletAlreadyRead() {
        PayRoutes.wallet = PayRoutes.emptyWallet()
            .put("coin", JSONObject().put("coin_num", 120).put("coin_limit", 0).put("exchange", 10))
        readWallet()
        // The second answer carries no data at all.
        StubServer.route("wallet/wallet/get") { StubServer.ok(null) }
        readWallet()
        assertEquals(120L, WalletDataCenter.getCoinCount())
        // The exchange value of 10 from the first read is what getMaxFreeCount reports, and it
        // survives the empty answer.
        assertEquals(10, WalletDataCenter.getMaxFreeCount())
    }

    /** Asks for the wallet and waits for its answer. */
    private fun readWallet() {
        var answered = false
        WalletRepository().getWalletInfo().subscribe { answered = true }
        val deadline = System.currentTimeMillis() + 5000
        while (!answered && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(answered)
    }
}
