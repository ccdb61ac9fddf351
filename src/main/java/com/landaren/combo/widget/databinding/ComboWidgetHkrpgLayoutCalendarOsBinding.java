/*
 * Binds a larger layout resource to typed fields: its RelativeLayout root, held twice, plus 34
 * required children. inflate builds the tree and passes its root to bind. bind looks up each child
 * by id in a fixed order and either constructs an instance or throws, naming the first absent id.
 * Each of the four public methods first reads the shared static m__m; if it is set and isRedirect
 * is true for that method's index, the method returns the cast result of invocationDispatch
 * instead. The indices are 0 for getRoot, 1 and 2 for the inflate overloads, and 3 for bind.
 * Instances come only from bind, and their fields never change after construction.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ComboWidgetHkrpgLayoutCalendarOsBinding implements ViewBinding {
    /**
     * Read by every public method; while it is null, every call runs the local body. Each method
     * copies it to a local once, so the check and the dispatch act on the same object even if the
     * field is reassigned concurrently. The instance argument is this for getRoot but null for the
     * static methods.
     */
    public static RuntimeDirector m__m;

    /**
     * All fields are final and non-null, because bind reaches the constructor only after every
     * lookup returned a view. rootView is the inflated root itself.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout avatarContainer;

    @NonNull
    public final ImageView avatarTitleBig;

    @NonNull
    public final LinearLayout avatarTitleSmall;

    @NonNull
    public final FrameLayout avatarTv;

    @NonNull
    public final ImageView bgView;

    @NonNull
    public final LinearLayout bottomGroup;

    @NonNull
    public final FrameLayout bottomLine1;

    @NonNull
    public final TextView btnRefresh;

    @NonNull
    public final ImageView contentBgView;

    @NonNull
    public final FrameLayout contentGroup;

    @NonNull
    public final TextView currentStamina;

    @NonNull
    public final FrameLayout errorGroup;

    @NonNull
    public final LinearLayout itemGroup;

    @NonNull
    public final ImageView ivErrorIcon;

    @NonNull
    public final TextView launchGame;

    @NonNull
    public final FrameLayout launchGameGroup;

    @NonNull
    public final ImageView loading;

    @NonNull
    public final TextView mainNotice;

    @NonNull
    public final LinearLayout noMoreActError;

    @NonNull
    public final TextView noMoreActivity;

    @NonNull
    public final FrameLayout refreshGroup;

    /**
     * Holds the same object as rootView. bind casts the root again for this field instead of
     * looking it up, so no id check guards it.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final FrameLayout serverGroup;

    @NonNull
    public final FrameLayout settingGroup;

    @NonNull
    public final ImageView staminaIcon;

    @NonNull
    public final LinearLayout staminaInfo;

    @NonNull
    public final TextView staminaMsg;

    @NonNull
    public final TextView topBuffer;

    @NonNull
    public final RelativeLayout topGroup;

    @NonNull
    public final RelativeLayout topLeft;

    @NonNull
    public final LinearLayout topRight;

    @NonNull
    public final TextView totalStamina;

    @NonNull
    public final TextView tvErrorMessage;

    @NonNull
    public final TextView tvServer;

    @NonNull
    public final LinearLayout userErrorGroup;

    /**
     * Parameters follow the field declaration order, and bind passes them positionally. Ten
     * parameters are TextView and nine are FrameLayout, so swapping two of the same type still
     * compiles but wires the wrong views to the fields.
     */
    private ComboWidgetHkrpgLayoutCalendarOsBinding(@NonNull RelativeLayout rootView,
                                                    @NonNull FrameLayout avatarContainer,
                                                    @NonNull ImageView avatarTitleBig,
                                                    @NonNull LinearLayout avatarTitleSmall,
                                                    @NonNull FrameLayout avatarTv,
                                                    @NonNull ImageView bgView,
                                                    @NonNull LinearLayout bottomGroup,
                                                    @NonNull FrameLayout bottomLine1,
                                                    @NonNull TextView btnRefresh,
                                                    @NonNull ImageView contentBgView,
                                                    @NonNull FrameLayout contentGroup,
                                                    @NonNull TextView currentStamina,
                                                    @NonNull FrameLayout errorGroup,
                                                    @NonNull LinearLayout itemGroup,
                                                    @NonNull ImageView ivErrorIcon,
                                                    @NonNull TextView launchGame,
                                                    @NonNull FrameLayout launchGameGroup,
                                                    @NonNull ImageView loading,
                                                    @NonNull TextView mainNotice,
                                                    @NonNull LinearLayout noMoreActError,
                                                    @NonNull TextView noMoreActivity,
                                                    @NonNull FrameLayout refreshGroup,
                                                    @NonNull RelativeLayout rootLayout,
                                                    @NonNull FrameLayout serverGroup,
                                                    @NonNull FrameLayout settingGroup,
                                                    @NonNull ImageView staminaIcon,
                                                    @NonNull LinearLayout staminaInfo,
                                                    @NonNull TextView staminaMsg,
                                                    @NonNull TextView topBuffer,
                                                    @NonNull RelativeLayout topGroup,
                                                    @NonNull RelativeLayout topLeft,
                                                    @NonNull LinearLayout topRight,
                                                    @NonNull TextView totalStamina,
                                                    @NonNull TextView tvErrorMessage,
                                                    @NonNull TextView tvServer,
                                                    @NonNull LinearLayout userErrorGroup) {
        this.rootView = rootView;
        this.avatarContainer = avatarContainer;
        this.avatarTitleBig = avatarTitleBig;
        this.avatarTitleSmall = avatarTitleSmall;
        this.avatarTv = avatarTv;
        this.bgView = bgView;
        this.bottomGroup = bottomGroup;
        this.bottomLine1 = bottomLine1;
        this.btnRefresh = btnRefresh;
        this.contentBgView = contentBgView;
        this.contentGroup = contentGroup;
        this.currentStamina = currentStamina;
        this.errorGroup = errorGroup;
        this.itemGroup = itemGroup;
        this.ivErrorIcon = ivErrorIcon;
        this.launchGame = launchGame;
        this.launchGameGroup = launchGameGroup;
        this.loading = loading;
        this.mainNotice = mainNotice;
        this.noMoreActError = noMoreActError;
        this.noMoreActivity = noMoreActivity;
        this.refreshGroup = refreshGroup;
        this.rootLayout = rootLayout;
        this.serverGroup = serverGroup;
        this.settingGroup = settingGroup;
        this.staminaIcon = staminaIcon;
        this.staminaInfo = staminaInfo;
        this.staminaMsg = staminaMsg;
        this.topBuffer = topBuffer;
        this.topGroup = topGroup;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.totalStamina = totalStamina;
        this.tvErrorMessage = tvErrorMessage;
        this.tvServer = tvServer;
        this.userErrorGroup = userErrorGroup;
    }

    /**
     * Redirect index 0, the only one that passes this as the instance. Otherwise it returns the
     * root given to the constructor.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (RelativeLayout) runtimeDirector.invocationDispatch(0, this, EmptyArgs.args);
        }
        return rootView;
    }


    /**
     * Redirect index 1. Otherwise it delegates with a null parent and attachToParent false, so the
     * root comes back detached, with no parent to turn its layout attributes into layout params.
     */
    @NonNull
    public static ComboWidgetHkrpgLayoutCalendarOsBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (ComboWidgetHkrpgLayoutCalendarOsBinding) runtimeDirector.invocationDispatch(1, null, new Object[]{inflater});
        }
        return inflate(inflater, null, false);
    }


    /**
     * Redirect index 2 passes inflater, parent and the boxed attachToParent in one argument array.
     */
    @NonNull
    public static ComboWidgetHkrpgLayoutCalendarOsBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (ComboWidgetHkrpgLayoutCalendarOsBinding) runtimeDirector.invocationDispatch(2, null, new Object[]{inflater, parent, attachToParent});
        }
        // Passing the parent with attachToRoot false lets the parent generate layout params for
        // the root while inflate still returns the root itself. Returning the parent instead would
        // hand bind the wrong view.
        View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_calendar_os, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which therefore requires a non-null
            // parent.
            parent.addView(root);
        }
        // bind receives the inflated root, never the parent, whether or not it was attached.
        return bind(root);
    }


    /**
     * Works for any view whose tree matches this layout, not only one from inflate. The root must
     * be a RelativeLayout whose descendants hold all 34 ids.
     */
    @NonNull
    public static ComboWidgetHkrpgLayoutCalendarOsBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutCalendarOsBinding) runtimeDirector.invocationDispatch(3, null, new Object[]{rootView});
        }
        // A missing child view leaves the block with its id set for the error below.
        int id;
        missingId:
        {
            // Lookups run in declaration order and stop at the first null, so the error names only
            // one id. If both avatar_container and userErrorGroup are absent, the message names
            // avatar_container.
            id = ResourceIds.ViewIds.avatar_container;
            FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
            if (avatarContainer == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.avatar_title_big;
            ImageView avatarTitleBig = ViewBindings.findChildViewById(rootView, id);
            if (avatarTitleBig == null) {
                break missingId;
            }

            // avatar_title_small is bound as a LinearLayout while avatar_title_big is an
            // ImageView, so each id must keep a compatible class in the layout.
            id = ResourceIds.ViewIds.avatar_title_small;
            LinearLayout avatarTitleSmall = ViewBindings.findChildViewById(rootView, id);
            if (avatarTitleSmall == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.avatar_tv;
            FrameLayout avatarTv = ViewBindings.findChildViewById(rootView, id);
            if (avatarTv == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.bgView;
            ImageView bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.bottomGroup;
            LinearLayout bottomGroup = ViewBindings.findChildViewById(rootView, id);
            if (bottomGroup == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.bottom_line1;
            FrameLayout bottomLine1 = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine1 == null) {
                break missingId;
            }

            // findChildViewById is generic, so its result is cast to the local's type here. A view
            // that has this id but is not a TextView throws ClassCastException rather than the
            // missing-id error.
            id = ResourceIds.ViewIds.btnRefresh;
            TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.contentBgView;
            ImageView contentBgView = ViewBindings.findChildViewById(rootView, id);
            if (contentBgView == null) {
                break missingId;
            }

            // contentGroup, iv_error_icon and loading are the three ids that
            // ComboWidgetHkrpgLayoutCalendarInitBinding also requires, so both layouts expose
            // those children under the same names.
            id = ResourceIds.ViewIds.contentGroup;
            FrameLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.currentStamina;
            TextView currentStamina = ViewBindings.findChildViewById(rootView, id);
            if (currentStamina == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.errorGroup;
            FrameLayout errorGroup = ViewBindings.findChildViewById(rootView, id);
            if (errorGroup == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.itemGroup;
            LinearLayout itemGroup = ViewBindings.findChildViewById(rootView, id);
            if (itemGroup == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.iv_error_icon;
            ImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorIcon == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.launchGame;
            TextView launchGame = ViewBindings.findChildViewById(rootView, id);
            if (launchGame == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.launchGameGroup;
            FrameLayout launchGameGroup = ViewBindings.findChildViewById(rootView, id);
            if (launchGameGroup == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.loading;
            ImageView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.main_notice;
            TextView mainNotice = ViewBindings.findChildViewById(rootView, id);
            if (mainNotice == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.noMoreActError;
            LinearLayout noMoreActError = ViewBindings.findChildViewById(rootView, id);
            if (noMoreActError == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.noMoreActivity;
            TextView noMoreActivity = ViewBindings.findChildViewById(rootView, id);
            if (noMoreActivity == null) {
                break missingId;
            }

            // refreshGroup is the 21st lookup and the last one before the root cast below.
            id = ResourceIds.ViewIds.refreshGroup;
            FrameLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
            if (refreshGroup == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout passes the first 21 lookups, then throws
            // ClassCastException here before any later id is checked. For example, with
            // serverGroup absent and a FrameLayout root, the error is the cast, not a missing id.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            // Lookups resume after the cast, so a missing id from here on is reported only for a
            // root that already passed as a RelativeLayout.
            id = ResourceIds.ViewIds.serverGroup;
            FrameLayout serverGroup = ViewBindings.findChildViewById(rootView, id);
            if (serverGroup == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.settingGroup;
            FrameLayout settingGroup = ViewBindings.findChildViewById(rootView, id);
            if (settingGroup == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.staminaIcon;
            ImageView staminaIcon = ViewBindings.findChildViewById(rootView, id);
            if (staminaIcon == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.staminaInfo;
            LinearLayout staminaInfo = ViewBindings.findChildViewById(rootView, id);
            if (staminaInfo == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.staminaMsg;
            TextView staminaMsg = ViewBindings.findChildViewById(rootView, id);
            if (staminaMsg == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.topBuffer;
            TextView topBuffer = ViewBindings.findChildViewById(rootView, id);
            if (topBuffer == null) {
                break missingId;
            }

            // Like every other id, topGroup and topLeft are searched among the root's descendants,
            // so they need not be direct children of the root.
            id = ResourceIds.ViewIds.topGroup;
            RelativeLayout topGroup = ViewBindings.findChildViewById(rootView, id);
            if (topGroup == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.topLeft;
            RelativeLayout topLeft = ViewBindings.findChildViewById(rootView, id);
            if (topLeft == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.topRight;
            LinearLayout topRight = ViewBindings.findChildViewById(rootView, id);
            if (topRight == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.totalStamina;
            TextView totalStamina = ViewBindings.findChildViewById(rootView, id);
            if (totalStamina == null) {
                break missingId;
            }

            // The lookup uses the underscore id name while the field is camel case. The error
            // message shows the id name, such as tv_error_message, not the field name.
            id = ResourceIds.ViewIds.tv_error_message;
            TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.tvServer;
            TextView tvServer = ViewBindings.findChildViewById(rootView, id);
            if (tvServer == null) {
                break missingId;
            }

            // Last of the 34 lookups; getting past it means every required child exists with a
            // compatible type.
            id = ResourceIds.ViewIds.userErrorGroup;
            LinearLayout userErrorGroup = ViewBindings.findChildViewById(rootView, id);
            if (userErrorGroup == null) {
                break missingId;
            }

            // rootView is cast again for the first argument while rootLayout carries the earlier
            // cast of the same object, so getRoot and rootLayout return one view.
            return new ComboWidgetHkrpgLayoutCalendarOsBinding((RelativeLayout) rootView, avatarContainer,
                    avatarTitleBig, avatarTitleSmall, avatarTv, bgView, bottomGroup, bottomLine1, btnRefresh,
                    contentBgView, contentGroup, currentStamina, errorGroup, itemGroup, ivErrorIcon, launchGame,
                    launchGameGroup, loading, mainNotice, noMoreActError, noMoreActivity, refreshGroup, rootLayout,
                    serverGroup, settingGroup, staminaIcon, staminaInfo, staminaMsg, topBuffer, topGroup, topLeft,
                    topRight, totalStamina, tvErrorMessage, tvServer, userErrorGroup);
        }
        // Runs only after a break. getResourceName turns the remembered id into package:type/entry
        // form, giving a message such as "Missing required view with ID: package:id/serverGroup".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
