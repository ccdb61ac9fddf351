/*
 * Receives ImuEventListener's 16-float sensor buffer with the display rotation.
 */
package com.landaren.cgsdk;

public interface IImuEventListener {
    void onImuEvent(int rotation, int valueCount, float[] values);
}
