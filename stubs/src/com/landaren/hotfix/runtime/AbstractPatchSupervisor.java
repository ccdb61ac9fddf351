// Stand-in for the hot-fix runtime library, which swaps code in a running app; no served package
// does that. This stand-in (the com.landaren.hotfix.runtime packages under stubs/) keeps the
// runtime's bookkeeping for real: it asks the supervisor for a patch, checks the downloaded file
// and records it as installed and loaded (manager.PatchManager), and hands events to the listeners.
// No code is swapped and no hotfix hook is set.
//
// A supervisor is the app's side of the runtime: where patches come from and which are accepted.
package com.landaren.hotfix.runtime;

import com.landaren.hotfix.runtime.event.SelronexEvent;
import com.landaren.hotfix.runtime.manager.PatchApi;
import com.landaren.hotfix.runtime.manager.PatchManager;
import com.landaren.hotfix.runtime.patch.PatchMetaInfo;
import com.landaren.hotfix.runtime.report.PatchListener;
import com.landaren.hotfix.runtime.util.Storage;

public abstract class AbstractPatchSupervisor implements PatchApi, PatchListener {
    private PatchManager patchManager;
    private Storage storage;

    /** The key of this supervisor's storage and report. */
    public String getId() {
        return getClass().getSimpleName();
    }

    public PatchManager getPatchManager() {
        return patchManager;
    }

    public void setPatchManager(PatchManager patchManager) {
        this.patchManager = patchManager;
    }

    public Storage getStorage() {
        return storage;
    }

    public void setStorage(Storage storage) {
        this.storage = storage;
    }

    public abstract String getVersionCode();

    public abstract void onPatchDegraded(PatchMetaInfo patchMetaInfo);

    public abstract boolean isPatchVersionDegraded(String patchVersion);

    @Override
    public abstract void onEvent(SelronexEvent event, String msg);

    public abstract int compareVersion(PatchMetaInfo source, String target);

    public abstract boolean isForCurrentVersion(PatchMetaInfo patchMetaInfo);

    public abstract boolean isCurrentPatchMd5(String patchFileMd5);

    public abstract void loadCurrentPatchMd5();

    /** Why a fetch ended without a patch to install. */
    public enum PATCH_FETCH_FAILED {
        UNKNOWN(1),
        NO_ACTIVE_PATCH(2),
        UNKNOWN_ACTION(3),
        VERSION_MISMATCH(4),
        PATCH_ALREADY_INSTALLED(5),
        REQUEST_EXCEEDS_LIMIT(6),
        PATCH_IN_BLACK_LIST(7),
        DOWNLOAD_ERROR(8),
        AUTO_UNINSTALL(9);

        private final int code;

        PATCH_FETCH_FAILED(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static PATCH_FETCH_FAILED findByCode(int code) {
            for (PATCH_FETCH_FAILED reason : values()) {
                if (reason.code == code) {
                    return reason;
                }
            }
            return UNKNOWN;
        }
    }

    public static class PatchFetchException extends Exception {
        private final PATCH_FETCH_FAILED reason;

        public PatchFetchException(PATCH_FETCH_FAILED reason) {
            super(reason.name());
            this.reason = reason;
        }

        public PatchFetchException(int code) {
            this(PATCH_FETCH_FAILED.findByCode(code));
        }

        public PATCH_FETCH_FAILED getReason() {
            return reason;
        }
    }
}
