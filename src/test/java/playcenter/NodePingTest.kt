package playcenter

import com.landaren.zennorio.main.HomeScreen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.GameRoutes
import stubserver.StubServer

/** The launch's node ping, on a fresh process (the ping result is kept for minutes). */
@RunWith(RobolectricTestRunner::class)
class NodePingTest {

    @Before
    fun setUp() = GameStart.setUp()

    @After
    fun tearDown() = HomeScreen.tearDown()

    @Test
    fun aNodeThePingCannotReachIsNotDispatchedTo() {
        // The first node's ping server is out of reach: the ping keeps only the other node.
        GameRoutes.nodes[0].put("port", 1)
        val game = GameStart.startGame()
        val node = StubServer.calls.last { it.path == "dispatcher/api/paasDispatch" }.json().optString("node")
        assertTrue(node, node.contains("node-north") && !node.contains("node-east"))
        assertTrue(game.dispatchMessage.contains("node-north"))
    }
}
