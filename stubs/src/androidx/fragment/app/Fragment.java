// Stand-in for androidx.fragment:fragment (its AAR carries resources and builds on androidx.core and activity, stand-ins): only what the app and Glide call.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * A part of an activity's screen with its own lifecycle. Its FragmentManager moves it through the states
 * below: attach and create, create its view into the container, start, resume, and back down.
 */
public class Fragment implements LifecycleOwner, ViewModelStoreOwner {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int state = INITIALIZING;
    Bundle arguments;
    FragmentActivity host;
    FragmentManager fragmentManager;
    FragmentManager childFragmentManager;
    Fragment parentFragment;
    int containerId;
    String tag;
    ViewGroup container;
    View view;
    boolean added;
    boolean removing;
    boolean hidden;
    LayoutInflater layoutInflater;

    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private ViewLifecycleOwner viewLifecycleOwner;
    private ViewModelStore viewModelStore;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final Bundle requireArguments() {
        if (arguments == null) throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        return arguments;
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return context;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final String getTag() {
        return tag;
    }

    public final int getId() {
        return containerId;
    }

    public View getView() {
        return view;
    }

    public final View requireView() {
        if (view == null) throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView()");
        return view;
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final boolean isRemoving() {
        return removing;
    }

    public final boolean isResumed() {
        return state >= RESUMED;
    }

    public final boolean isVisible() {
        return isAdded() && !hidden && view != null && view.getWindowToken() != null
                && view.getVisibility() == View.VISIBLE;
    }

    public final Fragment getParentFragment() {
        return parentFragment;
    }

    public final FragmentManager getParentFragmentManager() {
        if (fragmentManager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return fragmentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager(host, this);
            childFragmentManager.dispatchState(Math.min(state, RESUMED));
        }
        return childFragmentManager;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** The lifecycle of the fragment's view: from onCreateView to onDestroyView. */
    public LifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        }
        return viewLifecycleOwner;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (host == null) throw new IllegalStateException("Can't access ViewModels from detached fragment");
        if (viewModelStore == null) viewModelStore = new ViewModelStore();
        return viewModelStore;
    }

    public final LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) layoutInflater = onGetLayoutInflater(null);
        return layoutInflater;
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(requireContext());
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    // ---- state steps, called by the FragmentManager ----

    void performAttach(FragmentActivity activity, FragmentManager manager, Fragment parent) {
        host = activity;
        fragmentManager = manager;
        parentFragment = parent;
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        onAttach(activity);
    }

    void performCreate() {
        // Every callback in this stub gets a null saved state, so nothing is restored when the
        // fragment is recreated, unlike the library, which passes the Bundle saved by
        // onSaveInstanceState.
        onCreate(null);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        if (childFragmentManager != null) childFragmentManager.dispatchState(CREATED);
    }

    void performCreateView(ViewGroup parentView) {
        container = parentView;
        layoutInflater = onGetLayoutInflater(null);
        viewLifecycleOwner = new ViewLifecycleOwner();
        view = onCreateView(layoutInflater, parentView, null);
        if (view == null) {
            viewLifecycleOwner = null;
            return;
        }
        viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        onViewAvailable(view);
        if (parentView != null) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            parentView.addView(view);
        }
        if (hidden) view.setVisibility(View.GONE);
        onViewCreated(view, null);
        onActivityCreated(null);
        if (childFragmentManager != null) childFragmentManager.dispatchState(VIEW_CREATED);
    }

    /** Called between onCreateView and onViewCreated with the new view (DialogFragment puts it in its dialog). */
    void onViewAvailable(View view) {
    }

    void performStart() {
        onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (viewLifecycleOwner != null) viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        if (childFragmentManager != null) childFragmentManager.dispatchState(STARTED);
    }

    void performResume() {
        onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (viewLifecycleOwner != null) viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (childFragmentManager != null) childFragmentManager.dispatchState(RESUMED);
    }

    void performPause() {
        if (childFragmentManager != null) childFragmentManager.dispatchState(STARTED);
        if (viewLifecycleOwner != null) viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        onPause();
    }

    void performStop() {
        if (childFragmentManager != null) childFragmentManager.dispatchState(VIEW_CREATED);
        if (viewLifecycleOwner != null) viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onStop();
    }

    void performDestroyView() {
        if (childFragmentManager != null) childFragmentManager.dispatchState(CREATED);
        if (viewLifecycleOwner != null) viewLifecycleOwner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroyView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        container = null;
        viewLifecycleOwner = null;
    }

    void performDestroy() {
        if (childFragmentManager != null) childFragmentManager.dispatchState(INITIALIZING);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
        if (removing && viewModelStore != null) {
            viewModelStore.clear();
            viewModelStore = null;
        }
    }

    void performDetach() {
        onDetach();
        layoutInflater = null;
        if (removing) {
            host = null;
            fragmentManager = null;
            parentFragment = null;
            childFragmentManager = null;
        }
    }

    private final class ViewLifecycleOwner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
