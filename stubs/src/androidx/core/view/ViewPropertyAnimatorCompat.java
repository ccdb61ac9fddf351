// Stand-in for androidx.core:core (its AAR's resources don't link with aapt 1 against framework-res API 29): only what the app calls.
package androidx.core.view;

import android.view.View;
import android.view.ViewPropertyAnimator;

/** Forwards to the view's own ViewPropertyAnimator. */
public final class ViewPropertyAnimatorCompat {
    private final ViewPropertyAnimator animator;

    ViewPropertyAnimatorCompat(View view) {
        animator = view.animate();
    }

    public ViewPropertyAnimatorCompat scaleX(float value) {
        animator.scaleX(value);
        return this;
    }

    public ViewPropertyAnimatorCompat scaleY(float value) {
        animator.scaleY(value);
        return this;
    }

    public ViewPropertyAnimatorCompat setDuration(long value) {
        animator.setDuration(value);
        return this;
    }

    public void start() {
        animator.start();
    }
}
