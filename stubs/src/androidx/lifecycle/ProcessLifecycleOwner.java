// Stand-in for androidx.lifecycle:lifecycle-process (not served by this build's registries): only what the app calls.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * The lifecycle of the whole process: CREATED from the start, STARTED while any activity is started, RESUMED
 * while any activity is resumed.
 */
public class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    private int started;
    private int resumed;
    private Application attachedTo;

    private ProcessLifecycleOwner() {
    }

    public static LifecycleOwner get() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) init((Context) app);
        } catch (ReflectiveOperationException ignored) {
            // no application yet: the first activity attaches it
        }
        return INSTANCE;
    }

    /**
     * Starts following the application's activities; called by every ComponentActivity and by get(). A new
     * Application (as in each Robolectric test) starts again from CREATED.
     */
    public static void init(Context context) {
        ProcessLifecycleOwner owner = INSTANCE;
        Application app = (Application) context.getApplicationContext();
        synchronized (owner) {
            if (owner.attachedTo == app) return;
            owner.attachedTo = app;
            owner.started = 0;
            owner.resumed = 0;
        }
        if (owner.registry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

            @Override public void onActivityStarted(Activity activity) {
                if (owner.attachedTo != app) return;
                if (++owner.started == 1) owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            }

            @Override public void onActivityResumed(Activity activity) {
                if (owner.attachedTo != app) return;
                if (++owner.resumed == 1) owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            }

            @Override public void onActivityPaused(Activity activity) {
                if (owner.attachedTo != app) return;
                if (owner.resumed > 0 && --owner.resumed == 0) owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            }

            @Override public void onActivityStopped(Activity activity) {
                if (owner.attachedTo != app) return;
                if (owner.started > 0 && --owner.started == 0) owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            }

            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
