// Stand-in for com.google.android.flexbox:flexbox (its AAR carries resources and builds on androidx.core and recyclerview, stand-ins): only what the app calls.
package com.google.android.flexbox;

public @interface JustifyContent {
    int FLEX_START = 0;
    int FLEX_END = 1;
    int CENTER = 2;
    int SPACE_BETWEEN = 3;
    int SPACE_AROUND = 4;
    int SPACE_EVENLY = 5;
}
