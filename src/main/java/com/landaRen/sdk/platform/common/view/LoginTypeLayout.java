/*
 * Builds a row of login-method buttons and routes taps to a TypeClickListener. The constructor
 * calls init, which collects one LoginViewBundle per available method in a fixed order: fast start
 * when requested, then phone or account depending on phoneLogin, then the ID_MYS entry when
 * AuthLoginManager reports an auth entry, then one more when the init config enables it.
 * appendLoginView picks a container by how many entries there are and fills it with views from
 * createLoginView. Each button's view id is its ID_ constant, so onClick maps it back to a
 * callback. Methods defer to the static m__m when isRedirect is true for their index.
 */
package com.landaRen.sdk.platform.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinor.support.base.Text;
import com.torvinor.support.base.UIConfigCenter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.landaRen.sdk.platform.common.utils.MDKTools;
import com.landaRen.sdk.platform.config.MDKConfig;
import com.landaRen.sdk.platform.constants.Icon;
import com.landaRen.sdk.platform.entity.LoginViewBundle;
import com.landaRen.sdk.platform.module.login.auth.AuthLoginManager;
import com.landaRen.support.utils.DrawableUtils;
import com.landaRen.support.utils.LogUtils;
import com.landaRen.support.utils.ScreenUtils;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录方式选择的布局
 */
public class LoginTypeLayout extends LinearLayout implements View.OnClickListener {
    //runtime
    public static RuntimeDirector m__m;
    // Fields
    public static final int ID_GUEST = 0; public static final int EXT_AREA = 15;
    public static final int ID_MYS = 3;
    // Other Fields
    public TypeClickListener mListener;
    /**
     * These ids are set on the button views and compared in onClick. ID_ACCOUNT is used for both
     * the phone and the account entry, so either one reaches the same callback.
     */
    public static final int ID_ACCOUNT = 1;
    public static final int ID_TAPTAP = 2;

    /**
     * 构造器
     *
     * @param context
     * @param hasFastStart
     * @param phoneLogin
     */
    public LoginTypeLayout(Context context, boolean hasFastStart, int phoneLogin) {
        // init runs during construction, so setTypeClickListener can only be called afterwards;
        // onClick logs and drops any tap made before then.
        super(context);
        init(hasFastStart, phoneLogin);
    }

