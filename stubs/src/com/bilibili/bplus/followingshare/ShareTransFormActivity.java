// Stand-in for the Bilibili share SDK's relay page (the SDK is not available here): it hands the
// share in its extras to the Bilibili app, which is never installed here, so the callback the
// caller left on the SDK is told so, and the page closes.
package com.bilibili.bplus.followingshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShareTransFormActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(BiliShareSdk.BILI_PACKAGE);
        if (launch == null) {
            BiliShareSdk.getInstance().fail(-1, "bilibili is not installed");
        } else {
            startActivity(launch.putExtras(getIntent()));
        }
        finish();
    }
}
