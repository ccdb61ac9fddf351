/*
 * Holds typed references to the views of the settings screen so callers can reach each row, label,
 * toggle and icon without their own findViewById calls. A binding comes from inflate, which
 * inflates R.layout.activity_settings and passes the new root to bind, or from calling bind
 * directly on a view already inflated from that layout. bind looks up every child by resource ID
 * in a fixed order, stops at the first one missing, and only then calls the constructor, which
 * just stores the references. bind, both inflate overloads and getRoot first ask the static
 * RuntimeDirector, and return its dispatched result instead of running their own body when it
 * reports a redirect for their index.
 */
package app.binding;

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

import app.R;
import com.landaren.zennorio.commonlib.view.ToggleView;
import com.landaren.zennorio.view.NorrelorTitleBarV2;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.EmptyArgs;

/**
 * Implements ViewBinding so shared code can call getRoot. Every view field is final, so a binding
 * never changes after construction.
 */
public final class SettingsBinding implements ViewBinding {
    // Hotfix hook: when set, calls may be redirected to a patch.
    public static RuntimeDirector m__m;

    /**
     * ConstraintLayout fields use the same name as their IDs, here R.id.clAppLanguage. This is the
     * first lookup bind makes, so a view inflated from an unrelated layout usually fails here.
     */
    @NonNull
    public final ConstraintLayout clAppLanguage;

    /**
     * TextView fields map to IDs with a tv prefix and without the Text suffix, here
     * R.id.tvAppLanguageDes. So a rename in the layout must be matched in bind, not just here.
     */
    @NonNull
    public final TextView appLanguageDesText;

    /**
     * Found under R.id.ivAppLanguageSelectRight, so the ID and the field name differ. It is the
     * ninth lookup and the first ImageView one.
     */
    @NonNull
    public final ImageView appLanguageSelectRight;

    @NonNull
    public final TextView appLanguageSelectText;

    @NonNull
    public final TextView appLanguageText;

    /**
     * Not looked up by ID. bind casts the root view itself to LinearLayout, so this field refers
     * to the same object as rootView.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Found under R.id.svContentContainer, whose name differs from the field name. Because it is
     * found by a child search, the scroll view sits somewhere below the root, not at it.
     */
    @NonNull
    public final ScrollView contentScrollView;

    @NonNull
    public final ConstraintLayout clEnqueueAwake;

    @NonNull
    public final TextView enqueueAwakeText;

    /**
     * ToggleView fields map to IDs with an sc prefix and without the Toggle suffix, here
     * R.id.scEnqueueAwake. The toggle lookups only start after the root has been cast to
     * LinearLayout.
     */
    @NonNull
    public final ToggleView enqueueAwakeToggle;

    @NonNull
    public final ConstraintLayout clEnqueueVibrate;

    @NonNull
    public final TextView enqueueVibrateDesText;

    @NonNull
    public final TextView enqueueVibrateText;

    @NonNull
    public final ToggleView enqueueVibrateToggle;

    @NonNull
    public final ConstraintLayout clMiCoinEnqueueSpeedup;

    @NonNull
    public final ImageView ivMiCoinEnqueueSpeedupRecommend;

    @NonNull
    public final TextView miCoinEnqueueSpeedupText;

    @NonNull
    public final ToggleView miCoinEnqueueSpeedupToggle;

    /**
     * Found under R.id.clRecommendedNode, the fifth of the eight row containers bind resolves
     * before any ImageView.
     */
    @NonNull
    public final ConstraintLayout clRecommendedNode;

    @NonNull
    public final TextView recommendedNodeText;

    @NonNull
    public final ToggleView recommendedNodeToggle;

    @NonNull
    public final ConstraintLayout clRewardZeroNotice;

    @NonNull
    public final TextView rewardZeroNoticeDesText;

    @NonNull
    public final TextView rewardZeroNoticeText;

    @NonNull
    public final ToggleView rewardZeroNoticeToggle;

    /**
     * Found under R.id.clSetArea, the seventh container lookup. If it is missing,
     * clVideoPipelineCompatible is never searched.
     */
    @NonNull
    public final ConstraintLayout clSetArea;

    @NonNull
    public final ImageView ivSetAreaRecommend;

