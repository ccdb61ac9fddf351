/*
 * Checks how TrackRequestManager uploads tracker points to StubServer, which records each call.
 * Tracker uploads are the recorded POSTs to the empty path. setUp starts the server, gives the
 * emulated device an Android id, stores the user-agreement flag and runs AppUtils.initTracker, so
 * that Tracker.instance has its config and data provider. trackLoginAndAwaitUpload tracks a LOGIN
 * action and waits for a new upload of it. uploadOnePoint calls upload directly on one built point
 * and reports which callback ran.
 */
package track

import android.app.Application
import android.os.Looper
import android.provider.Settings
import app.startup.AppUtils
import app.tracker.Tracker
import app.tracker.request.TrackRequest
import com.landaren.sora.tracker.entities.LogInfo
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.CommonTrackBodyInfo
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class TrackRequestManagerTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        StubServer.start()
        app = RuntimeEnvironment.getApplication()
        // A device has an Android id; the emulated one has none until it is given one.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // The user agreement is stored, and the start sets the tracker up.
        SPUtils.getSp().edit().putString("comm_app_first_run_dia_agree_new", "1").commit()
        AppUtils.initTracker(app, app)
    }

    /**
     * Each byte is written as two lowercase hex digits; a negative byte such as -1 gives "ff".
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

    private fun trackerUploads() = StubServer.calls.filter { it.path == "" && it.method == "POST" }

    private fun trackLoginAndAwaitUpload(): StubServer.Call {
        // Only uploads recorded after this count are searched, so an earlier login upload from
        // setUp or another test is not taken.
        val before = trackerUploads().size
        ActionType.LOGIN.track(app, shouldBackground = true)

        val deadline = System.currentTimeMillis() + 10_000
        // The loop idles the main looper and waits 20 ms per round, until a new upload carries
        // playerAppLogin or 10 s of real time pass.
        while (trackerUploads().drop(before).none { it.body.contains("playerAppLogin") } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If nothing arrived, last throws NoSuchElementException and the test fails here.
        return trackerUploads().drop(before).last { it.body.contains("playerAppLogin") }
    }

    @Test
    fun aTrackedActionIsUploadedSignedToTheTrackerHost() {
        val upload = trackLoginAndAwaitUpload()
        // The content-md5 header must be the hex MD5 of the exact body bytes.
        val md5 = hex(MessageDigest.getInstance("MD5").digest(upload.body.toByteArray()))
        assertEquals("hmac-sha1", upload.headers["cms-signature"])
        assertEquals(md5, upload.headers["content-md5"])
        // The signed text joins the method, the body MD5, the content type, the date header and
        // the algorithm name with newlines; its HMAC-SHA1 under the tracker's logKey, in hex, must
        // equal the authorization header.
        val signed = "POST\n$md5\napplication/json\n${upload.headers["date"]}\nhmac-sha1"
        val mac = Mac.getInstance("HmacSHA1").apply {
            init(SecretKeySpec(Tracker.instance.trackConfig!!.logKey.toByteArray(), "HmacSHA1"))
        }
        assertEquals(hex(mac.doFinal(signed.toByteArray())), upload.headers["authorization"])
    }

    @Test
    fun withASpareUrlGivenAtInitPointsAreStillStoredAndUploaded() {
        val tracker = Tracker.instance
        // Tracker is set up again with the same config and data provider, and only spareUrl is
        // added.
        Tracker.init(app, tracker.trackConfig!!, tracker.dataProvider!!, TrackRequestManager(), spareUrl = "https://spare.example.com/log")

        // The point goes through the store and reaches the tracker host.
        trackLoginAndAwaitUpload()
    }

    private fun uploadOnePoint(body: CommonTrackBodyInfo): String {
        val point = Tracker.instance.createBuilder().apply {
            setLogInfo(LogInfo<CommonTrackBodyInfo>().apply {
                actionId = ActionType.LOGIN.actionId
                actionName = ActionType.LOGIN.actionName
                setcBody(body)
            })
        }.build()
        // outcome is read right after upload returns, so it shows only a callback made before
        // then; "none" means that neither callback ran in time.
        var outcome = "none"
        TrackRequestManager().upload(listOf(point), object : TrackRequest.UploadCallback {
            override fun onSuccess() { outcome = "success" }
            override fun onFailure() { outcome = "failure" }
        })
        return outcome
    }

    @Test
    fun beforeTheUserAgreementNoPointLeavesTheDevice() {
        // The agreement flag that setUp stored is removed, so the upload must fail without any
        // POST being recorded.
        SPUtils.getSp().edit().remove("comm_app_first_run_dia_agree_new").commit()
        val before = trackerUploads().size

        assertEquals("failure", uploadOnePoint(CommonTrackBodyInfo()))
        assertEquals(before, trackerUploads().size)
    }

    @Test
    fun pointsForMinorsAreDroppedWhereNoAgeGateApplies() {
        val before = trackerUploads().size

        // With lrsag set to 1, the upload reports success, yet the count of tracker POSTs must not
        // change.
        assertEquals("success", uploadOnePoint(CommonTrackBodyInfo().apply { lrsag = 1 }))
        assertTrue(trackerUploads().size == before)
    }
}
