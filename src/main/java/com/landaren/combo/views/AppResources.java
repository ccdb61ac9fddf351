package com.landaren.combo.views;

/**
 * Resource ids of the code-built SDK views, grouped by kind; each field is the id aapt gives that
 * resource in R.
 */
public final class AppResources {
    private AppResources() {
    }

    /** View ids. */
    public static final class id {
        public static final int layout_oversea_loadingText = R.id.layout_oversea_loadingText;

        private id() {
        }
    }
}
