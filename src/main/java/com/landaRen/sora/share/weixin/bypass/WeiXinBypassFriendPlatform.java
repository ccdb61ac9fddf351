package com.landaren.sora.share.weixin.bypass;

import annotations.NotNullable;

import service.ServiceProvider;

import com.landaren.sora.share.core.Platform;

/**
 * Registered as a Platform service; the timeline variant returns "17".
 */
@ServiceProvider(Platform.class)
public final class WeiXinBypassFriendPlatform extends WeiXinBypassBasePlatform {

  @NotNullable
  @Override
  public String identity() {
    return "16";
  }
}
