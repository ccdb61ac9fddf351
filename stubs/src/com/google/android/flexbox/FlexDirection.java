// Stand-in for com.google.android.flexbox:flexbox (its AAR carries resources and builds on androidx.core and recyclerview, stand-ins): only what the app calls.
package com.google.android.flexbox;

public @interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
    int COLUMN = 2;
    int COLUMN_REVERSE = 3;
}
