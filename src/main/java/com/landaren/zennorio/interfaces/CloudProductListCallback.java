/*
 * Receives the outcome of a product-list request: a non-null PayGoodsBean on success, or a
 * non-null message on failure.
 */
package com.landaren.zennorio.interfaces;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.Keep;

import com.landaren.zennorio.interfaces.pay.http.entity.PayGoodsBean;

@Keep
public interface CloudProductListCallback {
    void onGetSuccess(@NotNull PayGoodsBean result);
    void onGetFailure(@NotNull String msg);
}
