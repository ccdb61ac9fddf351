/*
 * Runs a single QQ share. launch packs a params Bundle and a method code into an intent. onCreate
 * checks those extras, reads the file-provider name and app id from manifest metadata, creates the
 * JsonParser2 API and checks that it is ready. It then dispatches to shareDefault, shareAlt or
 * shareThird. Results come back through the QqCallback methods and onActivityResult. Every
 * callback finishes the activity; all except onWarning also log the outcome.
 */
package com.landaren.sora.share.qq;

import com.landaren.sora.share.core.ShareLogger;
import com.landaren.sora.share.core.ShareUtils;

import org.jetbrains.annotations.NotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import qqapi.JsonParser2;
import qqapi.LifecycleObserverListener;
import qqapi.QqCallback;

/**
 * QQ分享页
 */
public class QqResultActivity extends Activity implements QqCallback {


  public static final String KEY_PARAMS = "share_params";
  public static final String KEY_METHOD = "share_method";

  /**
   * 默认分享
   */
  public static final int METHOD_DEFAULT = 0;

  public static final int METHOD_ALT = 1;

  public static final int METHOD_THIRD = 2;

  /**
   * Assigned only in onCreate, after the app id check passes, so it is null whenever onCreate
   * exits early.
   */
  public JsonParser2 shareApi;

  /**
   * The method code should be one of the METHOD_ constants. onCreate treats any other value as
   * METHOD_DEFAULT.
   */
  public static void launch(Activity activity, Bundle params, int method) {
    Intent intent = new Intent(activity, QqResultActivity.class);
    intent.putExtra(KEY_PARAMS, params);
    intent.putExtra(KEY_METHOD, method);
    activity.startActivity(intent);
  }

  @Override
  public void onError(LifecycleObserverListener error) {
    error.toString();
    ShareLogger.logError(error.errorCode, error.errorMessage);
    finish();
  }

  @Override
  public void onWarning(int code) {
    new StringBuilder().append("onWaring : ").append(code);
    finish();
  }

  @Override
  public void onSuccess(Object response) {
    ShareLogger.logSuccess();
    finish();
  }

  @Override
  public void onActivityResult(
      int requestCode,
      int resultCode,
      Intent data
  ) {
    super.onActivityResult(requestCode, resultCode, data);
    // RESULT_CANCELED with no data is reported as success directly, without calling the handler.
    if (resultCode == RESULT_CANCELED && data == null) {
      onSuccess(null);
    } else {
      // Any other result goes to JsonParser2.handleActivityResult, with this activity as the
      // callback.
      JsonParser2.handleActivityResult(requestCode, resultCode, data, this);
    }
  }

  @Override
  public void onCancel() {
    ShareLogger.logCancel();
    finish();
  }

  @Override
  public void onConfigurationChanged(@NotNull @NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);


    Intent intent = getIntent();
    if (intent == null) {
      ShareLogger.logError(-2, "参数异常");

      finish();
      return;
    }
    Bundle params = intent.getBundleExtra(KEY_PARAMS);
    // If the extra is missing, the default method is used.
    int method = intent.getIntExtra(KEY_METHOD, METHOD_DEFAULT);

    if (params == null) {
      ShareLogger.logError(-2, "参数异常");

      finish();
      return;
    }


    String clsName = ShareUtils.getMetaData(this, "ShareFileProvider");

    if (TextUtils.isEmpty(clsName)) {
      // Fallback authority, for example: package "com.example.app" gives
      // "com.example.app.fileProvider".
      clsName = getPackageName() + ".fileProvider";
    }

    String appId = ShareUtils.getMetaData(this, "QqAppId");
    // 去掉前两位前缀
    if (appId != null && appId.length() > 2) {
      appId = appId.substring(2);
    }
    // Only a null or empty id stops here. An id of one or two characters skips the prefix
    // stripping above and is used as it stands.
    if (TextUtils.isEmpty(appId)) {
      ShareLogger.logError(-3, "Please call init first!");

      finish();
      return;
    }
    shareApi = JsonParser2.create(appId, this, clsName);

    // If the API is not ready, this is logged as not installed, not as an error.
    boolean ready = shareApi.isReady(this);

    if (!ready) {
      ShareLogger.logNotInstalled();

      finish();
      return;
    }


    // The start is logged only after the params, app id and readiness checks have all passed.
    ShareLogger.logStart();

    switch (method) {
      case METHOD_DEFAULT:
        shareApi.shareDefault(this, params, this);
        break;
      case METHOD_ALT:
        shareApi.shareAlt(this, params, this);
        break;
      case METHOD_THIRD:
        shareApi.shareThird(this, params, this);
        break;
      default:
        shareApi.shareDefault(this, params, this);
        break;
    }
  }

}
