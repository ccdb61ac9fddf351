/*
 * Holds a flat set of playback measurements, each a mutable property with a default value. Every
 * getter and setter reads the shared m__m director once, asks whether its own index is redirected,
 * and if so hands the call to the director instead of touching the backing field. Indices come in
 * pairs: a property's getter uses an even number and its setter the next odd one. The 21
 * properties cover 0 through 41, from sessionStart at 0 and 1 to loadTime at 40 and 41. No value
 * here is computed from another, and nothing ties the fields together.
 */
package app.norrelor

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class PlaybackStats
{

    // The director is shared by every instance, so setting it once affects the accessors of all
    // PlaybackStats objects at the same time.
    companion object
    {
        // Hotfix patch hook; when set, accessors may be redirected to a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    // Getter index 26, setter 27, following version's pair; it starts at zero like the other
    // counters.
    var packetLoss: Int = 0
     get() {
     // Copying m__m into a local means the null check and the dispatch use the same director, even
     // if the field is reassigned between them.
     val director = m__m
     // The director's result is cast with as Int, so a redirected getter must yield an Int or the
     // cast throws ClassCastException.
     if (director != null && director.isRedirect("-2b08b9", 26)) return director.invocationDispatch("-2b08b9", 26, this, *EmptyArgs.INSTANCE) as Int
     return field
     }

     set(packetLoss) {
     val director = m__m
     // When redirected, the setter returns before assigning. The backing field keeps its previous
     // value, so a later unredirected get returns, say, 0 instead of the 5 passed in.
     if (director != null && director.isRedirect("-2b08b9", 27)) { director.invocationDispatch("-2b08b9", 27, this, packetLoss); return }
     field = packetLoss
     }


    // Getter index 28, setter 29.
    var bufferCount: Int = 0
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 28)) return director.invocationDispatch("-2b08b9", 28, this, *EmptyArgs.INSTANCE) as Int
     return field
     }

     set(bufferCount) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 29)) { director.invocationDispatch("-2b08b9", 29, this, bufferCount); return }
     field = bufferCount
     }


    // Getter index 30, setter 31.
    var stallCount: Int = 0
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 30)) return director.invocationDispatch("-2b08b9", 30, this, *EmptyArgs.INSTANCE) as Int
     return field
     }

     set(stallCount) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 31)) { director.invocationDispatch("-2b08b9", 31, this, stallCount); return }
     field = stallCount
     }


    // Starts false; indices 32 and 33, and a redirected getter's result must be a Boolean for the
    // cast.
    var success: Boolean = false
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 32)) return director.invocationDispatch("-2b08b9", 32, this, *EmptyArgs.INSTANCE) as Boolean
     return field
     }

     set(success) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 33)) { director.invocationDispatch("-2b08b9", 33, this, success); return }
     field = success
     }


    // Defaults to -1 rather than the 0 that errorCode starts with; indices 34 and 35.
    var lastErrorCode: Int = -1
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 34)) return director.invocationDispatch("-2b08b9", 34, this, *EmptyArgs.INSTANCE) as Int
     return field
     }

     set(lastErrorCode) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 35)) { director.invocationDispatch("-2b08b9", 35, this, lastErrorCode); return }
     field = lastErrorCode
     }


    // Long value; getter index 36, setter 37.
    var startupDelay: Long = 0L
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 36)) return director.invocationDispatch("-2b08b9", 36, this, *EmptyArgs.INSTANCE) as Long
     return field
     }

     set(startupDelay) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 37)) { director.invocationDispatch("-2b08b9", 37, this, startupDelay); return }
     field = startupDelay
     }


    // Getter index 38, setter 39.
    var pauseTime: Long = 0L
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 38)) return director.invocationDispatch("-2b08b9", 38, this, *EmptyArgs.INSTANCE) as Long
     return field
     }

     set(pauseTime) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 39)) { director.invocationDispatch("-2b08b9", 39, this, pauseTime); return }
     field = pauseTime
     }


    // Indices 40 and 41, the highest pair in the class.
    var loadTime: Long = 0L
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 40)) return director.invocationDispatch("-2b08b9", 40, this, *EmptyArgs.INSTANCE) as Long
     return field
     }

     set(loadTime) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 41)) { director.invocationDispatch("-2b08b9", 41, this, loadTime); return }
     field = loadTime
     }


    // Indices 0 and 1, the lowest pair; numbering runs on from here through version at 24 and 25,
    // then continues with packetLoss at 26.
    var sessionStart: Long = 0L
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 0)) return director.invocationDispatch("-2b08b9", 0, this, *EmptyArgs.INSTANCE) as Long
     return field
     }

     set(sessionStart) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 1)) { director.invocationDispatch("-2b08b9", 1, this, sessionStart); return }
     field = sessionStart
     }


    // Float property; the cast is as Float, so a redirected getter returning a Double would throw.
    // Indices 2 and 3.
    var ratio: Float = 0f
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 2)) return director.invocationDispatch("-2b08b9", 2, this, *EmptyArgs.INSTANCE) as Float
     return field
     }

     set(ratio) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 3)) { director.invocationDispatch("-2b08b9", 3, this, ratio); return }
     field = ratio
     }


    // Getter index 4, setter 5.
    var duration: Long = 0L
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 4)) return director.invocationDispatch("-2b08b9", 4, this, *EmptyArgs.INSTANCE) as Long
     return field
     }

     set(duration) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 5)) { director.invocationDispatch("-2b08b9", 5, this, duration); return }
     field = duration
     }


    // Getter index 6, setter 7.
    var frameCount: Int = 0
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 6)) return director.invocationDispatch("-2b08b9", 6, this, *EmptyArgs.INSTANCE) as Int
     return field
     }

     set(frameCount) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 7)) { director.invocationDispatch("-2b08b9", 7, this, frameCount); return }
     field = frameCount
     }


    // Starts at 0, unlike lastErrorCode; indices 8 and 9.
    var errorCode: Int = 0
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 8)) return director.invocationDispatch("-2b08b9", 8, this, *EmptyArgs.INSTANCE) as Int
     return field
     }

     set(errorCode) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 9)) { director.invocationDispatch("-2b08b9", 9, this, errorCode); return }
     field = errorCode
     }


    // Getter index 10, setter 11.
    var retryCount: Int = 0
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 10)) return director.invocationDispatch("-2b08b9", 10, this, *EmptyArgs.INSTANCE) as Int
     return field
     }

     set(retryCount) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 11)) { director.invocationDispatch("-2b08b9", 11, this, retryCount); return }
     field = retryCount
     }


    // Getter index 12, setter 13; held as a single Int.
    var resolution: Int = 0
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 12)) return director.invocationDispatch("-2b08b9", 12, this, *EmptyArgs.INSTANCE) as Int
     return field
     }

     set(resolution) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 13)) { director.invocationDispatch("-2b08b9", 13, this, resolution); return }
     field = resolution
     }


    // Getter index 14, setter 15.
    var latency: Long = 0L
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 14)) return director.invocationDispatch("-2b08b9", 14, this, *EmptyArgs.INSTANCE) as Long
     return field
     }

     set(latency) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 15)) { director.invocationDispatch("-2b08b9", 15, this, latency); return }
     field = latency
     }


    // Double property; indices 16 and 17, and the director's result must be a Double.
    var fps: Double = 0.0
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 16)) return director.invocationDispatch("-2b08b9", 16, this, *EmptyArgs.INSTANCE) as Double
     return field
     }

     set(fps) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 17)) { director.invocationDispatch("-2b08b9", 17, this, fps); return }
     field = fps
     }


    // Getter index 18, setter 19.
    var timestamp: Long = 0L
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 18)) return director.invocationDispatch("-2b08b9", 18, this, *EmptyArgs.INSTANCE) as Long
     return field
     }

     set(timestamp) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 19)) { director.invocationDispatch("-2b08b9", 19, this, timestamp); return }
     field = timestamp
     }


    // Non-null String defaulting to "-"; the cast is to non-null String, so a redirected getter
    // returning null throws. Indices 20 and 21.
    var networkType: String = "-"
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 20)) return director.invocationDispatch("-2b08b9", 20, this, *EmptyArgs.INSTANCE) as String
     return field
     }

     set(networkType) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 21)) { director.invocationDispatch("-2b08b9", 21, this, networkType); return }
     field = networkType
     }


    // Same "-" default and non-null cast as networkType; indices 22 and 23.
    var model: String = "-"
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 22)) return director.invocationDispatch("-2b08b9", 22, this, *EmptyArgs.INSTANCE) as String
     return field
     }

     set(model) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 23)) { director.invocationDispatch("-2b08b9", 23, this, model); return }
     field = model
     }


    // Indices 24 and 25; same "-" default and cast rules as the other strings.
    var version: String = "-"
     get() {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 24)) return director.invocationDispatch("-2b08b9", 24, this, *EmptyArgs.INSTANCE) as String
     return field
     }

     set(version) {
     val director = m__m
     if (director != null && director.isRedirect("-2b08b9", 25)) { director.invocationDispatch("-2b08b9", 25, this, version); return }
     field = version
     }

}
