// Stand-in for com.google.android.material:material (its AAR's resources need coordinatorlayout's and newer framework attrs, which don't link here): only what the app calls.
package com.google.android.material.shape;

public @interface CornerFamily {
    int ROUNDED = 0;
    int CUT = 1;
}
