package com.landaren.zennorio.interfaces.sdkholder;

/** Passed to sdkInitWhenLaunch by a launch that waits for the SDK set-up; the holder here needs no call back. */
public interface WhenLaunchListener {
}
