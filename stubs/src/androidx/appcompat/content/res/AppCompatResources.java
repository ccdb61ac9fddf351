// Stand-in for androidx.appcompat:appcompat-resources (its AAR's resources don't link with aapt 1 against framework-res API 29): only what Glide calls.
package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppCompatResources {
    private AppCompatResources() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
