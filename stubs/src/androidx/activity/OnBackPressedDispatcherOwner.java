// Stand-in for androidx.activity:activity (its classes build on androidx.core and savedstate, which stay stand-ins): only what the app calls.
package androidx.activity;

import androidx.lifecycle.LifecycleOwner;

public interface OnBackPressedDispatcherOwner extends LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
