package app.tracker.request

import com.landaren.sora.tracker.entities.TrackPointInfo

/**
 * Sends a batch of track points to the tracking server; the tracker's emitter hands each batch to
 * the request it was set up with and waits for one of the callbacks.
 */
abstract class TrackRequest {

    abstract fun upload(points: List<TrackPointInfo>, requestListener: UploadCallback)

    interface UploadCallback {
        fun onSuccess()

        fun onFailure()
    }
}
