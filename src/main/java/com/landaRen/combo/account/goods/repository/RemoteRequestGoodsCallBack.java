package com.landaren.combo.account.goods.repository;

import annotations.Nullable2;

import com.google.gson.JsonObject;

/**
 * description : 请求商品接口回调
 */
public interface RemoteRequestGoodsCallBack {
    /**
     * resp is nullable, so success does not guarantee a body.
     */
    public void onSuccess(@Nullable2 JsonObject resp);

    public void onFailed(int code, @Nullable2 String msg, boolean needFallbackToCDN);
}
