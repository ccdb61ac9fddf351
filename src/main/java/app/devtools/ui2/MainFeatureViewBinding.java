/*
 * Binds a main feature entry consisting of an icon and a name label. inflate pushes the entry's
 * layout contents into the provided parent and binds that parent, so getRoot later returns the
 * parent. bind fetches the icon first and then the name text, throwing a NullPointerException that
 * includes the resource name of the first one not found. A non-null static RuntimeDirector can
 * replace any of the three methods with its dispatched result.
 */
package app.devtools.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;
import devtools.R;

/**
 * View binding for a main feature entry (merge layout).
 */
public final class MainFeatureViewBinding implements ViewBinding {
    public static RuntimeDirector m__m;

    /**
     * After inflate, this holds the caller's parent view rather than a layout-created view.
     */
    @NonNull
    public final View root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView nameText;

    public MainFeatureViewBinding(
            @NonNull View root,
            @NonNull ImageView icon,
            @NonNull TextView nameText
    ) {
        this.root = root;
        this.icon = icon;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public View getRoot() {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("-4dd36b1f", 0)) {
            return (View) m.invocationDispatch("-4dd36b1f", 0,
                    this, EmptyArgs.INSTANCE);
        }

        return root;
    }

    @NonNull
    public static MainFeatureViewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup parent) {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("-4dd36b1f", 1)) {
            return (MainFeatureViewBinding) m.invocationDispatch("-4dd36b1f", 1,
                    null, inflater, parent);
        }

        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This attaches to parent, so each call adds another icon and name pair to it. bind then
        // returns the first pair found by ID.
        inflater.inflate(R.layout.wolf_view_main_feature_view, parent);
        return bind(parent);
    }

    @NonNull
    public static MainFeatureViewBinding bind(@NonNull View rootView) {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("-4dd36b1f", 2)) {
            return (MainFeatureViewBinding) m.invocationDispatch("-4dd36b1f", 2,
                    null, rootView);
        }

        // The icon is resolved before the name. If both are missing, the error reports
        // mDevToolsMainFeatureIvIcon.
        int _id = R.id.mDevToolsMainFeatureIvIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, _id);
        if (icon == null) {
            String resourceName = rootView.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        _id = R.id.mDevToolsMainFeatureTvName;
        TextView nameText = ViewBindings.findChildViewById(rootView, _id);
        if (nameText == null) {
            String resourceName = rootView.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Both children are known to be non-null at this point, matching the annotations on the
        // fields.
        return new MainFeatureViewBinding(rootView, icon, nameText);
    }

}
