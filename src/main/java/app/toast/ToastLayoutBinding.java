/*
 * Binds a toast layout whose LinearLayout root holds one text view. There are no redirect checks,
 * so each method always runs its own body. inflate hands a null parent to inflateWithParent, which
 * inflates the layout detached, adds it to the parent only when the flag is true, and passes the
 * view to bind.
 */
package app.toast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import toastres.ToastResourceIds;

public final class ToastLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView toastTv;

    public ToastLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.toastTv = textView;
    }

    @NonNull
    public static ToastLayoutBinding bind(@NonNull View view) {
        // The ID and the layout come from ToastResourceIds instead of a generated R class. The ID
        // must match the layout's text view, or bind throws a NullPointerException naming that ID.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, ToastResourceIds.ToastIdRes.mToastTv);
        if (textView != null) {
            // view itself must be a LinearLayout, or this cast throws ClassCastException.
            return new ToastLayoutBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ToastResourceIds.ToastIdRes.mToastTv)));
    }

    @NonNull
    public static ToastLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ToastLayoutBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(ToastResourceIds.ToastLayoutRes.view_toast, viewGroup, false);
        // z is the attach flag. When it is true, viewGroup must be non-null, or addView throws.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
