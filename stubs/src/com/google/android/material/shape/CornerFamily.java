// Stand-in for com.google.android.material:material (not served by this build's registries): only what the app calls.
package com.google.android.material.shape;

public @interface CornerFamily {
    int ROUNDED = 0;
    int CUT = 1;
}
