/*
 * Base screen that creates its presenter once, during construction, and destroys it along with the
 * screen. Subclasses supply the presenter through getPresenter.
 */
package com.landaRen.sdk.platform.common.mvp;

import util.EmptyArgs;

import android.content.Intent;

import com.landaRen.sdk.platform.SdkActivity;
import com.landaRen.sdk.platform.module.BaseActivity;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * Function : 用于MVP架构的Activity基础类
 */
public abstract class BaseMvpActivity<T extends BaseMvpPresenter> extends BaseActivity {
    public static RuntimeDirector m__m;
    public T mPresenter;

    public BaseMvpActivity(SdkActivity activity) {
        this(activity, null);
    }

    public BaseMvpActivity(SdkActivity activity, Intent data) {
        super(activity, data);
        // getPresenter runs inside the base constructor, before subclass field initializers, so it
        // cannot rely on subclass instance fields.
        mPresenter = getPresenter();
    }

    public abstract T getPresenter();

    @Override
    public void onDestroy() {
        RuntimeDirector m__m = BaseMvpActivity.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
            return;
        }
        super.onDestroy();
        // mPresenter must be non-null here; the presenter is torn down after the base screen's own
        // onDestroy.
        mPresenter.onDestroy();
    }

}
