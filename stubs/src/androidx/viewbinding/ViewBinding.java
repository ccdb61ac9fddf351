// Stand-in for androidx.databinding:viewbinding (not served by this build's registries): only what the app calls.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
