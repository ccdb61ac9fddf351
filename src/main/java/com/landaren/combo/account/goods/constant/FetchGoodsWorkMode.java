/*
 * Lists the three goods-config fetch modes as integer codes 0 to 2: normal API only, normal API
 * falling back to CDN on failure, and CDN only.
 */
package com.landaren.combo.account.goods.constant;

import util.EmptyArgs;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * description : 拉取商品配置需要的模式
 */
public enum FetchGoodsWorkMode {
    //只请求常规接口
    ONLY_NORMAL_API(0),
    //接口失败 走cdn
    NORMAL_API_THEN_CDN(1),
    //直接走cdn
    ONLY_CDN(2);

    /**
     * When non-null and redirecting index 0, getMode returns the dispatched value rather than
     * mode.
     */
    public static RuntimeDirector m__m;
    public final int mode;

    private FetchGoodsWorkMode(int mode) {
        this.mode = mode;
    }

    public final int getMode() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (Integer) runtimeDirector.invocationDispatch(0, this, EmptyArgs.INSTANCE);
        }
        return this.mode;
    }
}
