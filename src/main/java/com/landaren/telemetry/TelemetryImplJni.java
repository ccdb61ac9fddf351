/*
 * Implements Telemetry.Natives by passing each call, with its arguments unchanged, to the matching
 * static function on GEN_JNI. get() picks the implementation: a registered test instance while
 * testing is enabled, an exception if testing requires a test instance and none is set, and
 * otherwise a new forwarding object after the loaded-library check. TEST_HOOKS registers test
 * instances, but only while testing is enabled.
 */
package com.landaren.telemetry;

import com.landaren.telemetry.base.JniStaticTestMocker;
import com.landaren.telemetry.base.NativeLibraryLoadedStatus;
import com.landaren.telemetry.base.natives.GEN_JNI;
import com.landaren.telemetry.build.annotations.CheckDiscard;

@CheckDiscard("crbug.com/993421")
class TelemetryImplJni implements Telemetry.Natives {
    /**
     * A static shared by every get() call. It is set through TEST_HOOKS or setTestInstance, and is
     * only read while testing is enabled.
     */
    private static Telemetry.Natives testInstance;

    public TelemetryImplJni() {}

      /**
       * Each override adds nothing of its own. It is a one-line pass-through, so the behaviour
       * lives entirely in the GEN_JNI function.
       */
      @Override
      public void nativeInitEnv(long logLevel, long logDest) {
        GEN_JNI.com_landaren_telemetry_TelemetryImpl_nativeInitEnv(logLevel, logDest);
      }

      @Override
      public void nativeReportToKibana(String url, String message, int reportIpMode, boolean isJsonObj) {
        GEN_JNI.com_landaren_telemetry_TelemetryImpl_nativeReportToKibana(url, message, reportIpMode, isJsonObj);
      }

      @Override
  public void nativeReportToLogUpload(String url, String message, int reportIpMode, boolean isJsonObj) {
        GEN_JNI.com_landaren_telemetry_TelemetryImpl_nativeReportToLogUpload(url, message, reportIpMode, isJsonObj);
  }

      @Override
      public void nativeSetConfig(String config) {
          GEN_JNI.com_landaren_telemetry_TelemetryImpl_nativeSetConfig(config);
      }

      @Override
    public void nativeStartKibanaService(String message) {
          GEN_JNI.com_landaren_telemetry_TelemetryImpl_nativeStartKibanaService(message);
    }

      @Override
  public void nativeStartLogUploadService(String message) {
          GEN_JNI.com_landaren_telemetry_TelemetryImpl_nativeStartLogUploadService(message);
  }

      @Override
  public void nativeStopKibanaService(String message) {
          GEN_JNI.com_landaren_telemetry_TelemetryImpl_nativeStopKibanaService(message);
  }

      @Override
  public void nativeStopLogUploadService(String message) {
          GEN_JNI.com_landaren_telemetry_TelemetryImpl_nativeStopLogUploadService(message);
  }

    public static final JniStaticTestMocker<Telemetry.Natives> TEST_HOOKS =
      new JniStaticTestMocker<Telemetry.Natives>() {
        @Override
        public void setInstanceForTesting(Telemetry.Natives instance) {
          // Registering through the hook fails outright unless testing is enabled.
          if (!GEN_JNI.TESTING_ENABLED) {
            throw new RuntimeException(
                    "Tried to set a JNI mock when mocks aren't enabled!");
          }
          TelemetryImplJni.setTestInstance(instance);
        }
      };

  /**
   * Has no testing check of its own. Passing null clears the test instance.
   */
  public static void setTestInstance(Telemetry.Natives instance) {
    testInstance = instance;
  }

  /**
   * Example: with TESTING_ENABLED true and no test instance set, REQUIRE_MOCK true throws, while
   * REQUIRE_MOCK false falls through to a real instance. Every real call returns a new object.
   */
  public static Telemetry.Natives get() {
    if (GEN_JNI.TESTING_ENABLED) {
      if (testInstance != null) {
        return testInstance;
      }
      if (GEN_JNI.REQUIRE_MOCK) {
        throw new UnsupportedOperationException(
                "No mock found for the native implementation for "
                        + "com.landaren.telemetry.Telemetry.Natives. "
                        + "The current configuration requires all native "
                        + "implementations to have a mock instance.");
      }
    }
    NativeLibraryLoadedStatus.checkLoaded(false);
    return new TelemetryImplJni();
  }
}
