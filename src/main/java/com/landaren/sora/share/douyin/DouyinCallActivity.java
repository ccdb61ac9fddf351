/*
 * Receives the Douyin SDK's return intent. onCreate builds a ShareApi through
 * LifecycleObserverListener.createApi and hands it the launching intent, with this activity as the
 * IntentCallback. The SDK then calls back into onResp or onErrorIntent. Each response is turned
 * into one success, cancel or error report on ShareLogger, and the activity finishes.
 */
package com.landaren.sora.share.douyin;

import com.landaren.sora.share.core.ShareLogger;

import org.jetbrains.annotations.Nullable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import callback.IntentCallback;

import callbackargs.EmptyArgs;
import callbackargs.GameCloudManager;

import result.ShareResponses;

import factory.JsonParser2;
import factory.LifecycleObserverListener;

import api.ShareApi;

public final class DouyinCallActivity extends Activity implements IntentCallback {
  @Nullable
  public ShareApi api;

  @Override
  public void onErrorIntent(@Nullable Intent intent) {
    ShareLogger.notifyError(-1, "intent error", null, 4, null);
    finish();
  }

  @Override
  public void onReq(@Nullable EmptyArgs request) {

  }

  @Override
  public void onResp(@Nullable GameCloudManager response) {
    if (response == null) {
      ShareLogger.notifyError(-1, "抖音分享，返回为空", null, 4, null);

      finish();
      return;
    }
    // Type 4 responses are treated as ShareResponses.ShareResult, so their own isSuccess and
    // isCancel flags decide the report.
    if (response.getType() == 4) {
      ShareResponses.ShareResult req = (ShareResponses.ShareResult) response;
      if (req.isSuccess()) {
        ShareLogger.notifySuccess(null, 1, null);

      } else if (req.isCancel()) {
        ShareLogger.notifyCancel(null, 1, null);

      } else {
        ShareLogger.notifyError(-1, "分享失败,errorCode:" + req.errorCode +
            ",sub code:" + req.subCode + ",error msg:" + req.errorMsg, null, 4, null);

      }
    } else if (response.getType() == 6) {
      // Type 6 responses carry only an errorCode and errorMsg. The code maps 20000 to success,
      // 20013 to cancel, and any other code to an error report.
      JsonParser2.ErrorResult result = (JsonParser2.ErrorResult) response;

      if (result.errorCode == 20000) {
        ShareLogger.notifySuccess(null, 1, null);

      } else if (result.errorCode == 20013) {
        ShareLogger.notifyCancel(null, 1, null);

      } else {
        ShareLogger.notifyError(-1,"分享失败,errorCode:" + result.errorCode +",error msg:" + result.errorMsg, null, 4, null);
      }
    }

    // This line also runs for response types other than 4 or 6. Those finish the activity without
    // any ShareLogger report.
    finish();
  }

  @Nullable
  public final ShareApi getApi() {
    return api;
  }

  public final void setApi(@Nullable ShareApi api) {
    this.api = api;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ShareApi shareApi = LifecycleObserverListener.createApi(this);
    this.api = shareApi;
    // When createApi returns null, the intent is not handled and this method does not call finish.
    if (shareApi != null) {
      shareApi.handle(getIntent(),this);
    }
  }
}
