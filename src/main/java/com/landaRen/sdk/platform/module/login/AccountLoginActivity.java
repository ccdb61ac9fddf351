/*
 * Shows the account and password login screen and routes its clicks. The constructor chooses one
 * of two layout variants from the init config and the stored accounts, sets it as content,
 * registers this activity as its click listener, and prefills credentials and the agreement state
 * from the intent. Login and guest clicks go to the presenter; phone login, forgotten password,
 * registration and the agreement links go to the matching managers. getBackModel returns the class
 * name of the screen to go back to, or an empty string. Every method except the constructor checks
 * the static director first.
 */
package com.landaRen.sdk.platform.module.login;

import util.EmptyArgs;

import android.content.Intent;
import android.text.TextUtils;

import com.landaRen.sdk.platform.SdkActivity;
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity;
import com.landaRen.sdk.platform.common.utils.DBManager;
import com.landaRen.sdk.platform.common.utils.MDKTools;
import com.landaRen.sdk.platform.config.MDKConfig;
import com.landaRen.sdk.platform.constants.MdkDomain;
import com.landaRen.sdk.platform.module.login.view.AccountLoginLayout;
import com.landaRen.sdk.platform.module.register.RegisterManager;
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker;
import com.landaRen.sdk.platform.module.web.WebManager;
import com.landaren.combo.support.ToastUtils;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

@Deprecated
public class AccountLoginActivity extends BaseMvpActivity<AccountLoginPresenter> implements AccountLoginLayout.OnClickListener {
    /**
     * Director indexes: 0 reportOpen, 1 getPresenter, 2 getBackModel, 3 register, 4 forgetPwd, 5
     * enterGame, 6 onActivityResult, 7 onGuest, 8 onPhone, 9 onUserAgreementClick, 10
     * onUserPrivacyClick, 11 onDestroy.
     */
    public static RuntimeDirector m__m;
    public AccountLoginLayout mLayout;

    public AccountLoginActivity(SdkActivity sdkActivity, Intent intent) {
        super(sdkActivity);
        reportOpen();
        MDKInternalTracker.traceLogin(2, 1);
        // The single-argument layout is used when the config is normal, or when it is not normal
        // but getFirst finds a stored account. The false variant is used otherwise, for example
        // when the config is neither normal nor account and there is no type-2 record.
        if (!MDKConfig.getInstance().getInitConfig().isNormal() && !MDKConfig.getInstance().getInitConfig().isAccount()
                && DBManager.getInstance().getFirstByType(2) == null) {
            mLayout = new AccountLoginLayout(sdkActivity, false);
        } else {
            if (MDKConfig.getInstance().getInitConfig().isNormal()) {
                mLayout = new AccountLoginLayout(sdkActivity);
            } else if (DBManager.getInstance().getFirst() != null) {
                mLayout = new AccountLoginLayout(sdkActivity);
            } else {
                mLayout = new AccountLoginLayout(sdkActivity, false);
            }
        }
        // The layout must be set as content and given its listener before the intent values are
        // applied to it.
        sdkActivity.setContentView(mLayout);
        mLayout.setClickListener(this);

        String account = intent.getStringExtra("username");
        String password = intent.getStringExtra("password");
        // The agreement box is unchecked only when the extra is explicitly false; a missing extra
        // defaults to true and leaves the layout as it is.
        if (!intent.getBooleanExtra("check_agreement_status", true)) {
            mLayout.setAgreementCheck(false);
        }
        // Prefill is skipped only when both values are empty. If only one is present, both are
        // still passed, so the other may be null or empty.
        if (TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) return;
        mLayout.setUserInfo(account, password);

    }

