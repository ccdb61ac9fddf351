/*
 * Declares what a cloud-streaming holder implementation has to provide, with two helper types
 * beside the methods: the callback names that showErrorCode receives as plain strings, and the
 * immutable result of probePipeline. Callers reach set-up, session, stream-setting and input calls
 * all through this one interface, which holds no state beyond its constants. Only the two-argument
 * sendMsgToGame has a body, and it is empty, so an implementation that does not override it drops
 * named messages.
 */
package com.landaren.zennorio.interfaces.sdkholder;

import android.app.Application;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;

import app.patch.dialog.ExecutingCloudSdkPatchDialogConfig;

import com.landaren.zennorio.commonlib.arouter.ServiceProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;

/**
 * The contract of the cloud-streaming SDK holder (route PATH): SDK set-up and patches, starting
 * and leaving a game, the stream's settings (bitrate, fps, codec, super resolution, sensors) and
 * the messages between client and game.
 */
public interface SdkHolderService extends ServiceProvider {
    /**
     * As an interface field this is implicitly public static final, a compile-time constant that
     * every implementation shares.
     */
    String PATH = "/SdkHolderService/sdkholder";

    /** The SDK callbacks an error is raised from (showErrorCode's errorFunc). */
    enum ErrorFunc {
        /**
         * showErrorCode takes errorFunc as a String rather than this type, so name() supplies the
         * text and renaming a constant changes the string that is passed.
         */
        onDisconnected,
        onConnectFailed,
        onGameStop,
        onGameInfo
    }

    /** What probePipeline found: whether this screen can be streamed, at which size, with which codec. */
    final class ProbeResult {
        /**
         * One shared instance with every flag false and a 0 by 0 size; sharing it works because no
         * field can change after construction.
         */
        public static final ProbeResult unsupported = new ProbeResult(false, 0, 0, false, false);

        private final boolean available;
        private final int streamingWidth;
        private final int streamingHeight;
        private final boolean superResolutionSupported;
        private final boolean h264;

        /**
         * Values are stored as given: nothing checks that the size is positive or that an
         * unavailable result carries a zero size.
         */
        public ProbeResult(boolean available, int streamingWidth, int streamingHeight,
                           boolean superResolutionSupported, boolean h264) {
            this.available = available;
            this.streamingWidth = streamingWidth;
            this.streamingHeight = streamingHeight;
            this.superResolutionSupported = superResolutionSupported;
            this.h264 = h264;
        }

        public boolean isAvailable() { return available; }
        public int getStreamingWidth() { return streamingWidth; }
        public int getStreamingHeight() { return streamingHeight; }
        public boolean isSuperResolutionSupported() { return superResolutionSupported; }
        public boolean isH264() { return h264; }
    }

    // SDK and patches
    void sdkInit(@NotNull Application application);
    void sdkInitWhenLaunch(@Nullable WhenLaunchListener callback);
    @NotNull String getSdkVer();
    int getGamePluginSDKVersionCode();
    @NotNull String providerName();
    /**
     * The three patch operations report through the same UpdatePluginCallback type; updatePlugin
     * alone takes the patch as a File with its size.
     */
    void updateSdk(@NotNull String patchVersion, @NotNull String workPath, @NotNull String updateFile, @NotNull UpdatePluginCallback callback);
    void rollbackSdk(@NotNull String workPath, @NotNull UpdatePluginCallback callback);
    void updatePlugin(@NotNull File patch, long size, @NotNull String patchInfo, @NotNull UpdatePluginCallback callback);
    void uninstallPlugin();
    boolean canCloudSdkPatchAlert();
    @Nullable ExecutingCloudSdkPatchDialogConfig getCloudSdkPatchDialogConfig();
    void showCloudSdkPatchDialogCallback();

    // Game session
    void init(@NotNull ViewModel viewModel, @NotNull String transNo, boolean firstInit);
    void setSdkRuntimeEnvironment(int uin, int env, @NotNull String userId, @NotNull String deviceId);
    /**
     * The result is non-null by annotation, so callers check isAvailable rather than null, and
     * unsupported fits a probe that finds nothing.
     */
    @NotNull ProbeResult probePipeline(@NotNull int[] resolution);
    void startGame(@NotNull FrameLayout surfaceView, @NotNull String gameData);
    void getNodeList(@NotNull String params, @NotNull NodeListListener callback);
    void reconnect();
    void exitGame(int exitType, int exitCode);
    void cloudSdkExitGame();
    void onBackground();
    void onForeground();
    void noOperationEnd();
    void onPopNotificationEnd();
    void rfInterfereNotice();
    void showErrorCode(int code, @Nullable String name, @Nullable String msg, @NotNull String errorFunc, int times);
    @Nullable ErrorCodeMapper obtainErrorCodeMapper();
    @NotNull String getBizData();
    @NotNull String getExtData();

    // Stream settings
    void setBitrate(int bottomBitrate, int topBitrate);
    /**
     * setQosPolicy and setGraphicsMode return a boolean, while setFps and the other setters here
     * return nothing.
     */
    boolean setQosPolicy(int qosPolicy);
    void setFps(int fps);
    boolean setGraphicsMode(int graphicsMode);
    int getMediaCodecType();
    void openSuperResolution(boolean isActivated);
    void enableSuperResolution(boolean isActivated);
    void setVideoScreen(int clockwise);
    void switchForwardErrorCorrection(boolean enable);
    void switchDataRetransmission(boolean enable);
    void openSensor(boolean enable);
    void setCustomSensorParameter(double addThreshold, double magnification);
    void openAutoReconnectServer(boolean isActivated);

    // Input and messages
    boolean processKeyEvent(@NotNull KeyEvent event);
    boolean processGenericMotionEvent(@NotNull MotionEvent event);
    void resetAllTouch();
    void simulateTap();
    void keepAliveForGame();
    /**
     * Only this form must be implemented; the named overload below has an empty default body.
     */
    void sendMsgToGame(@Nullable String msg);
    /** Sends a message under a name: the sending itself, which the one-argument form ends with; a holder without one sends nothing. */
    default void sendMsgToGame(@Nullable String data, @NotNull String name) {
    }
    void sendEditMsgToGame(@NotNull String info, boolean isActivated);
}
