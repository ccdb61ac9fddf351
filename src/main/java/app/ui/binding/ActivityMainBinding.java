/*
 * Binds the views of the activity_main layout to typed final fields so callers reach them without
 * repeated lookups. inflate builds the tree from Layout2.activity_main and hands its root to bind.
 * bind finds each required child by id, wraps the nested quality-mode view in
 * SelectQualityModeV2Binding, and throws on the first absent view; otherwise it passes everything
 * to the constructor. Before running its own body, each public method consults the static
 * RuntimeDirector hook m__m. When the hook reports a redirect for this class key and the method's
 * index, the method returns the invocationDispatch result instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.appglobal.AppResources.Id2;
import app.appglobal.AppResources.Layout2;

import com.landaren.telsalia.playcenter.view.ListenDispatchEventFrameLayout;
import com.landaren.telsalia.playcenter.view.NetStateView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Shared by every instance and null by default, in which case every method runs its own body.
     * When set, each method asks isRedirect with key "-66fd5928" and its own index: getRoot 0,
     * inflate(inflater) 1, inflate with parent 2, bind 3.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final ConstraintLayout clQualityModeHighDefinition;
    @NonNull
    public final ConstraintLayout clQualityModeLowData;
    @NonNull
    public final ConstraintLayout clSelectQualityMode;
    /**
     * Held as a nested binding rather than a view: bind looks up the child by id and passes it to
     * SelectQualityModeV2Binding.bind, so that layout's children are reached through this object.
     */
    @NonNull
    public final SelectQualityModeV2Binding clSelectQualityModeV2;
    @NonNull
    public final LinearLayout frameOfNetState;
    @NonNull
    public final ImageView ivNetState;
    @NonNull
    public final ImageView ivNetStateV2;
    @NonNull
    public final ImageView ivQualityModeHighDefinitionCheck;
    @NonNull
    public final ImageView ivQualityModeHighDefinitionIcon;
    @NonNull
    public final ImageView ivQualityModeLowDataCheck;
    @NonNull
    public final ImageView ivQualityModeLowDataIcon;
    @NonNull
    public final ImageView ivQualityModeLowDataTips;
    @NonNull
    public final ImageView ivSelectQualityModeBack;
    @NonNull
    public final LinearLayout llNetStateV2;
    @NonNull
    public final FrameLayout llSimpleNetStateMode;
    @NonNull
    public final NetStateView nsNetStateChange;
    /**
     * The view given to bind, taken from the constructor's first parameter; getRoot returns this
     * field.
     */
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Set from the constructor's cover parameter. bind passes the same cast rootView for both this
     * and rootView, so through bind the two fields reference one view.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ListenDispatchEventFrameLayout sfvGame;
    @NonNull
    public final TextView tvQualityModeHighDefinitionSubtitle;
    @NonNull
    public final TextView tvQualityModeHighDefinitionTitle;
    @NonNull
    public final TextView tvQualityModeLowDataDes;
    @NonNull
    public final TextView tvQualityModeLowDataSubtitle;
    @NonNull
    public final TextView tvQualityModeLowDataTitle;
    @NonNull
    public final TextView tvSimpleNetStateMode;
    @NonNull
    public final TextView tvSimpleNetStateModeV2;
    @NonNull
    public final View vQualityModeBaseLine;
    @NonNull
    public final View vQualityModeBaseLineV2;

    /**
     * Only stores references, with no lookups or null checks, so a direct caller must supply every
     * view; bind checks each one is non-null before calling it. The argument order must match
     * bind's call exactly, because many adjacent parameters share a type and a swap would still
     * compile.
     */
    public ActivityMainBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clQualityModeHighDefinition, @NonNull ConstraintLayout clQualityModeLowData, @NonNull ConstraintLayout clSelectQualityMode, @NonNull SelectQualityModeV2Binding clSelectQualityModeV2, @NonNull LinearLayout frameOfNetState, @NonNull ImageView ivNetState, @NonNull ImageView ivNetStateV2, @NonNull ImageView ivQualityModeHighDefinitionCheck, @NonNull ImageView ivQualityModeHighDefinitionIcon, @NonNull ImageView ivQualityModeLowDataCheck, @NonNull ImageView ivQualityModeLowDataIcon, @NonNull ImageView ivQualityModeLowDataTips, @NonNull ImageView ivSelectQualityModeBack, @NonNull LinearLayout llNetStateV2, @NonNull FrameLayout llSimpleNetStateMode, @NonNull NetStateView nsNetStateChange, @NonNull ConstraintLayout cover, @NonNull ListenDispatchEventFrameLayout sfvGame, @NonNull TextView tvQualityModeHighDefinitionSubtitle, @NonNull TextView tvQualityModeHighDefinitionTitle, @NonNull TextView tvQualityModeLowDataDes, @NonNull TextView tvQualityModeLowDataSubtitle, @NonNull TextView tvQualityModeLowDataTitle, @NonNull TextView tvSimpleNetStateMode, @NonNull TextView tvSimpleNetStateModeV2, @NonNull View vQualityModeBaseLine, @NonNull View vQualityModeBaseLineV2) {
        this.rootView = root;
        this.clQualityModeHighDefinition = clQualityModeHighDefinition;
        this.clQualityModeLowData = clQualityModeLowData;
        this.clSelectQualityMode = clSelectQualityMode;
        this.clSelectQualityModeV2 = clSelectQualityModeV2;
        this.frameOfNetState = frameOfNetState;
        this.ivNetState = ivNetState;
        this.ivNetStateV2 = ivNetStateV2;
        this.ivQualityModeHighDefinitionCheck = ivQualityModeHighDefinitionCheck;
        this.ivQualityModeHighDefinitionIcon = ivQualityModeHighDefinitionIcon;
        this.ivQualityModeLowDataCheck = ivQualityModeLowDataCheck;
        this.ivQualityModeLowDataIcon = ivQualityModeLowDataIcon;
        this.ivQualityModeLowDataTips = ivQualityModeLowDataTips;
        this.ivSelectQualityModeBack = ivSelectQualityModeBack;
        this.llNetStateV2 = llNetStateV2;
        this.llSimpleNetStateMode = llSimpleNetStateMode;
        this.nsNetStateChange = nsNetStateChange;
        this.root = cover;
        this.sfvGame = sfvGame;
        this.tvQualityModeHighDefinitionSubtitle = tvQualityModeHighDefinitionSubtitle;
        this.tvQualityModeHighDefinitionTitle = tvQualityModeHighDefinitionTitle;
        this.tvQualityModeLowDataDes = tvQualityModeLowDataDes;
        this.tvQualityModeLowDataSubtitle = tvQualityModeLowDataSubtitle;
        this.tvQualityModeLowDataTitle = tvQualityModeLowDataTitle;
        this.tvSimpleNetStateMode = tvSimpleNetStateMode;
        this.tvSimpleNetStateModeV2 = tvSimpleNetStateModeV2;
        this.vQualityModeBaseLine = vQualityModeBaseLine;
        this.vQualityModeBaseLineV2 = vQualityModeBaseLineV2;
    }

    /**
     * Looks up each required child of rootView in turn, with one nested null check per view, so
     * the constructor is reached only when all are present. id is overwritten before each lookup.
     * When a lookup returns null, control drops out of every level with id still naming that view,
     * and the exception below reports it. A view found with an unexpected class fails sooner, with
     * ClassCastException from its cast.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = ActivityMainBinding.m__m;
        // A non-null hook that claims index 3 takes over completely: its dispatch result is cast
        // and returned, and none of the lookups run.
        if (runtimeDirector != null && runtimeDirector.isRedirect("-66fd5928", 3)) {
            return (ActivityMainBinding) runtimeDirector.invocationDispatch("-66fd5928", 3, null, rootView);
        }
        int id = Id2.clQualityModeHighDefinition;
        ConstraintLayout clQualityModeHighDefinition = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (clQualityModeHighDefinition != null) {
            id = Id2.clQualityModeLowData;
            ConstraintLayout clQualityModeLowData = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clQualityModeLowData != null) {
                id = Id2.clSelectQualityMode;
                ConstraintLayout clSelectQualityMode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (clSelectQualityMode != null) {
                    id = Id2.clSelectQualityModeV2;
                    // Fetched as a plain View because it is wrapped by
                    // SelectQualityModeV2Binding.bind rather than cast, and that wrapping happens
                    // before the next id is tried.
                    View clSelectQualityModeV2 = ViewBindings.findChildViewById(rootView, id);
                    if (clSelectQualityModeV2 != null) {
                        SelectQualityModeV2Binding clSelectQualityModeV2Binding = SelectQualityModeV2Binding.bind(clSelectQualityModeV2);
                        id = Id2.frameOfNetState;
                        LinearLayout frameOfNetState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (frameOfNetState != null) {
                            id = Id2.ivNetState;
                            ImageView ivNetState = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivNetState != null) {
                                id = Id2.ivNetStateV2;
                                ImageView ivNetStateV2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (ivNetStateV2 != null) {
                                    id = Id2.ivQualityModeHighDefinitionCheck;
                                    ImageView ivQualityModeHighDefinitionCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (ivQualityModeHighDefinitionCheck != null) {
                                        id = Id2.ivQualityModeHighDefinitionIcon;
                                        ImageView ivQualityModeHighDefinitionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (ivQualityModeHighDefinitionIcon != null) {
                                            id = Id2.ivQualityModeLowDataCheck;
                                            ImageView ivQualityModeLowDataCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (ivQualityModeLowDataCheck != null) {
                                                id = Id2.ivQualityModeLowDataIcon;
                                                ImageView ivQualityModeLowDataIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (ivQualityModeLowDataIcon != null) {
                                                    id = Id2.ivQualityModeLowDataTips;
                                                    ImageView ivQualityModeLowDataTips = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (ivQualityModeLowDataTips != null) {
                                                        id = Id2.ivSelectQualityModeBack;
                                                        ImageView ivSelectQualityModeBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (ivSelectQualityModeBack != null) {
                                                            id = Id2.llNetStateV2;
                                                            LinearLayout llNetStateV2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (llNetStateV2 != null) {
                                                                id = Id2.llSimpleNetStateMode;
                                                                FrameLayout llSimpleNetStateMode = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (llSimpleNetStateMode != null) {
                                                                    id = Id2.ns_net_state_change;
                                                                    NetStateView nsNetStateChange = (NetStateView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (nsNetStateChange != null) {
                                                                        // The root itself is cast rather than looked up, so
                                                                        // a root that is not a ConstraintLayout throws
                                                                        // ClassCastException here, after the earlier views
                                                                        // were found. This cast object becomes the root
                                                                        // field.
                                                                        ConstraintLayout root = (ConstraintLayout) rootView;
                                                                        id = Id2.sfv_game;
                                                                        ListenDispatchEventFrameLayout sfvGame = (ListenDispatchEventFrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (sfvGame != null) {
                                                                            id = Id2.tvQualityModeHighDefinitionSubtitle;
                                                                            TextView tvQualityModeHighDefinitionSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvQualityModeHighDefinitionSubtitle != null) {
                                                                                id = Id2.tvQualityModeHighDefinitionTitle;
                                                                                TextView tvQualityModeHighDefinitionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvQualityModeHighDefinitionTitle != null) {
                                                                                    id = Id2.tvQualityModeLowDataDes;
                                                                                    TextView tvQualityModeLowDataDes = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvQualityModeLowDataDes != null) {
                                                                                        id = Id2.tvQualityModeLowDataSubtitle;
                                                                                        TextView tvQualityModeLowDataSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvQualityModeLowDataSubtitle != null) {
                                                                                            id = Id2.tvQualityModeLowDataTitle;
                                                                                            TextView tvQualityModeLowDataTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tvQualityModeLowDataTitle != null) {
                                                                                                id = Id2.tvSimpleNetStateMode;
                                                                                                TextView tvSimpleNetStateMode = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvSimpleNetStateMode != null) {
                                                                                                    id = Id2.tvSimpleNetStateModeV2;
                                                                                                    TextView tvSimpleNetStateModeV2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (tvSimpleNetStateModeV2 != null) {
                                                                                                        id = Id2.vQualityModeBaseLine;
                                                                                                        View vQualityModeBaseLine = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (vQualityModeBaseLine != null) {
                                                                                                            id = Id2.vQualityModeBaseLineV2;
                                                                                                            View vQualityModeBaseLineV2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (vQualityModeBaseLineV2 != null) {
                                                                                                                // rootView is cast again for the first argument, so
                                                                                                                // rootView and root in the new binding are the same
                                                                                                                // ConstraintLayout.
                                                                                                                return new ActivityMainBinding((ConstraintLayout) rootView, clQualityModeHighDefinition, clQualityModeLowData, clSelectQualityMode, clSelectQualityModeV2Binding, frameOfNetState, ivNetState, ivNetStateV2, ivQualityModeHighDefinitionCheck, ivQualityModeHighDefinitionIcon, ivQualityModeLowDataCheck, ivQualityModeLowDataIcon, ivQualityModeLowDataTips, ivSelectQualityModeBack, llNetStateV2, llSimpleNetStateMode, nsNetStateChange, root, sfvGame, tvQualityModeHighDefinitionSubtitle, tvQualityModeHighDefinitionTitle, tvQualityModeLowDataDes, tvQualityModeLowDataSubtitle, tvQualityModeLowDataTitle, tvSimpleNetStateMode, tvSimpleNetStateModeV2, vQualityModeBaseLine, vQualityModeBaseLineV2);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null, with id holding that view's id. For example,
        // if every view through ivNetState exists but ivNetStateV2 does not, id was last set to
        // Id2.ivNetStateV2 and its resource name ends the message. getResourceName itself throws
        // Resources.NotFoundException if the id has no name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates without a parent by delegating with null and false, so the root gets no parent and
     * no layout params from one. The hook is checked under index 1 here, and the delegate checks
     * it again under index 2.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = ActivityMainBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-66fd5928", 1)) {
            return (ActivityMainBinding) runtimeDirector.invocationDispatch("-66fd5928", 1, null, inflater);
        }
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = ActivityMainBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-66fd5928", 2)) {
            return (ActivityMainBinding) runtimeDirector.invocationDispatch("-66fd5928", 2, null, inflater, parent, attachToParent);
        }
        // Inflation never attaches here. parent is passed only so the inflater can build layout
        // params of the parent's type, and attaching is done by hand below when requested.
        View rootView = inflater.inflate(Layout2.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // bind runs after any attachment, so if a required view is missing, the inflated tree is
        // already in parent when the exception is thrown.
        return bind(rootView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = ActivityMainBinding.m__m;
        // Index 0 is the only dispatch here that passes this as the target; the static methods
        // pass null. EmptyArgs.EMPTY stands for getRoot's empty argument list.
        if (runtimeDirector != null && runtimeDirector.isRedirect("-66fd5928", 0)) return (ConstraintLayout) runtimeDirector.invocationDispatch("-66fd5928", 0, this, EmptyArgs.EMPTY);
        // Returns rootView, not root; through bind both hold the same view.
        return this.rootView;
    }
}
