// Stand-in for androidx.fragment:fragment (its AAR carries resources and builds on androidx.core and activity, stand-ins): only what the app and Glide call.
package androidx.fragment.app;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

/** An activity that hosts fragments: its FragmentManager follows the activity's lifecycle. */
public class FragmentActivity extends ComponentActivity {
    private FragmentManager fragments;

    public FragmentActivity() {
    }

    public FragmentManager getSupportFragmentManager() {
        if (fragments == null) fragments = new FragmentManager(this, null);
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().dispatchState(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSupportFragmentManager().dispatchState(Fragment.VIEW_CREATED);
        getSupportFragmentManager().dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getSupportFragmentManager().dispatchState(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        getSupportFragmentManager().dispatchState(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        getSupportFragmentManager().dispatchState(Fragment.VIEW_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().dispatchState(Fragment.INITIALIZING);
        super.onDestroy();
    }
}
