// Stand-in for com.google.android.flexbox:flexbox (not served by this build's registries): only what the app calls.
package com.google.android.flexbox;

public @interface FlexDirection {
    int ROW = 0;
    int ROW_REVERSE = 1;
    int COLUMN = 2;
    int COLUMN_REVERSE = 3;
}
