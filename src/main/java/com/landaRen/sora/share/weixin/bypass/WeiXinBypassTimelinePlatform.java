package com.landaren.sora.share.weixin.bypass;

import annotations.NotNullable;

import service.ServiceProvider;

import com.landaren.sora.share.core.Platform;

/**
 * Registered as a Platform service; the friend variant returns "16".
 */
@ServiceProvider(Platform.class)
public final class WeiXinBypassTimelinePlatform extends WeiXinBypassBasePlatform {

  @NotNullable
  @Override
  public String identity() {
    return "17";
  }
}
