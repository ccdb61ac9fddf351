/*
 * Receives a remote goods request's outcome: a nullable JSON body on success, or a code, message
 * and CDN-fallback flag on failure.
 */
package com.landaren.combo.account.goods.repository;

import org.jetbrains.annotations.Nullable;

import com.google.gson.JsonObject;

/**
 * description : 请求商品接口回调
 */
public interface RemoteRequestGoodsCallBack {
    public void onSuccess(@Nullable JsonObject resp);

    public void onFailed(int code, @Nullable String msg, boolean needFallbackToCDN);
}
