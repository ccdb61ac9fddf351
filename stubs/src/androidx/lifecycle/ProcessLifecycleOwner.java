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
    private boolean attached;

    private ProcessLifecycleOwner() {
    }

    public static LifecycleOwner get() {
        if (!INSTANCE.attached) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) init((Context) app);
            } catch (ReflectiveOperationException ignored) {
                // no application yet: the first activity attaches it
            }
        }
        return INSTANCE;
    }

    /** Starts following the application's activities; called by the first ComponentActivity and by get(). */
    public static void init(Context context) {
        ProcessLifecycleOwner owner = INSTANCE;
        synchronized (owner) {
            if (owner.attached) return;
            owner.attached = true;
        }
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

            @Override public void onActivityStarted(Activity activity) {
                if (++owner.started == 1) owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            }

            @Override public void onActivityResumed(Activity activity) {
                if (++owner.resumed == 1) owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            }

            @Override public void onActivityPaused(Activity activity) {
                if (owner.resumed > 0 && --owner.resumed == 0) owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            }

            @Override public void onActivityStopped(Activity activity) {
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