    private void reportOpen() {
        RuntimeDirector m__m = AccountLoginActivity.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
            return;
        }
        if (!MDKConfig.getInstance().getInitConfig().isTemple()) {
            MDKConfig.getInstance().getInitConfig().isUser();
        }
    }

    @Override
    public String getBackModel() {
        RuntimeDirector m__m = AccountLoginActivity.m__m;
        if (m__m != null && m__m.isRedirect(2)) {
            return (String) m__m.invocationDispatch(2, this, EmptyArgs.EMPTY);
        }
        // A normal config goes back to NewPhoneLoginActivity. Otherwise the target is
        // SelectUiActivity when account mode has a stored account or when any type-2 record
        // exists, and an empty string in all other cases.
        if (MDKConfig.getInstance().getInitConfig().isNormal()) {
            return "com.landaRen.sdk.platform.module.login.NewPhoneLoginActivity";
        } else {
            if (MDKConfig.getInstance().getInitConfig().isAccount() && DBManager.getInstance().getFirst() != null) {
                return "com.landaRen.sdk.platform.module.login.SelectUiActivity";
            } else {
                if (DBManager.getInstance().getFirstByType(2) != null) {
                    return "com.landaRen.sdk.platform.module.login.SelectUiActivity";
                }
            }
        }
        return "";
    }

    @Override
    public AccountLoginPresenter getPresenter() {
        RuntimeDirector m__m = AccountLoginActivity.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            return (AccountLoginPresenter) m__m.invocationDispatch(1, this, EmptyArgs.EMPTY);
        }
        // Each call builds a new presenter.
        return new AccountLoginPresenter(this);
    }

    @Override
    public void onUserAgreementClick() {
        RuntimeDirector m__m = AccountLoginActivity.m__m;
        if (m__m != null && m__m.isRedirect(9)) {
            m__m.invocationDispatch(9, this, EmptyArgs.EMPTY);
            return;
        }
        // Both agreement links load with the same arguments; only the domain and the title string
        // resource differ.
        WebManager.getInstance().load(MdkDomain.userAgreement, "", null, 2, MDKTools.getString("user_agreement"), false);
    }

    @Override
    public void onUserPrivacyClick() {
        RuntimeDirector m__m = AccountLoginActivity.m__m;
        if (m__m != null && m__m.isRedirect(10)) {
            m__m.invocationDispatch(10, this, EmptyArgs.EMPTY);
            return;
        }
        WebManager.getInstance().load(MdkDomain.privacyAgreement, "", null, 2, MDKTools.getString("privacy"), false);

    }

    @Override
    public void enterGame(String account, String password) {
        RuntimeDirector m__m = AccountLoginActivity.m__m;
        if (m__m != null && m__m.isRedirect(5)) {
            m__m.invocationDispatch(5, this, new Object[]{account, password});
            return;
        }
        // The agreement state is passed to the presenter, which decides on it, while onGuest
        // checks it here before calling the presenter.
        mPresenter.login(account, password, mLayout.isUserAgreementChecked());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        RuntimeDirector m__m = AccountLoginActivity.m__m;
        if (m__m != null && m__m.isRedirect(6)) {
            m__m.invocationDispatch(6, this, new Object[]{requestCode, resultCode, intent});
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onPhone() {
        RuntimeDirector m__m = AccountLoginActivity.m__m;
        if (m__m != null && m__m.isRedirect(8)) {
            m__m.invocationDispatch(8, this, EmptyArgs.EMPTY);
            return;
        }
        LoginManager.getInstance().phoneLogin(null);
    }

    @Override
    public void onGuest() {
        RuntimeDirector m__m = AccountLoginActivity.m__m;
        if (m__m != null && m__m.isRedirect(7)) {
            m__m.invocationDispatch(7, this, EmptyArgs.EMPTY);
            return;
        }
        // Guest login shows a toast and stops until the user agreement is checked.
        if (!mLayout.isUserAgreementChecked()) {
            ToastUtils.show(MDKTools.getString("read_user_agreement_first"));
            return;
        }
        mPresenter.guestLogin();
    }

    @Override
    public void register() {
        RuntimeDirector m__m = AccountLoginActivity.m__m;
        if (m__m != null && m__m.isRedirect(3)) {
            m__m.invocationDispatch(3, this, EmptyArgs.EMPTY);
            return;
        }
        RegisterManager.getInstance().phoneRegister(mSdkActivity);
    }

    @Override
    public void forgetPwd() {
        RuntimeDirector m__m = AccountLoginActivity.m__m;
        if (m__m != null && m__m.isRedirect(4)) {
            m__m.invocationDispatch(4, this, EmptyArgs.EMPTY);
            return;
        }
        LoginManager.getInstance().showWeb(MdkDomain.webForgetPwd);
    }

    @Override
    public void onDestroy() {
        RuntimeDirector m__m = AccountLoginActivity.m__m;
        if (m__m != null && m__m.isRedirect(11)) {
            m__m.invocationDispatch(11, this, EmptyArgs.EMPTY);
            return;
        }
        // The bind-account tips are destroyed before the base class runs its own destroy.
        LoginManager.getInstance().destroyBindAccountTips();
        super.onDestroy();
    }
}
