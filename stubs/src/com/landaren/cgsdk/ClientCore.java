// Stand-in for the cloud-game streaming client core (a native library with its Java entry point),
// which is not available here. It streams nothing: no pipeline is supported, a started game never
// connects, and no event is ever raised. An SDK patch is kept for real: updateSdk copies the patch
// file into the work path, loadSdk loads it (the stand-in's patch file is its SDK version as text) or
// else the built-in SDK, and gives the version loaded; rollbackSdk removes the patch.
package com.landaren.cgsdk;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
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

    public ClientCore(IClientCoreEvent event) {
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
        return "";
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
        return new ProbeResult(false, 0, 0, null, false);
    }

    public void startGame(Activity activity, FrameLayout surfaceView, String gameData, int timeoutMs) {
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

    public void reconnectServer(int timeoutMs) {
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

    public void startPing(String params, int timeoutMs, int times) {
    }

    public boolean processKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean processGenericMotionEvent(MotionEvent event) {
        return false;
    }
}
