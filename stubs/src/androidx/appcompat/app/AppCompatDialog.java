// Stand-in for androidx.appcompat:appcompat (its AAR's resources don't link with aapt 1 against framework-res API 29): only what the app calls.
package androidx.appcompat.app;

import android.content.Context;

import androidx.activity.ComponentDialog;

public class AppCompatDialog extends ComponentDialog {
    public AppCompatDialog(Context context) {
        super(context);
    }

    public AppCompatDialog(Context context, int theme) {
        super(context, theme);
    }
}
