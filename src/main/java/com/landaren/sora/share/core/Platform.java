/*
 * Contract that every share platform implements: it reports a string identity, is initialised with
 * a Context, and shares a URL plus ShareData from an Activity.
 */
package com.landaren.sora.share.core;

import org.jetbrains.annotations.NotNull;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

@Keep
public interface Platform {

  @NotNull
  String identity();

  void init(@NotNull Context context);

  void share(@NotNull Activity context, @NotNull String url, @NotNull ShareData shareData);
}
