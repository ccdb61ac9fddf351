// Part of the stand-in for the hot-fix runtime library (see AbstractPatchSupervisor): the events
// the runtime hands to its listeners.
package com.landaren.hotfix.runtime.event;

public enum SelronexEvent {
    PATCH_INFO,
    PATCH_DOWNLOAD,
    PATCH_INSTALL,
    PATCH_APPLY,
    PATCH_UNINSTALL,
    PATCH_DEGRADE_UNINSTALL
}
