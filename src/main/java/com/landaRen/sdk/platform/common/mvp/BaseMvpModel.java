package com.landaRen.sdk.platform.common.mvp;

/**
 * Function : MVP模式的Model基础接口: the request side of a screen; each screen's contract
 * (ApiContract) extends it with the calls that screen makes.
 */
public interface BaseMvpModel {
}
