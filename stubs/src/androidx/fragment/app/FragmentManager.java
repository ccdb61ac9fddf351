// Stand-in for androidx.fragment:fragment (its AAR carries resources and builds on androidx.core and activity, stand-ins): only what the app and Glide call.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the fragments of an activity (or of a parent fragment), runs committed transactions on the main
 * thread and moves each fragment to the host's state; a back press pops the back stack.
 */
public class FragmentManager {
    private final FragmentActivity host;
    private final Fragment parent;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private final ArrayList<FragmentTransaction> pending = new ArrayList<>();
    private final ArrayList<FragmentTransaction> backStack = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            popBackStackImmediate();
        }
    };
    private int hostState = Fragment.INITIALIZING;
    private boolean executing;
    private boolean destroyed;
    private int nextId;

    FragmentManager(FragmentActivity host, Fragment parent) {
        this.host = host;
        this.parent = parent;
        if (parent == null) {
            host.getOnBackPressedDispatcher().addCallback(host, backCallback);
        }
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag.equals(added.get(i).tag)) return added.get(i);
        }
        for (FragmentTransaction t : backStack) {
            for (FragmentTransaction.Op op : t.ops) {
                if (tag.equals(op.fragment.tag)) return op.fragment;
            }
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).containerId == id) return added.get(i);
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(added));
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    public void popBackStack() {
        handler.post(this::popBackStackImmediate);
    }

    public boolean popBackStackImmediate() {
        executePendingTransactions();
        if (backStack.isEmpty()) return false;
        FragmentTransaction t = backStack.remove(backStack.size() - 1);
        updateBackCallback();
        executing = true;
        try {
            for (int i = t.ops.size() - 1; i >= 0; i--) {
                FragmentTransaction.Op op = t.ops.get(i);
                switch (op.cmd) {
                    case FragmentTransaction.ADD:
                        removeFragment(op.fragment);
                        break;
                    case FragmentTransaction.REPLACE:
                        removeFragment(op.fragment);
                        for (Fragment f : op.replaced) addFragment(f, f.containerId, f.tag);
                        break;
                    case FragmentTransaction.REMOVE:
                        addFragment(op.fragment, op.fragment.containerId, op.fragment.tag);
                        break;
                    case FragmentTransaction.HIDE:
                        setHidden(op.fragment, false);
                        break;
                    case FragmentTransaction.SHOW:
                        setHidden(op.fragment, true);
                        break;
                    default:
                        break;
                }
            }
        } finally {
            executing = false;
        }
        return true;
    }

    public boolean executePendingTransactions() {
        // When called while a transaction is already running, this stub just returns false, unlike
        // the library, which throws an IllegalStateException for the nested call.
        if (executing) return false;
        boolean any = false;
        while (!pending.isEmpty()) {
            FragmentTransaction t = pending.remove(0);
            execute(t);
            any = true;
        }
        return any;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isStateSaved() {
        // Always false in this stub, unlike the library, where it turns true once the host has
        // saved its state and a plain commit then throws; here commit never fails for state loss.
        return false;
    }

    int enqueue(FragmentTransaction t) {
        pending.add(t);
        handler.post(this::executePendingTransactions);
        // This stub returns a counter that grows with every commit, unlike the library, whose
        // commit returns the back stack entry's index when addToBackStack was called and a
        // negative number otherwise.
        return nextId++;
    }

    void executeNow(FragmentTransaction t) {
        if (t.addToBackStack) throw new IllegalStateException("This transaction is already being added to the back stack");
        execute(t);
    }

    private void execute(FragmentTransaction t) {
        if (destroyed) return;
        executing = true;
        try {
            for (FragmentTransaction.Op op : t.ops) {
                switch (op.cmd) {
                    case FragmentTransaction.ADD:
                        addFragment(op.fragment, op.containerId, op.tag);
                        break;
                    case FragmentTransaction.REPLACE:
                        for (Fragment f : new ArrayList<>(added)) {
                            if (f != op.fragment && f.containerId == op.containerId) {
                                op.replaced.add(f);
                                removeFragment(f);
                            }
                        }
                        addFragment(op.fragment, op.containerId, op.tag);
                        break;
                    case FragmentTransaction.REMOVE:
                        removeFragment(op.fragment);
                        break;
                    case FragmentTransaction.HIDE:
                        setHidden(op.fragment, true);
                        break;
                    case FragmentTransaction.SHOW:
                        setHidden(op.fragment, false);
                        break;
                    default:
                        break;
                }
            }
        } finally {
            executing = false;
        }
        if (t.addToBackStack) {
            backStack.add(t);
            updateBackCallback();
        }
    }

    private void updateBackCallback() {
        backCallback.setEnabled(!backStack.isEmpty());
    }

    private void addFragment(Fragment f, int containerId, String tag) {
        if (added.contains(f)) return;
        if (f.fragmentManager != null && f.fragmentManager != this) {
            throw new IllegalStateException("Fragment " + f + " is already added to another FragmentManager");
        }
        f.containerId = containerId;
        if (tag != null) f.tag = tag;
        f.added = true;
        f.removing = false;
        added.add(f);
        moveToState(f);
    }

    private void removeFragment(Fragment f) {
        if (!added.remove(f)) return;
        f.removing = true;
        moveToState(f, Fragment.INITIALIZING);
        f.added = false;
    }

    private void setHidden(Fragment f, boolean hidden) {
        if (f.hidden == hidden) return;
        f.hidden = hidden;
        if (f.view != null) f.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        f.onHiddenChanged(hidden);
    }

    void dispatchState(int state) {
        hostState = state;
        if (state == Fragment.INITIALIZING && parent == null) destroyed = true;
        for (Fragment f : new ArrayList<>(added)) moveToState(f);
        if (state == Fragment.INITIALIZING) {
            pending.clear();
        }
    }

    private void moveToState(Fragment f) {
        moveToState(f, f.added && !f.removing ? hostState : Fragment.INITIALIZING);
    }

    private void moveToState(Fragment f, int target) {
        while (f.state < target) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.performAttach(host, this, parent);
                    f.performCreate();
                    break;
                case Fragment.CREATED:
                    f.performCreateView(findContainer(f));
                    break;
                case Fragment.VIEW_CREATED:
                    f.performStart();
                    break;
                case Fragment.STARTED:
                    f.performResume();
                    break;
                default:
                    break;
            }
            f.state++;
        }
        while (f.state > target) {
            f.state--;
            switch (f.state) {
                case Fragment.STARTED:
                    f.performPause();
                    break;
                case Fragment.VIEW_CREATED:
                    f.performStop();
                    break;
                case Fragment.CREATED:
                    f.performDestroyView();
                    break;
                case Fragment.INITIALIZING:
                    f.performDestroy();
                    f.performDetach();
                    break;
                default:
                    break;
            }
        }
    }

    private ViewGroup findContainer(Fragment f) {
        if (f.containerId == 0) return null;
        View found = parent != null
                ? (parent.view != null ? parent.view.findViewById(f.containerId) : null)
                : host.findViewById(f.containerId);
        if (!(found instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.containerId)
                    + " for fragment " + f);
        }
        return (ViewGroup) found;
    }
}
