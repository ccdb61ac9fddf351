/*
 * Reports a successful share to ShareLogger for every broadcast it receives, whatever the context
 * or intent holds.
 */
package com.landaren.sora.share.douyin;

import com.landaren.sora.share.core.ShareLogger;

import org.jetbrains.annotations.Nullable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 停留在抖音处理
 */
public final class StayInDouyinReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(@Nullable Context context, @Nullable Intent intent) {
    ShareLogger.notifySuccess(null, 1, null);
  }
}
