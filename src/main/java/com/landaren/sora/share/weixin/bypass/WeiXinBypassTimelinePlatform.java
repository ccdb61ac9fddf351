/*
 * Registers, through AutoService for Platform (so ServiceLoader can discover it), the WeiXin
 * bypass timeline variant with identity "17". Everything else is inherited from
 * WeiXinBypassBasePlatform.
 */
package com.landaren.sora.share.weixin.bypass;

import org.jetbrains.annotations.NotNull;

import com.google.auto.service.AutoService;

import com.landaren.sora.share.core.Platform;

@AutoService(Platform.class)
public final class WeiXinBypassTimelinePlatform extends WeiXinBypassBasePlatform {

  @NotNull
  @Override
  public String identity() {
    return "17";
  }
}
