// Stand-in for androidx.appcompat:appcompat (its AAR's resources don't link with aapt 1 against framework-res API 29): only what the app calls.
package androidx.appcompat.app;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

/** A FragmentActivity whose delegate makes the AppCompat widgets when layouts are inflated. */
public class AppCompatActivity extends FragmentActivity {
    private AppCompatDelegate delegate;

    public AppCompatActivity() {
    }

    public AppCompatDelegate getDelegate() {
        if (delegate == null) delegate = new AppCompatDelegate();
        return delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater.getFactory() == null) {
            inflater.setFactory2(getDelegate());
        }
        super.onCreate(savedInstanceState);
    }
}
