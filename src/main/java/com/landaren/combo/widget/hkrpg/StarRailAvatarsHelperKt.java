/*
 * Maps a zero-based slot index to the view id of one of the six icon views, unless the static hook
 * redirects the call.
 */
package com.landaren.combo.widget.hkrpg;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class StarRailAvatarsHelperKt {
    public static RuntimeDirector m__m;

    static final Integer getId(int index) {
        RuntimeDirector m__m = StarRailAvatarsHelperKt.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (Integer) m__m.invocationDispatch(0, null, new Object[]{Integer.valueOf(index)});
        }
        switch (index) {
            case 0:
                return ResourceIds.ViewIds.icon_1;
            case 1:
                return ResourceIds.ViewIds.icon_2;
            case 2:
                return ResourceIds.ViewIds.icon_3;
            case 3:
                return ResourceIds.ViewIds.icon_4;
            case 4:
                return ResourceIds.ViewIds.icon_5;
            case 5:
                return ResourceIds.ViewIds.icon_6;
            // Any index outside 0 to 5, negative ones included, gives null; for example, 6 returns
            // null, so callers must check before unboxing.
            default:
                return null;
        }

    }
}
