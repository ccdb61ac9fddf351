// Part of the stand-in for the hot-fix runtime library (see AbstractPatchSupervisor): who hears
// the runtime's events.
package com.landaren.hotfix.runtime.report;

import com.landaren.hotfix.runtime.event.SelronexEvent;

public interface PatchListener {
    void onEvent(SelronexEvent event, String detail);
}
