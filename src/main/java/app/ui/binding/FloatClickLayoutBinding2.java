/*
 * Gives typed, ready-made references to every view in the float_click_layout_v3 layout, so callers
 * can reach each one without their own lookups. Callers get an instance from inflate, which builds
 * the tree and hands it to bind, or from bind on a tree they already hold. bind finds 27 child
 * views by their AppResources.Id2 ids and passes them, with the cast root, to the constructor.
 * getRoot and the three static methods first ask the shared static m__m whether the call is
 * redirected, and if it is they return what invocationDispatch gives back instead of running their
 * own body. All fields except m__m are final and are set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.appglobal.AppResources;
import util.EmptyArgs;

import com.landaren.zennorio.commonlib.view.CheckableRadioGroup;
import com.landaren.zennorio.commonlib.view.MoreTextViewRadioButton;
import com.landaren.zennorio.commonlib.view.ToggleView;
import com.landaren.zennorio.interfaces.pay.WalletLayout;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class FloatClickLayoutBinding2 implements ViewBinding {
    /**
     * Top of the inflated tree, filled by bind casting the view it was given, so the layout's
     * outermost element must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout clAdjustBitrate;
    @NonNull
    public final ConstraintLayout clDownloadGame;
    @NonNull
    public final ConstraintLayout clNetState;
    @NonNull
    public final ConstraintLayout clProblem;
    @NonNull
    public final ConstraintLayout clQualityMode;
    @NonNull
    public final WalletLayout clRechange;
    @NonNull
    public final ScrollView innerScrollView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivCardStatus;
    @NonNull
    public final ImageView ivDownloadGameBack;
    @NonNull
    public final ImageView ivExit;
    @NonNull
    public final ImageView ivServer;
    @NonNull
    public final LinearLayout llNetwork;
    @NonNull
    public final MoreTextViewRadioButton btnQualityModeHighDefinition;
    @NonNull
    public final MoreTextViewRadioButton btnQualityModeLowData;
    @NonNull
    public final MoreTextViewRadioButton btnQualityModeSuperLowData;
    @NonNull
    public final CheckableRadioGroup selectQualityModeGroup;
    @NonNull
    public final ToggleView swNetState;
    @NonNull
    public final TextView textViewQualityMode;
    @NonNull
    public final TextView tvArea;
    @NonNull
    public final TextView tvDownloadGame;
    @NonNull
    public final TextView tvExit;
    /**
     * Typed as ImageView even though its name starts with tv, so the view carrying the
     * tvFeedbackRedDot id must be an ImageView or bind fails with a ClassCastException.
     */
    @NonNull
    public final ImageView tvFeedbackRedDot;
    @NonNull
    public final TextView tvNetStateTip;
    @NonNull
    public final TextView tvNodeRegion;
    @NonNull
    public final TextView tvPassId;
    @NonNull
    public final TextView tvProblem;
    /**
     * Shared by every instance and every static call, and nothing in this class sets it; while it
     * is null each method runs its own body. When it is set, each method gives isRedirect its key
     * and its own index (0 for getRoot, 1 to 3 for the factories), and on true hands the same key,
     * index, receiver and arguments to invocationDispatch, casting what comes back.
     */
    public static RuntimeDirector m__m;

    /**
     * Only stores the references it is given and checks neither null nor type, so bind is the path
     * that makes sure each argument was really found in the tree.
     */
    public FloatClickLayoutBinding2(
        @NonNull ConstraintLayout root,
        @NonNull ConstraintLayout clAdjustBitrate,
        @NonNull ConstraintLayout clDownloadGame,
        @NonNull ConstraintLayout clNetState,
        @NonNull ConstraintLayout clProblem,
        @NonNull ConstraintLayout clQualityMode,
        @NonNull WalletLayout clRechange,
        @NonNull ScrollView innerScrollView,
        @NonNull ImageView ivBack,
        @NonNull ImageView ivCardStatus,
        @NonNull ImageView ivDownloadGameBack,
        @NonNull ImageView ivExit,
        @NonNull ImageView ivServer,
        @NonNull LinearLayout llNetwork,
        @NonNull MoreTextViewRadioButton btnQualityModeHighDefinition,
        @NonNull MoreTextViewRadioButton btnQualityModeLowData,
        @NonNull MoreTextViewRadioButton btnQualityModeSuperLowData,
        @NonNull CheckableRadioGroup selectQualityModeGroup,
        @NonNull ToggleView swNetState,
        @NonNull TextView textViewQualityMode,
        @NonNull TextView tvArea,
        @NonNull TextView tvDownloadGame,
        @NonNull TextView tvExit,
        @NonNull ImageView tvFeedbackRedDot,
        @NonNull TextView tvNetStateTip,
        @NonNull TextView tvNodeRegion,
        @NonNull TextView tvPassId,
        @NonNull TextView tvProblem) {
        this.root = root;
        this.clAdjustBitrate = clAdjustBitrate;
        this.clDownloadGame = clDownloadGame;
        this.clNetState = clNetState;
        this.clProblem = clProblem;
        this.clQualityMode = clQualityMode;
        this.clRechange = clRechange;
        this.innerScrollView = innerScrollView;
        this.ivBack = ivBack;
        this.ivCardStatus = ivCardStatus;
        this.ivDownloadGameBack = ivDownloadGameBack;
        this.ivExit = ivExit;
        this.ivServer = ivServer;
        this.llNetwork = llNetwork;
        this.btnQualityModeHighDefinition = btnQualityModeHighDefinition;
        this.btnQualityModeLowData = btnQualityModeLowData;
        this.btnQualityModeSuperLowData = btnQualityModeSuperLowData;
        this.selectQualityModeGroup = selectQualityModeGroup;
        this.swNetState = swNetState;
        this.textViewQualityMode = textViewQualityMode;
        this.tvArea = tvArea;
        this.tvDownloadGame = tvDownloadGame;
        this.tvExit = tvExit;
        this.tvFeedbackRedDot = tvFeedbackRedDot;
        this.tvNetStateTip = tvNetStateTip;
        this.tvNodeRegion = tvNodeRegion;
        this.tvPassId = tvPassId;
        this.tvProblem = tvProblem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        if(m__m != null && m__m.isRedirect("-2e1f8653",0)){
            // getRoot takes no parameters, so it passes EmptyArgs.args as the argument list and
            // this as the receiver.
            return (ConstraintLayout) m__m.invocationDispatch("-2e1f8653",0,this,EmptyArgs.args);
        }
        return root;
    }

    @NonNull
    public static FloatClickLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
        if(m__m != null && m__m.isRedirect("-2e1f8653",1)){
            // Static factories pass null as the receiver because no instance exists yet.
            return (FloatClickLayoutBinding2) m__m.invocationDispatch("-2e1f8653",1,null,inflater);
        }
        // Calls the three-argument form with no parent and no attaching, so the inflated root gets
        // no LayoutParams derived from a parent and is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FloatClickLayoutBinding2 inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        if(m__m != null && m__m.isRedirect("-2e1f8653",2)){
            return (FloatClickLayoutBinding2) m__m.invocationDispatch("-2e1f8653",2,null,inflater,parent,attachToParent);
        }
        // Passes attachToRoot false even when attaching is wanted. The parent, if given, only
        // supplies LayoutParams, and the add is done below so that root stays the inflated view
        // itself, whereas inflate returns the parent when it attaches.
        View root = inflater.inflate(AppResources.Layout2.float_click_layout_v3, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The same bind runs whether or not the view was attached, so lookups always start from
        // the inflated root and never from the parent.
        return bind(root);
    }

    @NonNull
    public static FloatClickLayoutBinding2 bind(@NonNull View rootView) {
        if(m__m != null && m__m.isRedirect("-2e1f8653",3)){
            return (FloatClickLayoutBinding2) m__m.invocationDispatch("-2e1f8653",3,null,rootView);
        }

        // Updated before each lookup, so after a break it still holds the id of the view that was
        // not found, which the code after the block turns into the error message.
        int id;
        // Labeled block: each failed lookup breaks out of it and skips the constructor call, and
        // its only normal exit is the return at its end. Reaching the code after it therefore
        // always means a view was missing.
        missingId: {
            // Lookups run in this fixed order and stop at the first miss, so if several ids are
            // absent only the earliest one is reported; if both clAdjustBitrate and tv_problem are
            // missing, the message names clAdjustBitrate.
            id = AppResources.Id2.clAdjustBitrate;
            // findChildViewById searches rootView's children and their descendants but not
            // rootView itself, and yields null when nothing matches or when rootView is not a
            // ViewGroup. The result is cast to the declared type through generic inference, so a
            // matching view of another class throws ClassCastException rather than breaking out.
            ConstraintLayout clAdjustBitrate = ViewBindings.findChildViewById(rootView, id);
            if (clAdjustBitrate == null) {
                break missingId;
            }

            id = AppResources.Id2.clDownloadGame;
            ConstraintLayout clDownloadGame = ViewBindings.findChildViewById(rootView, id);
            if (clDownloadGame == null) {
                break missingId;
            }

            id = AppResources.Id2.cl_net_state;
            ConstraintLayout clNetState = ViewBindings.findChildViewById(rootView, id);
            if (clNetState == null) {
                break missingId;
            }

            id = AppResources.Id2.cl_problem;
            ConstraintLayout clProblem = ViewBindings.findChildViewById(rootView, id);
            if (clProblem == null) {
                break missingId;
            }

            id = AppResources.Id2.cl_quality_mode;
            ConstraintLayout clQualityMode = ViewBindings.findChildViewById(rootView, id);
            if (clQualityMode == null) {
                break missingId;
            }

            id = AppResources.Id2.cl_rechange;
            WalletLayout clRechange = ViewBindings.findChildViewById(rootView, id);
            if (clRechange == null) {
                break missingId;
            }

            id = AppResources.Id2.innerScrollView;
            ScrollView innerScrollView = ViewBindings.findChildViewById(rootView, id);
            if (innerScrollView == null) {
                break missingId;
            }

            id = AppResources.Id2.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = AppResources.Id2.ivCardStatus;
            ImageView ivCardStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivCardStatus == null) {
                break missingId;
            }

            id = AppResources.Id2.iv_downloadGameBack;
            ImageView ivDownloadGameBack = ViewBindings.findChildViewById(rootView, id);
            if (ivDownloadGameBack == null) {
                break missingId;
            }

            id = AppResources.Id2.iv_exit;
            ImageView ivExit = ViewBindings.findChildViewById(rootView, id);
            if (ivExit == null) {
                break missingId;
            }

            id = AppResources.Id2.iv_server;
            ImageView ivServer = ViewBindings.findChildViewById(rootView, id);
            if (ivServer == null) {
                break missingId;
            }

            id = AppResources.Id2.ll_network;
            LinearLayout llNetwork = ViewBindings.findChildViewById(rootView, id);
            if (llNetwork == null) {
                break missingId;
            }

            id = AppResources.Id2.mBtnQualityModeHighDefinition;
            MoreTextViewRadioButton btnQualityModeHighDefinition = ViewBindings.findChildViewById(rootView, id);
            if (btnQualityModeHighDefinition == null) {
                break missingId;
            }

            id = AppResources.Id2.mBtnQualityModeLowData;
            MoreTextViewRadioButton btnQualityModeLowData = ViewBindings.findChildViewById(rootView, id);
            if (btnQualityModeLowData == null) {
                break missingId;
            }

            id = AppResources.Id2.mBtnQualityModeSuperLowData;
            MoreTextViewRadioButton btnQualityModeSuperLowData = ViewBindings.findChildViewById(rootView, id);
            if (btnQualityModeSuperLowData == null) {
                break missingId;
            }

            id = AppResources.Id2.mSelectQualityModeGroup;
            // Found by id on its own, like the three buttons above; bind does not check that those
            // buttons are children of this group.
            CheckableRadioGroup selectQualityModeGroup = ViewBindings.findChildViewById(rootView, id);
            if (selectQualityModeGroup == null) {
                break missingId;
            }

            id = AppResources.Id2.sw_net_state;
            ToggleView swNetState = ViewBindings.findChildViewById(rootView, id);
            if (swNetState == null) {
                break missingId;
            }

            id = AppResources.Id2.textView_quality_mode;
            TextView textViewQualityMode = ViewBindings.findChildViewById(rootView, id);
            if (textViewQualityMode == null) {
                break missingId;
            }

            id = AppResources.Id2.tv_area;
            TextView tvArea = ViewBindings.findChildViewById(rootView, id);
            if (tvArea == null) {
                break missingId;
            }

            id = AppResources.Id2.tv_downloadGame;
            TextView tvDownloadGame = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadGame == null) {
                break missingId;
            }

            id = AppResources.Id2.tv_exit;
            TextView tvExit = ViewBindings.findChildViewById(rootView, id);
            if (tvExit == null) {
                break missingId;
            }

            id = AppResources.Id2.tvFeedbackRedDot;
            ImageView tvFeedbackRedDot = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedbackRedDot == null) {
                break missingId;
            }

            id = AppResources.Id2.tvNetStateTip;
            TextView tvNetStateTip = ViewBindings.findChildViewById(rootView, id);
            if (tvNetStateTip == null) {
                break missingId;
            }

            id = AppResources.Id2.tv_node_region;
            TextView tvNodeRegion = ViewBindings.findChildViewById(rootView, id);
            if (tvNodeRegion == null) {
                break missingId;
            }

            id = AppResources.Id2.tvPassId;
            TextView tvPassId = ViewBindings.findChildViewById(rootView, id);
            if (tvPassId == null) {
                break missingId;
            }

            id = AppResources.Id2.tv_problem;
            TextView tvProblem = ViewBindings.findChildViewById(rootView, id);
            if (tvProblem == null) {
                break missingId;
            }

            // rootView is cast only after all 27 lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException here, not the missing-view exception.
            return new FloatClickLayoutBinding2((ConstraintLayout) rootView, clAdjustBitrate,
                    clDownloadGame, clNetState, clProblem, clQualityMode, clRechange, innerScrollView,
                    ivBack, ivCardStatus, ivDownloadGameBack, ivExit, ivServer, llNetwork,
                    btnQualityModeHighDefinition, btnQualityModeLowData, btnQualityModeSuperLowData,
                    selectQualityModeGroup, swNetState, textViewQualityMode, tvArea, tvDownloadGame,
                    tvExit, tvFeedbackRedDot, tvNetStateTip, tvNodeRegion, tvPassId, tvProblem);
        }
        // Reached only through a break. getResourceName turns the failed id into its full
        // package:type/entry name, for example one ending in id/tv_problem when the last lookup
        // fails, and throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view, whichever it is, surfaces as this one NullPointerException, its
        // message being the fixed prefix joined to that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
