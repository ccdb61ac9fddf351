// Part of the stand-in for the hot-fix runtime library (see AbstractPatchSupervisor). It keeps the
// installed patch: install checks the file (its MD5 against the supervisor's, its base version, the
// degraded versions), keeps a copy and records it as loaded. No code is swapped: a real runtime
// would load the patch's classes here. Result codes: below 10 installed, 10-19 a bad patch (the
// supervisor blacklists it), 20-29 a bad file (the request count is reset for another try).
package com.landaren.hotfix.runtime.manager;

import android.content.Context;

import com.landaren.hotfix.runtime.AbstractPatchSupervisor;
import com.landaren.hotfix.runtime.patch.PatchMetaInfo;
import com.landaren.hotfix.runtime.util.PatchLogger;
import com.landaren.hotfix.runtime.util.Storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;

public class PatchManager {
    public static final int INSTALLED = 0;
    public static final int NOT_FOR_THIS_VERSION = 10;
    public static final int DEGRADED_VERSION = 11;
    public static final int MD5_MISMATCH = 20;
    public static final int COPY_FAILED = 21;

    private static final String VERSION_KEY = "curr_patch_version";
    private static final String BASE_VERSION_KEY = "curr_patch_base_version";
    private static final String MD5_KEY = "curr_patch_file_md5";

    private final Storage storage;
    private PatchActionListener listener;
    private AbstractPatchSupervisor supervisor;
    private File patchFile;
    private PatchInfo patchInfo;

    public PatchManager(Storage storage) {
        this.storage = storage;
    }

    public void setListener(PatchActionListener listener) {
        this.listener = listener;
    }

    /** Loads the patch an earlier start installed, if it is still for this version, not degraded and intact. */
    public void init(Context context, AbstractPatchSupervisor supervisor) {
        this.supervisor = supervisor;
        this.patchFile = new File(context.getFilesDir(), "selronex/" + supervisor.getId() + "/patch");
        supervisor.loadCurrentPatchMd5();
        String version = storage.read(VERSION_KEY);
        if (version.isEmpty() || !patchFile.exists()) {
            return;
        }
        PatchMetaInfo meta = new PatchMetaInfo(version, storage.read(BASE_VERSION_KEY));
        if (supervisor.isForCurrentVersion(meta) && !supervisor.isPatchVersionDegraded(version)
                && supervisor.isCurrentPatchMd5(md5(patchFile))) {
            patchInfo = new PatchInfo(version, meta.baseVersion());
            PatchLogger.log("patch " + version + " loaded");
        } else {
            clear();
        }
    }

    public PatchInfo getPatchInfo() {
        return patchInfo;
    }

    public int install(Context context, File file, AbstractPatchSupervisor supervisor) {
        int result = check(file, supervisor);
        if (result == INSTALLED) {
            PatchMetaInfo meta = PatchMetaInfo.read(file);
            try {
                patchFile.getParentFile().mkdirs();
                Files.copy(file.toPath(), patchFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                storage.write(VERSION_KEY, meta.version());
                storage.write(BASE_VERSION_KEY, meta.baseVersion());
                storage.write(MD5_KEY, md5(patchFile));
                patchInfo = new PatchInfo(meta.version(), meta.baseVersion());
            } catch (IOException e) {
                result = COPY_FAILED;
            }
        }
        PatchLogger.log("install " + file + ": " + result);
        if (listener != null) {
            listener.onInstallResult(result);
        }
        return result;
    }

    private int check(File file, AbstractPatchSupervisor supervisor) {
        if (!supervisor.isCurrentPatchMd5(md5(file))) {
            return MD5_MISMATCH;
        }
        PatchMetaInfo meta = PatchMetaInfo.read(file);
        if (meta == null || !supervisor.isForCurrentVersion(meta)) {
            return NOT_FOR_THIS_VERSION;
        }
        return supervisor.isPatchVersionDegraded(meta.version()) ? DEGRADED_VERSION : INSTALLED;
    }

    /** Gives up the installed patch as faulty: the supervisor records its version as degraded. */
    public void degrade() {
        if (patchInfo == null) {
            return;
        }
        supervisor.onPatchDegraded(new PatchMetaInfo(patchInfo.getVersion(), patchInfo.getBaseVersion()));
        clear();
        if (listener != null) {
            listener.onDegrade();
        }
    }

    public void uninstall() {
        clear();
        if (listener != null) {
            listener.onUninstall();
        }
    }

    /** Uninstalls the patch when it is the installed one. */
    public boolean uninstall(String version) {
        if (patchInfo == null || !patchInfo.getVersion().equals(version)) {
            return false;
        }
        uninstall();
        return true;
    }

    private void clear() {
        patchInfo = null;
        if (patchFile != null) {
            patchFile.delete();
        }
        storage.write(VERSION_KEY, "");
        storage.write(BASE_VERSION_KEY, "");
        storage.write(MD5_KEY, "");
    }

    private static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public interface PatchActionListener {
        void onInstallResult(int result);

        void onDegrade();

        void onUninstall();
    }
}
