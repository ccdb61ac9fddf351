/*
 * Implements TelemetryUrlFetcherImpl.Natives by passing onURLFetchComplete, with its arguments
 * unchanged, to a static GEN_JNI function. get() returns a registered test instance while testing
 * is enabled, throws if testing requires one and none is set, and otherwise runs the
 * loaded-library check and returns a new forwarding object. TEST_HOOKS registers test instances
 * only while testing is enabled.
 */
package com.landaren.telemetry;

import com.landaren.telemetry.base.JniStaticTestMocker;
import com.landaren.telemetry.base.NativeLibraryLoadedStatus;
import com.landaren.telemetry.base.natives.GEN_JNI;
import com.landaren.telemetry.build.annotations.CheckDiscard;

@CheckDiscard("crbug.com/993421")
class TelemetryUrlFetcherImplJni implements TelemetryUrlFetcherImpl.Natives {
    private static TelemetryUrlFetcherImpl.Natives testInstance;

    public TelemetryUrlFetcherImplJni() {}

      @Override
      public void onURLFetchComplete(long nativeMiHoYoURLFetcherAndroid, TelemetryUrlFetcherImpl obj, String result, int httpCode) {
        // The pointer argument is the one given to TelemetryUrlFetcherImpl.init, handed back
        // unchanged.
        GEN_JNI.com_landaren_telemetry_TelemetryUrlFetcherImpl_onURLFetchComplete(nativeMiHoYoURLFetcherAndroid, obj, result, httpCode);
      }

    public static final JniStaticTestMocker<TelemetryUrlFetcherImpl.Natives> TEST_HOOKS =
      new JniStaticTestMocker<TelemetryUrlFetcherImpl.Natives>() {
        @Override
        public void setInstanceForTesting(TelemetryUrlFetcherImpl.Natives instance) {
          // Outside testing, registering a test instance fails at once rather than being ignored.
          if (!GEN_JNI.TESTING_ENABLED) {
            throw new RuntimeException(
                    "Tried to set a JNI mock when mocks aren't enabled!");
          }
          TelemetryUrlFetcherImplJni.setTestInstance(instance);
        }
      };

  public static void setTestInstance(TelemetryUrlFetcherImpl.Natives instance) {
    testInstance = instance;
  }

  /**
   * Same decision order as TelemetryImplJni.get: test instance first, then the mock-required
   * check, then a new real instance on every call.
   */
  public static TelemetryUrlFetcherImpl.Natives get() {
    if (GEN_JNI.TESTING_ENABLED) {
      if (testInstance != null) {
        return testInstance;
      }
      if (GEN_JNI.REQUIRE_MOCK) {
        throw new UnsupportedOperationException(
                "No mock found for the native implementation for "
                        + "com.landaren.telemetry.TelemetryUrlFetcherImpl.Natives. "
                        + "The current configuration requires all native "
                        + "implementations to have a mock instance.");
      }
    }
    NativeLibraryLoadedStatus.checkLoaded(false);
    return new TelemetryUrlFetcherImplJni();
  }
}
