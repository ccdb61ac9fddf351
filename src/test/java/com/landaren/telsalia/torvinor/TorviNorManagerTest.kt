/*
 * Checks TorviNorManager's observer list: an observer added twice gets each message once, and
 * after removal it gets none. The test runs under the combo SDK's ComboApplication.
 */
package com.landaren.telsalia.torvinor

import com.torvinor.openapi.ComboApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The app's own Application (CloudApplication) is not in the build yet; the combo SDK's is.
@RunWith(RobolectricTestRunner::class)
@Config(application = ComboApplication::class)
class TorviNorManagerTest {

    @Test
    fun anObserverAddedTwiceHearsEachMessageOnce() {
        val heard = ArrayList<String>()
        val observer = object : TorviNorManager.TorviNorObserver() {
            override fun onUnitySend(message: String) {
                heard += message
            }
        }
        val manager = TorviNorManager.getInstance()
        manager.setObserver(observer)
        // The second add of the same instance must change nothing. A duplicate entry would put
        // "hello" into heard twice.
        manager.setObserver(observer)
        manager.sendUnityMessage("hello")
        manager.removeObserver(observer)
        // This message is sent after removal, so heard must still hold only "hello".
        manager.sendUnityMessage("gone")

        assertEquals(listOf("hello"), heard)
    }
}
