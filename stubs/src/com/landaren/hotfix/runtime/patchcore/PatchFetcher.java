// Part of the stand-in for the hot-fix runtime library (see AbstractPatchSupervisor): the patch
// server's two calls, a patch request and a step report. The server is the stand-in server on this
// machine (its port is the setting -Dstub.port, 18080 by default).
package com.landaren.hotfix.runtime.patchcore;

import android.net.Uri;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landaren.hotfix.runtime.patch.entity.PatchResult;
import com.landaren.hotfix.runtime.patchinit.PatchInitializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class PatchFetcher {
    static final String HOST = "http://127.0.0.1:" + System.getProperty("stub.port", "18080") + "/";

    private PatchFetcher() {
    }

    /** The patch the server has for this app version; null when the server gives none. */
    public static PatchResult requestPatch(int versionCode, String appId, String deviceId, String currentVersion,
                                           String versionName) throws IOException {
        String url = Uri.parse(HOST + "selronex/api/getPatch").buildUpon()
                .appendQueryParameter("version_code", String.valueOf(versionCode))
                .appendQueryParameter("app_id", appId)
                .appendQueryParameter("device_id", deviceId)
                .appendQueryParameter("current_version", currentVersion)
                .appendQueryParameter("version_name", versionName)
                .appendQueryParameter("token", PatchInitializer.getToken())
                .build().toString();
        JsonObject reply = JsonParser.parseString(call(url, null)).getAsJsonObject();
        if (!reply.has("data") || !reply.get("data").isJsonObject()) {
            return null;
        }
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson(reply.get("data"), PatchResult.class);
    }

    /** Reports how far a patch strategy came on this device (1 download started ... 6 uninstall asked). */
    public static void reportStep(String deviceId, int versionCode, String currentVersion, String appId,
                                  int strategyId, int step) {
        JsonObject body = new JsonObject();
        body.addProperty("device_id", deviceId);
        body.addProperty("version_code", versionCode);
        body.addProperty("current_version", currentVersion);
        body.addProperty("app_id", appId);
        body.addProperty("patch_strategy_id", strategyId);
        body.addProperty("step", step);
        try {
            call(HOST + "selronex/api/reportStep", body.toString());
        } catch (IOException ignored) {
            // A report that does not arrive is dropped.
        }
    }

    private static String call(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                return text.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
