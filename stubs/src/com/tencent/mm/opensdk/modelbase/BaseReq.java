// Stand-in for the WeChat OpenSDK request base class, which is not available here.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
