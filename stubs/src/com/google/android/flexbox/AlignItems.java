// Stand-in for com.google.android.flexbox:flexbox (its AAR carries resources and builds on androidx.core and recyclerview, stand-ins): only what the app calls.
package com.google.android.flexbox;

public @interface AlignItems {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int BASELINE = 3;
    int STRETCH = 4;
}
