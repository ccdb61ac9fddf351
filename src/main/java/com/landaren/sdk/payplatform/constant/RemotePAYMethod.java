package com.landaren.sdk.payplatform.constant;

/**
 * One way to pay: the pay plat (who settles) combined with the pay type (what the user pays
 * with). RemoteRepository.getPayMethod maps a (plat, type) pair to one of these.
 */
public enum RemotePAYMethod {
    ALI_ALIPAY,
    ALI_PCREDIT,
    WECHAT_WECHAT,
    UMS_WECHAT,
    UMS_ALIPAY,
    UMS_UNIONPAY
}
