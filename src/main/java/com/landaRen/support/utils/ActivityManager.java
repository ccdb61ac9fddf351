/*
 * Keeps a process-wide registry of activities keyed by string, lets callers finish them all at
 * once, and tells registered listeners when onDestroy removes the last tracked activity. The
 * single instance comes from the nested holder class. Activities are stored in a WeakHashMap and
 * listeners in a plain list, both public mutable fields with no locking. Each public method first
 * checks the static RuntimeDirector m__m, and when isRedirect returns true for that method's index
 * it hands the call to invocationDispatch instead of running its own body.
 */
package com.landaRen.support.utils;

import util.EmptyArgs;

import android.app.Activity;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ActivityManager {

    /**
     * The holder class is initialised only on first access, so the instance is created by the
     * first getInstance call that is not redirected.
     */
    public static class Holder {
        public static final ActivityManager HOLDER = new ActivityManager();

        private Holder() {
        }
    }

    public static ActivityManager getInstance() {
        RuntimeDirector m = m__m;
        if ((m != null) && m.isRedirect(0)) {
            return (ActivityManager) m.invocationDispatch(0, null, EmptyArgs.INSTANCE);
        }
        return Holder.HOLDER;
    }

    public static RuntimeDirector m__m;
    public WeakHashMap<String, Activity> activities = new WeakHashMap<>();

    public List<OnActivityListener> subscriber = new ArrayList<>();

    public void clear() {
        RuntimeDirector m = m__m;
        if ((m != null) && m.isRedirect(3)) {
            m.invocationDispatch(3, this, EmptyArgs.INSTANCE);
            return;
        }
        // Entries are removed through the iterator so the map can be emptied while it is being
        // walked; removing through the map itself inside this loop would throw
        // ConcurrentModificationException. Listeners are not notified here, even though the map
        // ends up empty.
        Iterator<Map.Entry<String, Activity>> iterator = activities.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Activity> entry = iterator.next();
            if (entry.getValue() != null) {
                entry.getValue().finish();
            }
            iterator.remove();
        }
        LogUtils.d("clear :" + activities.size());
    }

    public void setActivity(String key, Activity activity) {
        RuntimeDirector m = m__m;
        if ((m != null) && m.isRedirect(1)) {
            m.invocationDispatch(1, this, new Object[]{key, activity});
            return;
        }
        activities.put(key, activity);
    }

    public Activity getActivity(String key) {
        RuntimeDirector m = m__m;
        if ((m != null) && m.isRedirect(2)) {
            return (Activity) m.invocationDispatch(2, this, new Object[]{key});
        }
        return activities.get(key);
    }

    public boolean hasActivity() {
        RuntimeDirector m = m__m;
        if ((m != null) && m.isRedirect(6)) {
            return (boolean) m.invocationDispatch(6, this, EmptyArgs.INSTANCE);
        }
        return !activities.isEmpty();
    }

    public void onDestroy(String key, Activity activity) {
        RuntimeDirector m = m__m;
        if ((m != null) && m.isRedirect(4)) {
            m.invocationDispatch(4, this, new Object[]{key, activity});
            return;
        }
        // Identity comparison: if a key has since been registered again with a different activity,
        // a late destroy for the old one leaves the newer entry in place. Listeners fire only when
        // this removal leaves the map empty.
        if (activities.get(key) == activity) {
            activities.remove(key);
            if (!hasActivity()) {
                for (OnActivityListener onActivityListener : subscriber) {
                    if (onActivityListener != null) {
                        onActivityListener.onActivityEmpty();
                    }
                }
            }
        }
    }

    public void setActivityEmptyListener(OnActivityListener listener) {
        RuntimeDirector m = m__m;
        if ((m != null) && m.isRedirect(5)) {
            m.invocationDispatch(5, this, new Object[]{listener});
            return;
        }
        // Null listeners are dropped. The same listener added twice is kept twice and notified
        // twice.
        if (listener != null) {
            subscriber.add(listener);
        }
    }

    public interface OnActivityListener {
        void onActivityEmpty();
    }

    private ActivityManager() {
    }

}
