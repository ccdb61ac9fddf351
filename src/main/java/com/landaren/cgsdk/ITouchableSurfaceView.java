/*
 * Takes a batch of touch events as parallel arrays.
 */
package com.landaren.cgsdk;

public interface ITouchableSurfaceView {
    void onTouchEventList(int length, int[] actions,
                          int[] ids, float[] positions,
                          boolean[] hasIds);
}
