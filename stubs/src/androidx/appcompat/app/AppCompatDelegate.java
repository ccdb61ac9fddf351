// Stand-in for androidx.appcompat:appcompat (its AAR's resources don't link with aapt 1 against framework-res API 29): only what the app calls.
package androidx.appcompat.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The activity's view factory: layouts' TextView, EditText, ImageView and CheckBox become their AppCompat
 * versions; every other tag is left to the inflater (null).
 */
public class AppCompatDelegate implements LayoutInflater.Factory2 {
    AppCompatDelegate() {
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        switch (name) {
            case "TextView":
                return new AppCompatTextView(context, attrs);
            case "EditText":
                return new AppCompatEditText(context, attrs);
            case "ImageView":
                return new AppCompatImageView(context, attrs);
            case "CheckBox":
                return new AppCompatCheckBox(context, attrs);
            default:
                return null;
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
