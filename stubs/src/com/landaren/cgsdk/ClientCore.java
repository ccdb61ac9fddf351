// Stand-in for the cloud-game streaming client core (a native library with its Java entry point),
// which is not available here. It renders and decodes nothing. As a device it answers plainly: the
// video pipeline plays the asked size (OpenGL, H.265), a started game connects and reports its
// first frame through the event interface, and a ping times a TCP connect to each listed server.
// An SDK patch is kept for real: updateSdk copies the patch file into the work path, loadSdk loads
// it (the stand-in's patch file is its SDK version as text) or else the built-in SDK, and gives the
// version loaded; rollbackSdk removes the patch.
package com.landaren.cgsdk;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ClientCore {

    public enum GameContorlType {
        TOUCH_SCREEN(0);

        public final int value;

        GameContorlType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Pipeline {
        OPENGL,
        VULKAN
    }

    public static class ProbeResult {
        private final boolean supported;
        private final int streamWidth;
        private final int streamHeight;
        private final Pipeline pipeline;
        private final boolean h264;

        public ProbeResult(boolean supported, int streamWidth, int streamHeight, Pipeline pipeline, boolean h264) {
            this.supported = supported;
            this.streamWidth = streamWidth;
            this.streamHeight = streamHeight;
            this.pipeline = pipeline;
            this.h264 = h264;
        }

        public boolean isSupported() {
            return supported;
        }

        public int getStreamWidth() {
            return streamWidth;
        }

        public int getStreamHeight() {
            return streamHeight;
        }

        public Pipeline getPipeline() {
            return pipeline;
        }

        public boolean isH264() {
            return h264;
        }
    }

    private final IClientCoreEvent event;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ClientCore(IClientCoreEvent event) {
        this.event = event;
    }

    public static void initialize(Application application) {
    }

    /** The version of the streaming SDK this stand-in stands for. */
    private static final String VERSION = "1.0.0";

    /** The version of the SDK loaded from the work path: the patch installed there, else the built-in one. */
    public static String loadSdk(String workPath) {
        try {
            return new String(Files.readAllBytes(installedPatch(workPath).toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return VERSION;
        }
    }

    private static File installedPatch(String workPath) {
        return new File(workPath, "sdk_patch");
    }

    public static String getSdkVersion() {
        return VERSION;
    }

    public static void setRuntimeEnvironment(boolean oversea, String serverCode, int env, String userId, String deviceId) {
    }

    public static boolean rollbackSdk(String workPath) {
        File patch = installedPatch(workPath);
        return !patch.exists() || patch.delete();
    }

    public static boolean updateSdk(String workPath, String updateFile) {
        try {
            new File(workPath).mkdirs();
            Files.copy(new File(updateFile).toPath(), installedPatch(workPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void setUploadLogLevels(int[] levels) {
    }

    public static void enableSuperResolutionPipeline(int enable) {
    }

    public ProbeResult probeVideoPipeline(int width, int height) {
        return new ProbeResult(width > 0 && height > 0, width, height, Pipeline.OPENGL, false);
    }

    /** Connects at once: the connection, the render pipeline and the first frame are reported in turn. */
    public void startGame(Activity activity, FrameLayout surfaceView, String gameData, int timeoutMs) {
        main.post(() -> {
            event.onConnectionActive("{\"remote_ip\":\"127.0.0.1\",\"remote_port\":\"0\"}");
            event.onConnectSucc(0, "");
            event.onRenderPipelineCreated();
            event.onReceivedFirstFrame();
        });
    }

    public void startGame(Activity activity, FrameLayout surfaceView, int streamWidth, int streamHeight, int gameId,
                          String userId, String ip, String cmdLine, int timeoutMs) {
    }

    public void stopGame() {
    }

    public void pauseGame() {
    }

    public void resumeGame() {
    }

    /** The stream comes back at once: a reconnect reports its connection. */
    public void reconnectServer(int timeoutMs) {
        main.post(() -> event.onConnectSucc(0, ""));
    }

    public void resetGameInputControl(int type) {
    }

    public void sendGameData(String name, byte[] data) {
    }

    public void sendImeString(String text) {
    }

    public void setBitrate(int bottom, int top) {
    }

    public boolean setQosPolicy(int policy) {
        return false;
    }

    public void setFps(int fps) {
    }

    public boolean setGraphicsMode(int mode) {
        return false;
    }

    public void keepPlaying() {
    }

    public void setSuperResolution(int enable) {
    }

    public boolean isSuperResolutionCapable() {
        return false;
    }

    public void setABTestConfiguration(String config) {
    }

    public void setInternalConfiguration(String config) {
    }

    public void setKeepaliveConfig(int keepAliveMs, int timeoutMs) {
    }

    /**
     * Times a TCP connect to each server of params' "ping_servers" (host, port and the node it
     * stands for); an unreachable one gets rtt -1. The results come back through onPingResult.
     */
    public void startPing(String params, int timeoutMs, int times) {
        new Thread(() -> {
            JSONArray results = new JSONArray();
            try {
                JSONArray servers = new JSONObject(params).optJSONArray("ping_servers");
                for (int i = 0; servers != null && i < servers.length(); i++) {
                    JSONObject server = servers.getJSONObject(i);
                    long start = System.nanoTime();
                    int rtt;
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(server.optString("host"), server.optInt("port")), timeoutMs);
                        rtt = (int) ((System.nanoTime() - start) / 1_000_000);
                    } catch (Exception e) {
                        rtt = -1;
                    }
                    results.put(new JSONObject()
                            .put("ping_server_id", server.optInt("ping_server_id"))
                            .put("display_name", server.optString("display_name"))
                            .put("region_id", server.optString("region_id"))
                            .put("node_id", server.optString("node_id"))
                            .put("province_id", server.optInt("province_id"))
                            .put("isp_type", server.optInt("isp_type"))
                            .put("rtt", rtt).put("jitter", 0).put("loss_rate", rtt < 0 ? 1 : 0).put("out_of_order_rate", 0));
                }
            } catch (Exception e) {
                // Unreadable parameters: no server was pinged.
            }
            String json = "{\"ping_results\":" + results + "}";
            main.post(() -> event.onPingResult(0, json));
        }).start();
    }

    public boolean processKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean processGenericMotionEvent(MotionEvent event) {
        return false;
    }
}
