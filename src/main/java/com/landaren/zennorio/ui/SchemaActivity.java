/*
 * Acts as a pass-through screen for incoming links. onCreate logs the intent, then either hands
 * over to handleSchemaUrl or finishes. handleSchemaUrl forwards a non-blank data URI to
 * SchemaRouter and then finishes. m__m can take over either method, onCreate at slot 0 and
 * handleSchemaUrl at slot 1.
 */
package com.landaren.zennorio.ui;

import kotlin.text.StringsKt;

import app.norrelor.NorreLorActivity;

import app.log.SoraLog;

import app.router.SchemaRouter;

import util.EmptyArgs;

import org.jetbrains.annotations.Nullable;

import android.net.Uri;
import android.os.Bundle;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class SchemaActivity extends NorreLorActivity {

    public static RuntimeDirector m__m;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-3cadf6e5", 0)) {
            runtimeDirector.invocationDispatch("-3cadf6e5", 0, this, bundle);
        } else {
            super.onCreate(bundle);

            SoraLog.INSTANCE.d("onCreate intent -> " + getIntent());

            // With no intent there is nothing to route, so the activity closes at once.
            if (getIntent() != null) {
                handleSchemaUrl();
            } else {
                finish();
            }
        }
    }

    public final void handleSchemaUrl() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-3cadf6e5", 1)) {
            runtimeDirector.invocationDispatch("-3cadf6e5", 1, this, EmptyArgs.INSTANCE);
        } else {
            Uri data = getIntent().getData();
            String uri = data == null ? null : data.toString();
            // A missing data URI becomes an empty string, so the blank check below covers both
            // cases; for example, null data yields "" and the activity finishes.
            if (uri == null) {
                uri = "";
            }
            SoraLog.INSTANCE.d("url -> " + uri);

            if (StringsKt.isBlank(uri)) {
                finish();
                return;
            }

            SchemaRouter.INSTANCE.openUrl(this, uri);
            finish();
        }
    }
}
