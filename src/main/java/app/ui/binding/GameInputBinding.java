/*
 * Gives typed references to the views of game_input_layout, whose root is a RelativeLayout holding
 * an input view, an input container and a confirm text view. inflate builds the tree with no
 * attaching done by the inflater itself and passes it to bind, which finds the children by id and
 * builds the binding. Each method first offers the call to the shared static m__m and returns its
 * result when it redirects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.appglobal.AppResources;
import util.EmptyArgs;

import com.landaren.telsalia.playcenter.view.GameInputView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class GameInputBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final GameInputView gameInput;
    @NonNull
    public final LinearLayout llInputContainer;
    /**
     * For any binding made by bind this is the same object as rootLayout, so changes made through
     * either field show up through the other; only a direct constructor call can give it a
     * different view.
     */
    @NonNull
    public final RelativeLayout containerLayout;
    @NonNull
    public final TextView tvConfirm;
    public static RuntimeDirector m__m;

    public GameInputBinding(
        @NonNull RelativeLayout rootLayout,
        @NonNull GameInputView gameInput,
        @NonNull LinearLayout llInputContainer,
        @NonNull RelativeLayout containerLayout,
        @NonNull TextView tvConfirm) {
        this.rootLayout = rootLayout;
        this.gameInput = gameInput;
        this.llInputContainer = llInputContainer;
        this.containerLayout = containerLayout;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        if(m__m != null && m__m.isRedirect("-1d767cd8",0)){
            return (RelativeLayout) m__m.invocationDispatch("-1d767cd8",0,this,EmptyArgs.args);
        }
        return rootLayout;
    }

    @NonNull
    public static GameInputBinding inflate(@NonNull LayoutInflater inflater) {
        if(m__m != null && m__m.isRedirect("-1d767cd8",1)){
            return (GameInputBinding) m__m.invocationDispatch("-1d767cd8",1,null,inflater);
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameInputBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        if(m__m != null && m__m.isRedirect("-1d767cd8",2)){
            return (GameInputBinding) m__m.invocationDispatch("-1d767cd8",2,null,inflater,parent,attachToParent);
        }
        // attachToRoot stays false so root is the inflated view itself. The parent only supplies
        // LayoutParams, and any attaching is done by the addView below, which needs a non-null
        // parent.
        View root = inflater.inflate(AppResources.Layout2.game_input_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameInputBinding bind(@NonNull View rootView) {
        if(m__m != null && m__m.isRedirect("-1d767cd8",3)){
            return (GameInputBinding) m__m.invocationDispatch("-1d767cd8",3,null,rootView);
        }

        int id;
        // Lookups stop at the first absent id, and that id is the one reported after the block.
        missingId: {
            id = AppResources.Id2.gi_input;
            GameInputView gameInput = ViewBindings.findChildViewById(rootView, id);
            if (gameInput == null) {
                break missingId;
            }

            id = AppResources.Id2.llInputContainer;
            LinearLayout llInputContainer = ViewBindings.findChildViewById(rootView, id);
            if (llInputContainer == null) {
                break missingId;
            }

            // The root view doubles as the container layout
            RelativeLayout containerLayout = (RelativeLayout) rootView;

            // The root is cast before this lookup, so a root that is not a RelativeLayout throws
            // ClassCastException even when tv_confirm is missing too.
            id = AppResources.Id2.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            return new GameInputBinding((RelativeLayout) rootView, gameInput, llInputContainer,
                    containerLayout, tvConfirm);
        }
        // id still holds the lookup that failed, and its resource name is appended to the message
        // of the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
