/*
 * Binds the views of the calendar widget layout to typed fields, so callers reach each child view
 * without repeated lookups. Either inflate overload builds the view tree from the layout resource
 * and passes it to bind. Bind finds thirty-three required child views by id and builds an
 * immutable holder around them and the root. Bind can also be called directly on a tree inflated
 * elsewhere. Each public method first checks the shared static director; when it is set and
 * reports the method's index as redirected (0 getRoot, 1 and 2 inflate, 3 bind), the call and its
 * arguments go to it and its result is returned instead of running the body.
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

/**
 * Implements ViewBinding, so generic code can reach the tree through getRoot. Every view field is
 * public final and is set once in the constructor.
 */
public final class ComboWidgetHkrpgLayoutCalendarBinding implements ViewBinding {
    // Set by the hotfix runtime to redirect method calls to a patch.
    public static RuntimeDirector m__m;
    /**
     * Root of the tree, returned by getRoot; bind sets it to the same object as rootLayout.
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
     * Not looked up by id: bind fills it by casting the root view itself, so it always references
     * the same object as rootView.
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
    public final LinearLayout topGroup;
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
     * Private, so instances come only from bind after every required view has been found. It
     * stores the references as given and checks nothing.
     */
    private ComboWidgetHkrpgLayoutCalendarBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout avatarContainer,
            @NonNull ImageView avatarTitleBig, @NonNull LinearLayout avatarTitleSmall, @NonNull FrameLayout avatarTv,
            @NonNull ImageView bgView, @NonNull LinearLayout bottomGroup, @NonNull FrameLayout bottomLine1,
            @NonNull TextView btnRefresh, @NonNull ImageView contentBgView,
            @NonNull FrameLayout contentGroup, @NonNull TextView currentStamina,
            @NonNull FrameLayout errorGroup, @NonNull LinearLayout itemGroup, @NonNull ImageView ivErrorIcon,
            @NonNull TextView launchGame, @NonNull FrameLayout launchGameGroup, @NonNull ImageView loading,
            @NonNull TextView mainNotice, @NonNull LinearLayout noMoreActError, @NonNull TextView noMoreActivity,
            @NonNull FrameLayout refreshGroup, @NonNull RelativeLayout rootLayout,
            @NonNull FrameLayout serverGroup, @NonNull FrameLayout settingGroup, @NonNull ImageView staminaIcon,
            @NonNull LinearLayout staminaInfo, @NonNull TextView staminaMsg, @NonNull LinearLayout topGroup,
            @NonNull RelativeLayout topLeft, @NonNull LinearLayout topRight, @NonNull TextView totalStamina,
            @NonNull TextView tvErrorMessage, @NonNull TextView tvServer, @NonNull LinearLayout userErrorGroup) {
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
        this.topGroup = topGroup;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.totalStamina = totalStamina;
        this.tvErrorMessage = tvErrorMessage;
        this.tvServer = tvServer;
        this.userErrorGroup = userErrorGroup;
    }

    /**
     * Returns the stored root unless the director redirects index 0, in which case the director's
     * result is cast to RelativeLayout and returned.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        RuntimeDirector director = ComboWidgetHkrpgLayoutCalendarBinding.m__m;
        if (director != null && director.isRedirect(0)) {
            return (RelativeLayout) director.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the layout root gets no layout params from a
     * container. It is the same as calling inflate(inflater, null, false).
     */
    @NonNull
    public static ComboWidgetHkrpgLayoutCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector director = ComboWidgetHkrpgLayoutCalendarBinding.m__m;
        if (director != null && director.isRedirect(1)) {
            return (ComboWidgetHkrpgLayoutCalendarBinding) director.invocationDispatch(1, null, new Object[]{inflater});
        }
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to LayoutInflater but with attach set to false, so parent can supply the
     * root's layout params while the returned view stays the layout's own root. The root is then
     * added by hand if asked, and bound. When attachToParent is true, parent must be non-null,
     * since addView is called on it.
     */
    @NonNull
    public static ComboWidgetHkrpgLayoutCalendarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector director = ComboWidgetHkrpgLayoutCalendarBinding.m__m;
        if (director != null && director.isRedirect(2)) {
            return (ComboWidgetHkrpgLayoutCalendarBinding) director.invocationDispatch(2, null,
                    new Object[]{inflater, parent, attachToParent});
        }
        View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_calendar, parent, false);
        // Adding here instead of letting LayoutInflater attach keeps root pointing at the inflated
        // layout rather than at parent, which bind needs because it casts root to RelativeLayout.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree built from this layout, whether or not it came from inflate. It throws
     * NullPointerException naming the first absent view in lookup order. A root that is not a
     * RelativeLayout fails with ClassCastException instead.
     */
    @NonNull
    public static ComboWidgetHkrpgLayoutCalendarBinding bind(@NonNull View rootView) {
        RuntimeDirector director = ComboWidgetHkrpgLayoutCalendarBinding.m__m;
        if (director != null && director.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutCalendarBinding) director.invocationDispatch(3, null, new Object[]{rootView});
        }
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed.
        int id;
        // Each step assigns id before searching, and any null result breaks out of the block,
        // skipping the later lookups. So the first missing view in this order is the one reported.
        // Reaching the return inside the block means all were found.
        missingId: {
            id = ResourceIds.ViewIds.avatar_container;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself. Its generic result takes the declared type, so a view with this id but of
            // another class throws ClassCastException on assignment.
            FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
            if (avatarContainer == null) {
                break missingId;
            }
            id = ResourceIds.ViewIds.avatar_title_big;
            ImageView avatarTitleBig = ViewBindings.findChildViewById(rootView, id);
            if (avatarTitleBig == null) {
                break missingId;
            }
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
            id = ResourceIds.ViewIds.refreshGroup;
            FrameLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
            if (refreshGroup == null) {
                break missingId;
            }
            // The root itself serves as rootLayout, so no id is read here and id still holds
            // refreshGroup's value. This field can never be the one reported missing, but a
            // non-RelativeLayout root throws ClassCastException at this cast.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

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
            id = ResourceIds.ViewIds.topGroup;
            LinearLayout topGroup = ViewBindings.findChildViewById(rootView, id);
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
            id = ResourceIds.ViewIds.userErrorGroup;
            LinearLayout userErrorGroup = ViewBindings.findChildViewById(rootView, id);
            if (userErrorGroup == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as rootLayout, so both fields reference
            // one object.
            return new ComboWidgetHkrpgLayoutCalendarBinding((RelativeLayout) rootView, avatarContainer, avatarTitleBig,
                    avatarTitleSmall, avatarTv, bgView, bottomGroup, bottomLine1,
                    btnRefresh, contentBgView, contentGroup, currentStamina,
                    errorGroup, itemGroup, ivErrorIcon, launchGame,
                    launchGameGroup, loading, mainNotice, noMoreActError,
                    noMoreActivity, refreshGroup, rootLayout, serverGroup,
                    settingGroup, staminaIcon, staminaInfo, staminaMsg,
                    topGroup, topLeft, topRight, totalStamina,
                    tvErrorMessage, tvServer, userErrorGroup);
        }
        // Only reached by a break. getResourceName turns the numeric id into its full resource
        // name for the message. For example, if every view up to topRight was found but
        // totalStamina was not, the message names totalStamina's id.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so inflate and bind declare nothing and callers see a bad layout
        // only at runtime.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
