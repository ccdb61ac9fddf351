/*
 * Lists the three states a page can be in: loading, error and success.
 */
package com.landaren.combo.widget.hkrpg.bg;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public enum PageStatus {
    LOADING,
    ERROR,
    SUCCESS;

    public static RuntimeDirector m__m;
}
