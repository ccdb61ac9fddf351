/*
 * Loads a native telemetry library and runs every native call on one dedicated HandlerThread.
 * ensureInitialized starts that thread and queues a task that blocks until the library is loaded.
 * It then loads the library on the caller's thread and opens the ConditionVariable that releases
 * the task, which marks initialization done. The report, config and service methods each queue a
 * runnable on the same thread. That runnable calls the native side only if initialization has
 * finished, so calls made before ensureInitialized has queued its task are dropped.
 */
package com.landaren.telemetry;

import android.content.Context;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.landaren.telemetry.base.ContextUtils;
import com.landaren.telemetry.base.PathUtils;
import com.landaren.telemetry.base.annotations.JNINamespace;

@JNINamespace("mihoyo::telemetry")
public class Telemetry {
  private static final String LIBRARY_NAME = "telemetry";
  private static final String TAG = "TelemetryImpl";

  /**
   * Serializes ensureInitialized, so the thread start, the queued init task and the library load
   * don't race between callers.
   */
  private static final Object sLoadLock = new Object();

  /**
   * A single thread runs the native calls one at a time, in the order they were posted.
   */
  private static final HandlerThread sInitThread = new HandlerThread("TelemetryInit");
  /**
   * Volatile because the init thread sets it and caller threads read it.
   */
  private static volatile boolean sInitThreadInitDone;

  private static volatile boolean sLibraryLoaded = false;
  /**
   * Starts closed. It is opened once, right after the library loads, to release the init thread
   * blocked in ensureInitializedOnInitThread.
   */
  private static final ConditionVariable sWaitForLibLoad = new ConditionVariable();

  public Telemetry() {}

  public static boolean isInitThreadInitDone() {
    return sInitThreadInitDone;
  }

  public static void ensureInitialized(Context context) {
      synchronized (sLoadLock) {
          ContextUtils.initApplicationContext(context);
          PathUtils.setPrivateDataDirectorySuffix(LIBRARY_NAME, LIBRARY_NAME);

          if (!sInitThreadInitDone){
              // A HandlerThread can only be started once, so it is started only if it isn't
              // already running.
              if(!sInitThread.isAlive()){
                  sInitThread.start();
              }
              // Queued before the library load. Any task posted after this call sits behind it in
              // the queue and finds the done flag already set when it runs.
              Telemetry.postToInitThread(new Runnable() {
                  @Override
                  public void run() {
                      ensureInitializedOnInitThread();
                  }
              });
          }

          if (!sLibraryLoaded){
              System.loadLibrary(LIBRARY_NAME);
              Log.i(TAG, "Telemetry native library loaded!");
              sLibraryLoaded = true;
              // Releases the init thread's block() once loadLibrary has returned without throwing.
              sWaitForLibLoad.open();
          }
      }
  }

  /**
   * If a second init task was queued before the first one ran, the second finds the flag already
   * set and returns at once.
   */
  public static void ensureInitializedOnInitThread(){
      if (sInitThreadInitDone) {
          return;
      }
      // Wait until the native library has been loaded on the caller's thread
      sWaitForLibLoad.block();
      sInitThreadInitDone = true;
  }

  /**
   * Initializes first, so the nativeInitEnv task queues behind the init task and passes the done
   * check.
   */
  public static void initEnv(Context context, final long logLevel, final long logDest) {
      ensureInitialized(context);
      Telemetry.postToInitThread(new Runnable() {
          @Override
          public void run() {
              if (isInitThreadInitDone()) {
                  TelemetryImplJni.get().nativeInitEnv(logLevel,logDest);
              }
          }
      });
  }

  private static boolean onInitThread() {
    // True only while running on the init thread's looper.
    return sInitThread.getLooper() == Looper.myLooper();
  }

  public static void postToInitThread(Runnable runnable) {
    // A call made from a task already on the init thread runs immediately, ahead of anything still
    // queued.
    if (onInitThread()) {
      runnable.run();
    } else {
      new Handler(sInitThread.getLooper()).post(runnable);
    }
  }

  /**
   * Each remaining method follows this pattern: capture the arguments as finals, post to the init
   * thread, and call the matching native method only once initialization is done.
   */
  public static void reportToKibana(final String url, final String message, final int reportIpMode, final boolean isJsonObj) {
      Telemetry.postToInitThread(new Runnable() {
          @Override
          public void run() {
              if (isInitThreadInitDone()) {
                  TelemetryImplJni.get().nativeReportToKibana(url, message,reportIpMode, isJsonObj);
              }
          }
      });
  }

  public static void reportToLogUpload(final String url, final String message, final int reportIpMode, final boolean isJsonObj) {
      Telemetry.postToInitThread(new Runnable() {
          @Override
          public void run() {
              if (isInitThreadInitDone()) {
                  TelemetryImplJni.get().nativeReportToLogUpload(url, message, reportIpMode, isJsonObj);
              }
          }
      });
  }

  public static void setConfig(final String jsonConfig) {
      Telemetry.postToInitThread(new Runnable() {
          @Override
          public void run() {
              if (isInitThreadInitDone()) {
                  TelemetryImplJni.get().nativeSetConfig(jsonConfig);
              }
          }
      });
  }

  public static void startKibanaService(final String jsonConfig) {
      Telemetry.postToInitThread(new Runnable() {
          @Override
          public void run() {
              if (isInitThreadInitDone()) {
                  TelemetryImplJni.get().nativeStartKibanaService(jsonConfig);
              }
          }
      });
  }

  public static void startLogUploadService(final String jsonConfig) {
      Telemetry.postToInitThread(new Runnable() {
          @Override
          public void run() {
              if (isInitThreadInitDone()) {
                  TelemetryImplJni.get().nativeStartLogUploadService(jsonConfig);
              }
          }
      });
  }

  public static void stopKibanaService(final String jsonConfig) {
      Telemetry.postToInitThread(new Runnable() {
          @Override
          public void run() {
              if (isInitThreadInitDone()) {
                  TelemetryImplJni.get().nativeStopKibanaService(jsonConfig);
              }
          }
      });
  }

  public static void stopLogUploadService(final String jsonConfig) {
      Telemetry.postToInitThread(new Runnable() {
          @Override
          public void run() {
              if (isInitThreadInitDone()) {
                  TelemetryImplJni.get().nativeStopLogUploadService(jsonConfig);
              }
          }
      });
  }

  /**
   * The native entry points. TelemetryImplJni.get() supplies the implementation, or a test
   * instance when testing is enabled.
   */
  public interface Natives {
      void nativeInitEnv(long level, long log_dest);
      void nativeSetConfig(String config);
      void nativeReportToKibana(String url, String message,int reportIpMode, boolean isJsonObj);
      void nativeReportToLogUpload(String url, String message,int reportIpMode, boolean isJsonObj);
      void nativeStartKibanaService(String message);
      void nativeStartLogUploadService(String message);
      void nativeStopKibanaService(String message);
      void nativeStopLogUploadService(String message);
  }
}
