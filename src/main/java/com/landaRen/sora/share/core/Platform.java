package com.landaren.sora.share.core;

import sharing.ShareData;

import annotations.NotNullable;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

@Keep
public interface Platform {

  /**
   * Must never return null; each implementation returns its own fixed identity string.
   */
  @NotNullable
  String identity();

  void init(@NotNullable Context context);

  void share(@NotNullable Activity context, @NotNullable String url, @NotNullable ShareData shareData);
}
