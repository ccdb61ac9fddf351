/*
 * Forwards the receiver point and its emitter config to Tracker.track.
 */
package app.tracker

import com.landaren.sora.tracker.entities.TrackPointInfo

internal fun TrackPointInfo.applyEmitterConfig(emitterConfig: TrackLogicCenter.EmitterConfig) {
    Tracker.track(this,emitterConfig)
}