    @NonNull
    public final TextView setAreaText;

    /**
     * Found under R.id.tvSettingSelectedArea, the second-to-last lookup in bind.
     */
    @NonNull
    public final TextView settingSelectedAreaText;

    /**
     * Found under R.id.ivSettingSelectedAreaRight, another field whose name drops the iv prefix
     * used by its ID.
     */
    @NonNull
    public final ImageView settingSelectedAreaRight;

    @NonNull
    public final ImageView ivTipOfAutoSelectRecommend;

    /**
     * Found under R.id.ivTipOfVideoPipelineCompatible, the last ImageView lookup. Once it
     * succeeds, bind casts the root before looking for toggles.
     */
    @NonNull
    public final ImageView ivTipOfVideoPipelineCompatible;

    /**
     * Found under R.id.titleBar and cast to NorrelorTitleBarV2. A view of any other type under
     * that ID makes bind throw ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final NorrelorTitleBarV2 titleBar;

    @NonNull
    public final ConstraintLayout clVideoPipelineCompatible;

    @NonNull
    public final TextView videoPipelineCompatibleText;

    @NonNull
    public final ToggleView videoPipelineCompatibleToggle;

    /**
     * Returned by getRoot. bind sets it to the exact view it was given, which must therefore be a
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    public SettingsBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clAppLanguage,
            @NonNull ConstraintLayout clEnqueueAwake, @NonNull ConstraintLayout clEnqueueVibrate,
            @NonNull ConstraintLayout clMiCoinEnqueueSpeedup,
            @NonNull ConstraintLayout clRecommendedNode, @NonNull ConstraintLayout clRewardZeroNotice,
            @NonNull ConstraintLayout clSetArea, @NonNull ConstraintLayout clVideoPipelineCompatible,
            @NonNull ImageView appLanguageSelectRight, @NonNull ImageView ivMiCoinEnqueueSpeedupRecommend,
            @NonNull ImageView ivSetAreaRecommend, @NonNull ImageView settingSelectedAreaRight,
            @NonNull ImageView ivTipOfAutoSelectRecommend, @NonNull ImageView ivTipOfVideoPipelineCompatible,
            @NonNull LinearLayout contentLayout,
            @NonNull ToggleView enqueueAwakeToggle, @NonNull ToggleView enqueueVibrateToggle,
            @NonNull ToggleView miCoinEnqueueSpeedupToggle,
            @NonNull ToggleView recommendedNodeToggle, @NonNull ToggleView rewardZeroNoticeToggle,
            @NonNull ToggleView videoPipelineCompatibleToggle,
            @NonNull ScrollView contentScrollView, @NonNull NorrelorTitleBarV2 titleBar,
            @NonNull TextView appLanguageText, @NonNull TextView appLanguageDesText,
            @NonNull TextView appLanguageSelectText, @NonNull TextView enqueueAwakeText,
            @NonNull TextView enqueueVibrateText, @NonNull TextView enqueueVibrateDesText,
            @NonNull TextView miCoinEnqueueSpeedupText, @NonNull TextView recommendedNodeText,
            @NonNull TextView rewardZeroNoticeText, @NonNull TextView rewardZeroNoticeDesText,
            @NonNull TextView setAreaText, @NonNull TextView settingSelectedAreaText,
            @NonNull TextView videoPipelineCompatibleText) {
        // bind passes the root as both rootView and contentLayout, so these two fields end up
        // pointing at the same LinearLayout.
        this.rootView = rootView;
        this.clAppLanguage = clAppLanguage;
        this.clEnqueueAwake = clEnqueueAwake;
        this.clEnqueueVibrate = clEnqueueVibrate;
        this.clMiCoinEnqueueSpeedup = clMiCoinEnqueueSpeedup;
        this.clRecommendedNode = clRecommendedNode;
        this.clRewardZeroNotice = clRewardZeroNotice;
        this.clSetArea = clSetArea;
        this.clVideoPipelineCompatible = clVideoPipelineCompatible;
        this.appLanguageSelectRight = appLanguageSelectRight;
        this.ivMiCoinEnqueueSpeedupRecommend = ivMiCoinEnqueueSpeedupRecommend;
        this.ivSetAreaRecommend = ivSetAreaRecommend;
        this.settingSelectedAreaRight = settingSelectedAreaRight;
        this.ivTipOfAutoSelectRecommend = ivTipOfAutoSelectRecommend;
        this.ivTipOfVideoPipelineCompatible = ivTipOfVideoPipelineCompatible;
        this.contentLayout = contentLayout;
        this.enqueueAwakeToggle = enqueueAwakeToggle;
        this.enqueueVibrateToggle = enqueueVibrateToggle;
        this.miCoinEnqueueSpeedupToggle = miCoinEnqueueSpeedupToggle;
        this.recommendedNodeToggle = recommendedNodeToggle;
        this.rewardZeroNoticeToggle = rewardZeroNoticeToggle;
        this.videoPipelineCompatibleToggle = videoPipelineCompatibleToggle;
        this.contentScrollView = contentScrollView;
        this.titleBar = titleBar;
        this.appLanguageText = appLanguageText;
        this.appLanguageDesText = appLanguageDesText;
        this.appLanguageSelectText = appLanguageSelectText;
        this.enqueueAwakeText = enqueueAwakeText;
        this.enqueueVibrateText = enqueueVibrateText;
        this.enqueueVibrateDesText = enqueueVibrateDesText;
        this.miCoinEnqueueSpeedupText = miCoinEnqueueSpeedupText;
        this.recommendedNodeText = recommendedNodeText;
        this.rewardZeroNoticeText = rewardZeroNoticeText;
        this.rewardZeroNoticeDesText = rewardZeroNoticeDesText;
        this.setAreaText = setAreaText;
        this.settingSelectedAreaText = settingSelectedAreaText;
        this.videoPipelineCompatibleText = videoPipelineCompatibleText;
    }

    /**
     * Resolves all 35 child views of a settings layout plus the root, and builds the binding or
     * throws. inflate calls it on a freshly inflated root. Code holding a view inflated some other
     * way can call it directly, as long as that view has every required ID below it.
     */
    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Copying the static hook into a local keeps the null check and the dispatch on the same
        // object, even if the field is reassigned between them.
        RuntimeDirector director = m__m;
        // Index 3 stands for bind. The receiver is null because the method is static, and rootView
        // is forwarded as the only element of the argument array.
        if (director != null && director.isRedirect("38c790b1", 3)) {
            return (SettingsBinding) director.invocationDispatch("38c790b1", 3, (Object) null, new Object[]{rootView});
        }
        // id is reassigned before each lookup. When the chain stops, it still holds the ID that
        // was not found, which is what the exception at the end reports.
        int id = R.id.clAppLanguage;
        // findChildViewById searches the views below rootView and returns null when none carries
        // the ID. If a view of another type holds the ID, the cast throws ClassCastException
        // instead of reaching the exception below.
        ConstraintLayout clAppLanguage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        // Each deeper level runs only when the previous view was found, so lookups happen in this
        // fixed order and stop at the first miss. Adding a required view means one more nested
        // level and one more constructor argument.
        if (clAppLanguage != null) {
            id = R.id.clEnqueueAwake;
            ConstraintLayout clEnqueueAwake = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clEnqueueAwake != null) {
                id = R.id.clEnqueueVibrate;
                ConstraintLayout clEnqueueVibrate = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (clEnqueueVibrate != null) {
                    id = R.id.clMiCoinEnqueueSpeedup;
                    ConstraintLayout clMiCoinEnqueueSpeedup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (clMiCoinEnqueueSpeedup != null) {
                        id = R.id.clRecommendedNode;
                        ConstraintLayout clRecommendedNode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (clRecommendedNode != null) {
                            id = R.id.clRewardZeroNotice;
                            ConstraintLayout clRewardZeroNotice = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (clRewardZeroNotice != null) {
                                id = R.id.clSetArea;
                                ConstraintLayout clSetArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (clSetArea != null) {
                                    id = R.id.clVideoPipelineCompatible;
                                    ConstraintLayout clVideoPipelineCompatible = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (clVideoPipelineCompatible != null) {
                                        // The eight container lookups are done; the six ImageView
                                        // lookups follow. Two of them use iv-prefixed IDs that
                                        // differ from their local names.
                                        id = R.id.ivAppLanguageSelectRight;
                                        ImageView appLanguageSelectRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (appLanguageSelectRight != null) {
                                            id = R.id.ivMiCoinEnqueueSpeedupRecommend;
                                            ImageView ivMiCoinEnqueueSpeedupRecommend = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (ivMiCoinEnqueueSpeedupRecommend != null) {
                                                id = R.id.ivSetAreaRecommend;
                                                ImageView ivSetAreaRecommend = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (ivSetAreaRecommend != null) {
                                                    id = R.id.ivSettingSelectedAreaRight;
                                                    ImageView settingSelectedAreaRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (settingSelectedAreaRight != null) {
                                                        id = R.id.ivTipOfAutoSelectRecommend;
                                                        ImageView ivTipOfAutoSelectRecommend = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (ivTipOfAutoSelectRecommend != null) {
                                                            id = R.id.ivTipOfVideoPipelineCompatible;
                                                            ImageView ivTipOfVideoPipelineCompatible = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (ivTipOfVideoPipelineCompatible != null) {
                                                                // The root itself becomes contentLayout without a
                                                                // lookup. This cast runs only after the fourteen
                                                                // lookups above succeed, so a non-LinearLayout root
                                                                // that has all of them fails here with
                                                                // ClassCastException.
                                                                LinearLayout contentLayout = (LinearLayout) rootView;
                                                                id = R.id.scEnqueueAwake;
                                                                ToggleView enqueueAwakeToggle = (ToggleView) ViewBindings.findChildViewById(rootView, id);
                                                                if (enqueueAwakeToggle != null) {
                                                                    id = R.id.scEnqueueVibrate;
                                                                    ToggleView enqueueVibrateToggle = (ToggleView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (enqueueVibrateToggle != null) {
                                                                        id = R.id.scMiCoinEnqueueSpeedup;
                                                                        ToggleView miCoinEnqueueSpeedupToggle = (ToggleView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (miCoinEnqueueSpeedupToggle != null) {
                                                                            id = R.id.scRecommendedNode;
                                                                            ToggleView recommendedNodeToggle = (ToggleView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (recommendedNodeToggle != null) {
                                                                                id = R.id.scRewardZeroNotice;
                                                                                ToggleView rewardZeroNoticeToggle = (ToggleView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (rewardZeroNoticeToggle != null) {
                                                                                    id = R.id.scVideoPipelineCompatible;
                                                                                    ToggleView videoPipelineCompatibleToggle = (ToggleView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (videoPipelineCompatibleToggle != null) {
                                                                                        // Looked up as a descendant like the others, which
                                                                                        // means the layout nests the scroll view inside the
                                                                                        // root.
                                                                                        id = R.id.svContentContainer;
                                                                                        ScrollView contentScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (contentScrollView != null) {
                                                                                            id = R.id.titleBar;
                                                                                            NorrelorTitleBarV2 titleBar = (NorrelorTitleBarV2) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (titleBar != null) {
                                                                                                // The remaining thirteen lookups are the TextViews.
                                                                                                // Only the path where the last of them succeeds
                                                                                                // reaches the constructor.
                                                                                                id = R.id.tvAppLanguage;
                                                                                                TextView appLanguageText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (appLanguageText != null) {
                                                                                                    id = R.id.tvAppLanguageDes;
                                                                                                    TextView appLanguageDesText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (appLanguageDesText != null) {
                                                                                                        id = R.id.tvAppLanguageSelect;
                                                                                                        TextView appLanguageSelectText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (appLanguageSelectText != null) {
                                                                                                            id = R.id.tvEnqueueAwake;
                                                                                                            TextView enqueueAwakeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (enqueueAwakeText != null) {
                                                                                                                id = R.id.tvEnqueueVibrate;
                                                                                                                TextView enqueueVibrateText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (enqueueVibrateText != null) {
                                                                                                                    id = R.id.tvEnqueueVibrateDes;
                                                                                                                    TextView enqueueVibrateDesText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (enqueueVibrateDesText != null) {
                                                                                                                        id = R.id.tvMiCoinEnqueueSpeedup;
                                                                                                                        TextView miCoinEnqueueSpeedupText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (miCoinEnqueueSpeedupText != null) {
                                                                                                                            id = R.id.tvRecommendedNode;
                                                                                                                            TextView recommendedNodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (recommendedNodeText != null) {
                                                                                                                                id = R.id.tvRewardZeroNotice;
                                                                                                                                TextView rewardZeroNoticeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (rewardZeroNoticeText != null) {
                                                                                                                                    id = R.id.tvRewardZeroNoticeDes;
                                                                                                                                    TextView rewardZeroNoticeDesText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (rewardZeroNoticeDesText != null) {
                                                                                                                                        id = R.id.tvSetArea;
                                                                                                                                        TextView setAreaText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (setAreaText != null) {
                                                                                                                                            id = R.id.tvSettingSelectedArea;
                                                                                                                                            TextView settingSelectedAreaText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (settingSelectedAreaText != null) {
                                                                                                                                                id = R.id.tvVideoPipelineCompatible;
                                                                                                                                                TextView videoPipelineCompatibleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (videoPipelineCompatibleText != null) {
                                                                                                                                                    // Arguments follow the constructor's parameter
                                                                                                                                                    // order. contentLayout appears twice: first as
                                                                                                                                                    // rootView, then after the six ImageViews in its own
                                                                                                                                                    // slot.
                                                                                                                                                    return new SettingsBinding(contentLayout, clAppLanguage, clEnqueueAwake, clEnqueueVibrate, clMiCoinEnqueueSpeedup, clRecommendedNode, clRewardZeroNotice, clSetArea, clVideoPipelineCompatible, appLanguageSelectRight, ivMiCoinEnqueueSpeedupRecommend, ivSetAreaRecommend, settingSelectedAreaRight, ivTipOfAutoSelectRecommend, ivTipOfVideoPipelineCompatible, contentLayout, enqueueAwakeToggle, enqueueVibrateToggle, miCoinEnqueueSpeedupToggle, recommendedNodeToggle, rewardZeroNoticeToggle, videoPipelineCompatibleToggle, contentScrollView, titleBar, appLanguageText, appLanguageDesText, appLanguageSelectText, enqueueAwakeText, enqueueVibrateText, enqueueVibrateDesText, miCoinEnqueueSpeedupText, recommendedNodeText, rewardZeroNoticeText, rewardZeroNoticeDesText, setAreaText, settingSelectedAreaText, videoPipelineCompatibleText);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null. getResourceName turns the stored id into a
        // full resource name. For example, if clAppLanguage and clEnqueueAwake are found but
        // clEnqueueVibrate is not, id was last set to R.id.clEnqueueVibrate, so the message names
        // that entry. Only the first missing view is reported, even if later ones are also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * With no parent, the root gets no layout params from a container. When not redirected under
     * index 1, the call goes through the three-argument overload, which makes its own index 2
     * check, so a redirect on index 2 also covers this path.
     */
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector director = m__m;
        return (director == null || !director.isRedirect("38c790b1", 1)) ? inflate(inflater, (ViewGroup) null, false) : (SettingsBinding) director.invocationDispatch("38c790b1", 1, (Object) null, new Object[]{inflater});
    }

    /**
     * Inflates R.layout.activity_settings and binds the result. parent may be null only when
     * attachToParent is false, because attaching calls parent.addView.
     */
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("38c790b1", 2)) {
            return (SettingsBinding) director.invocationDispatch("38c790b1", 2, (Object) null, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        }
        // Passing parent with attachToRoot false lets the parent generate layout params for the
        // root, while inflate still returns the inflated root rather than parent. bind needs that
        // root as its rootView.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            // Attaching is done here by hand after inflation instead of by the inflater, which
            // keeps the returned view the layout root in both cases.
            parent.addView(root);
        }
        // If a required view is missing, bind throws here. When attachToParent was true, the root
        // has already been added to parent by then.
        return bind(root);
    }

    /**
     * Narrows ViewBinding.getRoot to LinearLayout. Index 0 is checked here, with this as receiver
     * and EmptyArgs.EMPTY as arguments, because the method takes none.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("38c790b1", 0)) {
            return (LinearLayout) director.invocationDispatch("38c790b1", 0, this, EmptyArgs.EMPTY);
        }
        return this.rootView;
    }
}
