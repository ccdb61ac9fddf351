/*
 * Models QR code rendering as a closed set of states; only the success state carries a Drawable,
 * while loading and both errors pass null.
 */
package com.landaren.sdk.payplatform.cashier.viewmodel

import android.graphics.drawable.Drawable
import com.landaren.sdk.payplatform.cashier.viewmodel.base.SubStatus

/**
 * @Description:   二维码绘制的状态，有加载中，出错，成功三种状态
 */
sealed class QRViewStatus(data: Drawable?) : SubStatus<Drawable?>(data) {

    class QRGeneralLoading : QRViewStatus(null)

    class QRGeneralError : QRViewStatus(null)

    class QROutDatedError : QRViewStatus(null)

    class QRGeneralSuccess(drawable: Drawable) : QRViewStatus(drawable)
}
