// Stand-in for androidx.databinding:viewbinding (the registry does not serve it): only what the app calls.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
