/*
 * Binds the four child views of an action-bar layout to final fields, so callers do not repeat the
 * lookups. inflate adds the layout to a parent and then hands the parent to bind, which finds each
 * required child by ID and throws a NullPointerException naming the first one missing. Each method
 * first checks the static director field. When that field is set and reports a redirect for this
 * class key and the method's index, the method returns what invocationDispatch gives and skips its
 * own body.
 */
package app.devtools.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import devtools.R;

import util.EmptyArgs;

public final class WolfActionBarBinding implements ViewBinding {
    /**
     * While this is null, every method here runs its own body.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final View rootView;
    @NonNull
    public final EditText wolfActionBarFakeEt;
    @NonNull
    public final ImageView wolfIvBack;
    @NonNull
    public final ImageView wolfIvOperation;
    @NonNull
    public final TextView wolfTvTitle;

    public WolfActionBarBinding(@NonNull View view, @NonNull ImageView ivBack, @NonNull ImageView ivOperation, @NonNull TextView textView, @NonNull EditText editText) {
        this.rootView = view;
        this.wolfIvBack = ivBack;
        this.wolfIvOperation = ivOperation;
        this.wolfTvTitle = textView;
        this.wolfActionBarFakeEt = editText;
    }

    @NonNull
    public static WolfActionBarBinding bind(@NonNull View view) {
        RuntimeDirector runtimeDirector = m__m;
        // Index 2 marks bind under this class key; inflate uses 1 and getRoot uses 0.
        if (runtimeDirector != null && runtimeDirector.isRedirect("-275e6bff", 2)) {
            return (WolfActionBarBinding) runtimeDirector.invocationDispatch("-275e6bff", 2, null, view);
        }
        // The lookups run in a fixed order. When several views are missing, the exception names
        // the back icon first, then the operation icon, the title and the edit text.
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, R.id.mDevToolsToolsBarIvBack);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mDevToolsToolsBarIvBack)));
        }
        ImageView ivOperation = (ImageView) ViewBindings.findChildViewById(view, R.id.mDevToolsToolsBarIvOperation);
        if (ivOperation == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mDevToolsToolsBarIvOperation)));
        }
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.mDevToolsToolsBarTvTitle);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mDevToolsToolsBarTvTitle)));
        }
        EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.mWolfActionBarFakeEt);
        if (editText != null) {
            return new WolfActionBarBinding(view, ivBack, ivOperation, textView, editText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mWolfActionBarFakeEt)));
    }

    @NonNull
    public static WolfActionBarBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-275e6bff", 1)) {
            return (WolfActionBarBinding) runtimeDirector.invocationDispatch("-275e6bff", 1, null, layoutInflater, viewGroup);
        }
        // The layout is inflated straight into viewGroup and the result of inflate is discarded,
        // so bind works on the parent itself. A null parent is rejected with a
        // NullPointerException whose message is parent.
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.wolf_action_bar, viewGroup);
            // rootView therefore becomes viewGroup, not the inflated layout root. The lookups then
            // search the whole parent, including any children it held before.
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Without a redirect this returns the view given to the constructor, which after inflate
        // is the parent group.
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect("-275e6bff", 0)) ? this.rootView : (View) runtimeDirector.invocationDispatch("-275e6bff", 0, this, EmptyArgs.EMPTY);
    }
}
