/*
 * Declares three playback callbacks, each carrying a hasNext flag plus a state, a mode, or a
 * progress value with a time. The nested ListenerDispatcher has static helpers for two of the
 * three callbacks. Each helper passes the listener and its arguments, in declaration order, to the
 * RuntimeDirector in m__m under this class's key string with index 0 or 1. It does this only when
 * m__m is set and isRedirect returns true.
 */
package app.util;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public interface PlaybackListener {

    void onStateChanged(boolean hasNext, int newState);

    void onModeChanged(boolean hasNext, int newModel);

    void onProgress(boolean hasNext, int precent,  long currentTime);


    final class ListenerDispatcher {

        public static RuntimeDirector m__m;


        public static void dispatchStateChanged(@NotNull PlaybackListener listener, boolean hasNext, int newState) {
            RuntimeDirector runtimeDirector = ListenerDispatcher.m__m;
            if (runtimeDirector != null && runtimeDirector.isRedirect("47e5cc98", 0)) {
                runtimeDirector.invocationDispatch("47e5cc98", 0, null, listener, hasNext, newState);
            }
        }

        public static void dispatchProgress(@NotNull PlaybackListener listener, boolean hasNext, int precent, long currentTime) {
            RuntimeDirector runtimeDirector = ListenerDispatcher.m__m;
            if (runtimeDirector != null && runtimeDirector.isRedirect("47e5cc98", 1)) {
                runtimeDirector.invocationDispatch("47e5cc98", 1, null, listener, hasNext, precent, currentTime);
            }
        }

    }
}