    private View appendLoginView(List<LoginViewBundle> list) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && (runtimeDirector.isRedirect(3))) {
            return (View) runtimeDirector.invocationDispatch(3, this, new Object[]{list});
        }
        View returnView;
        // The list from init always holds one to four entries, because the phone/account branch
        // adds exactly one and the other three are optional. For example, fast start on,
        // phoneLogin 0 and no other methods gives two entries and the case-2 row.
        switch (list.size()) {
            // A single entry keeps its text label and gets no side margin.
            case 1:
                LoginViewBundle viewBundle = list.get(0);
                returnView = createLoginView(viewBundle.getIcon(), viewBundle.getIconPress(), viewBundle.getText(), viewBundle.getId(), 0);
                break;
            case 2:
                // Two entries sit centred in a horizontal LinearLayout, with one divider between
                // them that has 40 design-px side margins; no divider follows the last entry.
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                for (int i = 0; i < list.size(); i++) {
                    LoginViewBundle viewBundleIn = list.get(i);
                    linearLayout.addView(createLoginView(viewBundleIn.getIcon(), viewBundleIn.getIconPress(), viewBundleIn.getText(), viewBundleIn.getId(), 0));
                    if (i != list.size() - 1) {
                        linearLayout.addView(createDividerView(40));
                    }
                }
                returnView = linearLayout;
                break;
            case 3:
                // Three entries are spread by a FlexboxLayout with SPACE_BETWEEN, so spare width
                // goes into the gaps. The dividers here get no side margin because the flex layout
                // provides the spacing.
                FlexboxLayout flexboxLayout = new FlexboxLayout(getContext());
                flexboxLayout.setLayoutParams(new FlexboxLayout.LayoutParams(-1, -2));
                flexboxLayout.setFlexDirection(FlexDirection.ROW);
                flexboxLayout.setJustifyContent(JustifyContent.SPACE_BETWEEN);
                flexboxLayout.setAlignItems(AlignItems.CENTER);
                for (int i = 0; i < list.size(); i++) {
                    LoginViewBundle viewBundleIn = list.get(i);
                    flexboxLayout.addView(createLoginView(viewBundleIn.getIcon(), viewBundleIn.getIconPress(), viewBundleIn.getText(), viewBundleIn.getId(), 0));
                    if (i != list.size() - 1) {
                        flexboxLayout.addView(createDividerView(0));
                    }
                }
                returnView = flexboxLayout;
                break;
            default:
                // Four entries drop their labels: the empty text makes createLoginView skip the
                // TextView, and each icon gets 32 design-px margins on both sides instead. An
                // empty list would also land here and give an empty row.
                LinearLayout llContent = new LinearLayout(getContext());
                llContent.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                llContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                for (int i = 0; i < list.size(); i++) {
                    LoginViewBundle viewBundleIn = list.get(i);
                    llContent.addView(createLoginView(viewBundleIn.getIcon(), viewBundleIn.getIconPress(), "", viewBundleIn.getId(), 32));
                }
                returnView = llContent;
        }
        return returnView;
    }

    private View createDividerView(int margin) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && (runtimeDirector.isRedirect(2))) {
            return (View) runtimeDirector.invocationDispatch(2, this, new Object[]{margin});
        }
        // The divider is a 2 by 24 design-px vertical bar in the configured vertical-line colour,
        // moved down 2 design px. The margin argument sets only its left and right margins, both
        // converted from design px.
        View dividerView = new View(getContext());

        UIConfigCenter.Colors color = UIConfigCenter.Colors.INSTANCE;
        dividerView.setBackgroundColor(color.getVERTICAL_LINE());
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(
                ScreenUtils.getDesignPx(getContext(), 2.0F),
                ScreenUtils.getDesignPx(getContext(), 24.0F));

        dividerLp.leftMargin = ScreenUtils.getDesignPx(getContext(), (float) margin);
        dividerLp.rightMargin = ScreenUtils.getDesignPx(getContext(), (float) margin);
        dividerLp.topMargin = ScreenUtils.getDesignPx(getContext(), 2.0F);
        dividerView.setLayoutParams(dividerLp);
        return dividerView;
    }

    private LinearLayout createLoginView(String iconPath, String iconPressPath, String textText, int id, int margin) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && (runtimeDirector.isRedirect(4))) {
            return (LinearLayout) runtimeDirector.invocationDispatch(4, this, new Object[]{iconPath, iconPressPath, textText, id, margin});
        }
        LinearLayout loginViewParent = new LinearLayout(getContext());
        // The id comes from the bundle and is what onClick reads back; this layout is the click
        // listener for every button it creates.
        loginViewParent.setId(id);
        loginViewParent.setOnClickListener(this);


        ImageView iv_deft = new ImageView(getContext());
        // The icon is a selector built from the default and pressed images, each loaded at 40 by
        // 40 design px to match the ImageView's own size below.
        iv_deft.setImageDrawable(DrawableUtils.newSelector(
                DrawableUtils.getDrawable(getContext(), iconPath, ScreenUtils.getDesignPx(getContext(), 40.0F),
                        ScreenUtils.getDesignPx(getContext(), 40.0F)),
                DrawableUtils.getDrawable(getContext(), iconPressPath, ScreenUtils.getDesignPx(getContext(), 40.0F),
                        ScreenUtils.getDesignPx(getContext(), 40.0F))));

        iv_deft.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.getDesignPx(getContext(), 40.0F),
                ScreenUtils.getDesignPx(getContext(), 40.0F));

        imgLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // margin is in design px and is applied to both sides of the icon. appendLoginView passes
        // 0 for labelled buttons and 32 for icon-only ones.
        imgLayoutParams.leftMargin = ScreenUtils.getDesignPx(getContext(), (float) margin);
        imgLayoutParams.rightMargin = ScreenUtils.getDesignPx(getContext(), (float) margin);

        iv_deft.setLayoutParams(imgLayoutParams);
        loginViewParent.addView(iv_deft);

        // A null or empty label adds no TextView, so the button is the icon alone.
        if (!TextUtils.isEmpty(textText)) {
            TextView tv_deft = new TextView(getContext());

            // 文案的默认配置项
            tv_deft.setTextColor(UIConfigCenter.Colors.INSTANCE.getTEXT_OINTERACT());
            tv_deft.setText(textText);
            // The size is given in raw pixels scaled from the design SIZE_24 value, so the system
            // font scale does not change it.
            tv_deft.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getDesignPx(getContext(), Text.INSTANCE.getSIZE_24()));

            LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            tvLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            // The label sits 8 design px to the right of the icon.
            tvLayoutParams.leftMargin = ScreenUtils.getDesignPx(getContext(), 8.0F);
            tv_deft.setLayoutParams(tvLayoutParams);
            loginViewParent.addView(tv_deft);
        }
        return loginViewParent;
    }

    private int getPx(final int designPx) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && (runtimeDirector.isRedirect(6))) {
            return (int) runtimeDirector.invocationDispatch(6, this, new Object[]{designPx});
        }
        return ScreenUtils.getDesignPx(getContext(), designPx);
    }

    private void init(boolean hasFastStart, int phoneLogin) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && (runtimeDirector.isRedirect(1))) {
            runtimeDirector.invocationDispatch(1, this, new Object[]{hasFastStart, phoneLogin});
            return;
        }
        List<LoginViewBundle> loginViewBundleList = new ArrayList<>();

        // Centres the single child container horizontally in this layout.
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        // Entries are added in display order, so an entry's place in the list becomes its place in
        // the row.
        if (hasFastStart) {
            LoginViewBundle guestBundle = new LoginViewBundle(
                    Icon.getIconPath("sdk/img/login_method_quickstart_default.png"),
                    Icon.getIconPath("sdk/img/login_method_quickstart_pressed.png"),
                    ID_GUEST,
                    MDKTools.getString("fast_game"));
            loginViewBundleList.add(guestBundle);
        }
        // Only phoneLogin equal to 1 selects the phone entry. Every other value, 0 included, falls
        // to the account entry, and both use ID_ACCOUNT.
        if (phoneLogin == 1) {
            LoginViewBundle phoneBundle = new LoginViewBundle(
                    Icon.getIconPath("sdk/img/login_method_phonenum_default.png"),
                    Icon.getIconPath("sdk/img/login_method_phonenum_pressed.png"),
                    ID_ACCOUNT,
                    MDKTools.getString("phone_login"));
            loginViewBundleList.add(phoneBundle);
        } else {
            LoginViewBundle accountBundle = new LoginViewBundle(
                    Icon.getIconPath("sdk/img/login_method_account_default.png"),
                    Icon.getIconPath("sdk/img/login_method_account_pressed.png"),
                    ID_ACCOUNT,
                    MDKTools.getString("account_login"));
            loginViewBundleList.add(accountBundle);
        }

        if (AuthLoginManager.INSTANCE.hasAuthLoginEntry()) {
            LoginViewBundle mysBundle = new LoginViewBundle(
                    Icon.getIconPath("sdk/img/login_method_mibbs_default.png"),
                    Icon.getIconPath("sdk/img/login_method_mibbs_pressed.png"),
                    ID_MYS,
                    MDKTools.getString("login_mys"));
            loginViewBundleList.add(mysBundle);
        }

        // The last optional entry depends on the init config as read here, so the row reflects the
        // config at construction time only.
        if(MDKConfig.getInstance().getInitConfig().hasTapTap()){
            LoginViewBundle phoneBundle = new LoginViewBundle(
                    Icon.getIconPath("sdk/img/login_method_taptap_default.png"),
                    Icon.getIconPath("sdk/img/login_method_taptap_pressed.png"),
                    ID_TAPTAP,
                    MDKTools.getString("tap_tap"));
            loginViewBundleList.add(phoneBundle);
        }
        // Exactly one child is added: the container appendLoginView chose for the collected
        // entries.
        View dynamicView = appendLoginView(loginViewBundleList);
        addView(dynamicView);
    }

    @Override
    public void onClick(View v) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && (runtimeDirector.isRedirect(5))) {
            runtimeDirector.invocationDispatch(5, this, new Object[]{v});
            return;
        }
        int viewId = v.getId();
        // With no listener, the tap is logged with the view id and dropped.
        if (mListener == null) {
            LogUtils.w("Listener is null when click the type of other phoneLogin,and the id is " + viewId);
            return;
        }
        // Ids other than the four constants are ignored. ID_ACCOUNT reaches the same callback
        // whether the phone entry or the account entry was shown.
        switch (viewId) {
            case ID_GUEST:
                mListener.guest();
                break;
            case ID_ACCOUNT:
                mListener.mihoyo();
                break;
            case ID_MYS:
                mListener.authLogin();
                break;
            case ID_TAPTAP:
                mListener.taptap();
                break;
            default:
                // do nothing
        }
    }

    public void setTypeClickListener(TypeClickListener typeClickListener) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && (runtimeDirector.isRedirect(0))) {
            runtimeDirector.invocationDispatch(0, this, new Object[]{typeClickListener});
            return;
        }
        // Replaces any earlier listener; passing null makes later taps only log a warning.
        this.mListener = typeClickListener;
    }

    /**
     * There is one callback per login entry, and onClick calls exactly one of them per tap, chosen
     * by the tapped view's id.
     */
    public interface TypeClickListener {
        void guest();

        void mihoyo();

        void authLogin();

        void taptap();
    }
}
