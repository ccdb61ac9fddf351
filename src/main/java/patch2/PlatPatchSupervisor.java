/*
 * Coordinates fetching a hotfix patch from a remote strategy service and gates its download by
 * version, request count and degrade or black lists. fetchPatch runs on a private single-thread
 * executor: it requests a PatchResult, validates it, then either downloads the patch file (action
 * 1) or uninstalls the named patch (action 2), reporting numbered steps through reportStatus on
 * the same executor. Outcomes reach the caller's PatchCallback on the caller-supplied executor, or
 * on the main thread when none is given. strategyId and currentPatchMd5 are volatile because the
 * fetch thread writes them while other threads read them. Degrade and black-list entries are
 * stored as comma-separated patch versions, scoped to the current app version.
 */
package patch2;

import com.landaren.hotfix.runtime.manager.PatchApi;
import com.landaren.hotfix.runtime.patchcore.PatchDownloader;
import com.landaren.hotfix.runtime.patchcore.PatchFetcher;
import com.landaren.hotfix.runtime.manager.PatchInfo;
import com.landaren.hotfix.runtime.patchinit.PatchInitializer;
import com.landaren.hotfix.runtime.degrade.DegradeManager;
import com.landaren.hotfix.runtime.report.PatchReporter;
import selronex.Environment2;
import com.landaren.hotfix.runtime.util.PatchLogger;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.landaren.hotfix.runtime.AbstractPatchSupervisor;
import com.landaren.hotfix.runtime.event.SelronexEvent;
import com.landaren.hotfix.runtime.patch.PatchMetaInfo;
import com.landaren.hotfix.runtime.patch.entity.PatchResult;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlatPatchSupervisor extends AbstractPatchSupervisor {

    /**
     * Storage section names: degradeKey holds versions recorded through onPatchDegraded, and
     * blackListKey holds those the download callback rejects with codes 10 to 19.
     */
    public static final String degradeKey = "degrade";

    public static final String blackListKey = "black-list";

    // 当前版本字段
    public static final String currentVersionKey = "cur_version";

    /**
     * Field in each section holding the comma-separated patch versions, e.g. "3,5,"; cur_version
     * records which app version that list belongs to.
     */
    public static final String degradePverKey = "degrade_pver";

    public final int versionCode;

    public final String appId;

    public final String deviceId;

    public final String currentVersion;

    public final File cacheDir;

    public final Context context;

    /**
     * Single thread, so fetch tasks and step reports run one at a time in submission order.
     */
    public final ExecutorService executor;

    /**
     * Fallback for delivering callbacks when fetchPatch is given no executor.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final DegradeManager degradeManager;
    // 请求限制
    public int requestLimit = 5;

    /**
     * Set from each valid fetch result and passed to later step reports, including the one sent on
     * a PATCH_APPLY event.
     */
    public volatile int strategyId = 0;

    /**
     * Expected md5 of the patch most recently downloaded or loaded from storage; isCurrentPatchMd5
     * compares against it.
     */
    public volatile String currentPatchMd5;

    public PlatPatchSupervisor(Context context, String environment, int versionCode, String appId, String deviceId, String currentVersion) {
        // Uses an empty token and the context's cache directory for downloads.
        this(context, environment, versionCode, "", appId, deviceId, currentVersion, context.getCacheDir());
    }

    public PlatPatchSupervisor( Context context, String environment, int versionCode, String token, String appId, String deviceId, String currentVersion) {
        this(context, environment, versionCode, token, appId, deviceId, currentVersion, context.getCacheDir());
    }

    public PlatPatchSupervisor(
            Context context,
            String environment,
            int versionCode,
            String token,
            String appId,
            String deviceId,
            String currentVersion,
            File cacheDir
    ) {
        this.context = context;
        this.executor = Executors.newSingleThreadExecutor();
        this.versionCode = versionCode;

        this.appId = appId;
        this.deviceId = deviceId;
        this.currentVersion = currentVersion;
        // Environment and token are handed to static setters rather than kept on this instance.
        Environment2.setEnvironment(environment);
        this.cacheDir = cacheDir;
        // getVersionCode reads versionCode, so this line must stay after that field is assigned.
        this.degradeManager = new DegradeManager(context, getVersionCode());
        PatchInitializer.setToken(token);
        // Construction fails with a RuntimeException when currentVersion is null, since later
        // comparisons call equals on it.
        checkCurrentVersion();
        PatchLogger.log("PlatPatchSupervisor init succeed: " + this);
    }

    public final String readVersionName() {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Returns the installed versionName, or the empty string if the package lookup fails;
            // the result is sent with each patch request.
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public final void checkCurrentVersion() {
        if (currentVersion == null) {
            throw new RuntimeException("currentVersion shouldn't be null.");
        }
    }

    public final boolean isRequestLimited(String patchVersion) {
        // Delegates to the degrade manager with requestLimit (default 5), keyed by app version and
        // patch version.
        return degradeManager.isRequestLimited(currentVersion, patchVersion, requestLimit);
    }

    public final boolean isPatchDegraded(String degradeKey, String patchVersion) {
        // The stored list is split on commas: "3,7," gives ["3","7"], so patch version "7" matches
        // and "37" does not. cur_version is not checked here; the list is replaced only when
        // recordDegrade runs under a new app version.
        String degradePatchVersion = getStorage().readField(degradeKey, PlatPatchSupervisor.degradePverKey);
        if (TextUtils.isEmpty(degradePatchVersion)) {
            return false;
        } else {
            String[] versions = degradePatchVersion.split(",");
            for (String version : versions) {
                if (version.equals(patchVersion)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void resetRequestCount(String patchVersion) {
        degradeManager.resetRequestCount(currentVersion, patchVersion);
    }

    public final void recordDegrade(String degradeKey, String patchVersion) {
        // If the stored list belongs to this app version it is appended to; otherwise the section
        // is claimed for this version and restarted. Example: stored cur_version "1.0" with list
        // "3,", current "1.1", patch "4" gives list "4,".
        String originCurrentVersion = getStorage().readField(degradeKey, currentVersionKey);
        if (currentVersion.equals(originCurrentVersion)) {
            String versionDegrades = getStorage().readField(degradeKey, degradePverKey);
            // Appending does not check for duplicates, so recording "4" twice gives "...4,4,".
            String update = versionDegrades + patchVersion + ",";
            getStorage().writeField(degradeKey, degradePverKey, update);
        } else {
            getStorage().writeField(degradeKey, currentVersionKey, currentVersion);
            String update = patchVersion + ",";
            getStorage().writeField(degradeKey, degradePverKey, update);
        }
    }

    public final void reportStatus(final int strategyId, final int stepLevel) {
        // When called from inside a fetch task, the report is queued behind that task on the
        // single thread and sent after it finishes.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                PatchFetcher.reportStep(deviceId, versionCode, currentVersion, appId, strategyId, stepLevel);
            }
        });
    }

    // 设置修复请求限制
    public void setRequestLimit(int requestLimit) {
        this.requestLimit = requestLimit;
    }

    /**
     * 检测下发的补丁版本和本地补丁版本
     * @return 检测结果
     */
    public final int checkPatchVersion(String patchVersion) {
        // Returns 0 when nothing is installed or the installed version is blank, which lets the
        // offered patch proceed.
        PatchInfo patchInfo = getPatchManager().getPatchInfo();
        if (patchInfo == null) {
            return 0;
        }
        if (TextUtils.isEmpty(patchInfo.getVersion())) {
            return 0;
        }
        try {
            // Versions compare as integers: with installed 5, offered 5 gives 2, offered 7 gives
            // 0, and offered 3 falls through to 1; a parse failure on either side also yields 1.
            int installedVersion = Integer.parseInt(patchInfo.getVersion());
            int newVersion = Integer.parseInt(patchVersion);
            int result = installedVersion - newVersion;
            // 0代表相等
            if (result == 0) {
                return 2;
            }
            // 新版本比已安装版本高
            if (result < 0) {
                return 0;
            }
        } catch (Exception e) {
        }
        // 已安装版本更高，或版本号无法解析
        return 1;
    }

    @Override
    public String getVersionCode() {
        return String.valueOf(versionCode);
    }

    @Override
    public void onPatchDegraded(PatchMetaInfo patchMetaInfo) {
        recordDegrade(degradeKey, patchMetaInfo.version());
    }

    @Override
    public boolean isPatchVersionDegraded(String patchVersion) {
        return isPatchDegraded(degradeKey, patchVersion);
    }

    @Override
    public void onEvent(SelronexEvent event, String msg) {
        if (event == SelronexEvent.PATCH_APPLY) {
            // Step 4 marks an applied patch, tagged with the last fetched strategy.
            reportStatus(strategyId, 4);
        }
    }

    @Override
    public int compareVersion(PatchMetaInfo source, String target) {
        try {
            // Positive when source is newer; unparsable versions compare as equal.
            return Integer.parseInt(source.version()) - Integer.parseInt(target);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void fetchPatch(final Executor executor, final PatchApi.PatchCallback callback) {
        // The executor parameter is used only to deliver callbacks; the fetch itself runs on the
        // field, named with this because the parameter shadows it.
        this.executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // 获取本次修复策略
                    PatchResult result = PatchFetcher.requestPatch(versionCode, appId, deviceId, currentVersion, readVersionName());
                    // Any nonzero code aborts through PatchFetchException, whose reason code the
                    // catch block passes to notifyFetchFailed.
                    int checkValue = validatePatchResult(result);
                    if (checkValue != 0) {
                        throw new PatchFetchException(checkValue);
                    }
                    int operation = result.patchAction;
                    // strategyId is published before the action-specific checks, so every step
                    // report from this fetch carries its strategy.
                    strategyId = result.patchStrategyId;
                    if (operation == 1) {
                        checkValue = checkDownloadPolicy(result);
                        if (checkValue != 0) {
                            throw new PatchFetchException(checkValue);
                        }
                        // Steps for this fetch: 1 before download, 2 once a file exists, and 3
                        // when the callback accepts it; for uninstall, 6 before and 5 after
                        // success.
                        reportStatus(strategyId, 1);
                        // A null or absent file is reported as a download event and surfaced as
                        // DOWNLOAD_ERROR.
                        File patchFile = PatchDownloader.download(result.downloadUrl, cacheDir, result.fileName);
                        if (patchFile == null || !patchFile.exists()) {
                            String detail = "patch download failed.";
                            PatchReporter.report(SelronexEvent.PATCH_DOWNLOAD, detail);
                            throw new PatchFetchException(PATCH_FETCH_FAILED.DOWNLOAD_ERROR);
                        }
                        reportStatus(strategyId, 2);
                        PatchLogger.log("Patch file download succeed.");
                        handleDownloadedFile(result, patchFile);
                    } else if (operation == 2) {
                        // 状态6
                        reportStatus(strategyId, 6);
                        if (getPatchManager().uninstall(result.patchVersion)) {
                            // 状态5
                            reportStatus(strategyId, 5);
                        }
                        // After an uninstall attempt the caller is told through onFailure with
                        // AUTO_UNINSTALL, whether or not the uninstall succeeded.
                        notifyFetchFailed(PATCH_FETCH_FAILED.AUTO_UNINSTALL.getCode());
                    }

                } catch (Exception e) {
                    // Any other exception, such as one from the network or storage, is reported as
                    // UNKNOWN.
                    if (e instanceof PatchFetchException) {
                        notifyFetchFailed(((PatchFetchException) e).getReason().getCode());
                    } else {
                        notifyFetchFailed(PATCH_FETCH_FAILED.UNKNOWN.getCode());
                        e.printStackTrace();
                    }
                }
            }

            public final int checkDownloadPolicy(PatchResult result) {
                // The first failing check wins, in this order: installed version newer or
                // unparsable, same version installed, request count over the limit, then black
                // list.
                if (result.patchAction == 1) {
                    int result1 = checkPatchVersion(result.patchVersion);
                    if (result1 == 1) {
                        return PATCH_FETCH_FAILED.VERSION_MISMATCH.getCode();
                    } else if (result1 == 2) {
                        return PATCH_FETCH_FAILED.PATCH_ALREADY_INSTALLED.getCode();
                    }
                    // 超过请求限制
                    else if (isRequestLimited(result.patchVersion)) {
                        return PATCH_FETCH_FAILED.REQUEST_EXCEEDS_LIMIT.getCode();
                    }
                    // 该修复在黑名单里
                    else if (isPatchDegraded(blackListKey, result.patchVersion)) {
                        return PATCH_FETCH_FAILED.PATCH_IN_BLACK_LIST.getCode();
                    }
                }
                return 0;
            }

            public final int validatePatchResult(PatchResult result) {
                if (result == null) {
                    return PATCH_FETCH_FAILED.UNKNOWN.getCode();
                }
                // A strategy id of 0 means the server has no active patch for this client.
                if (result.patchStrategyId == 0) {
                    return PATCH_FETCH_FAILED.NO_ACTIVE_PATCH.getCode();
                }
                if (result.patchAction != 1 && result.patchAction != 2) {
                    return PATCH_FETCH_FAILED.UNKNOWN_ACTION.getCode();
                }
                return 0;
            }

            public final void handleDownloadedFile(final PatchResult result, final File file) {
                if (result.md5 != null) {
                    // The md5 is set before the callback runs; a result without an md5 leaves the
                    // previous value in place.
                    currentPatchMd5 = result.md5;
                }
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        // The callback's return code picks the follow-up: below 10 reports step 3,
                        // 10 to 19 blacklists this patch version, 20 to 29 resets its request
                        // count, and 30 or more does nothing. Example: 15 adds the version to the
                        // black list, so checkDownloadPolicy rejects it on the next fetch.
                        int code = callback.onDownloaded(file);
                        if (code < 10) {
                            reportStatus(strategyId, 3);
                        } else if (code < 20) {
                            recordDegrade(blackListKey, result.patchVersion);
                        } else if (code < 30) {
                            resetRequestCount(result.patchVersion);
                        }
                    }
                };
                if (executor != null) {
                    executor.execute(task);
                } else {
                    mainHandler.post(task);
                }
            }

            // 修复失败，code信息上报具体错误原因
            public final void notifyFetchFailed(final int code) {
                // findByCode maps the numeric code back to its enum constant, whose name is both
                // reported and passed to onFailure as the detail.
                final String detail = PATCH_FETCH_FAILED.findByCode(code).name();
                PatchReporter.report(SelronexEvent.PATCH_INFO, detail);
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(code, detail);
                    }
                };
                // This executor is the caller's callback executor parameter, not the supervisor's
                // field.
                if (executor != null) {
                    executor.execute(task);
                } else {
                    mainHandler.post(task);
                }
            }
        });

    }

    @Override
    public boolean isForCurrentVersion(PatchMetaInfo patchMetaInfo) {
        // The patch applies only when its base version string equals currentVersion exactly.
        return patchMetaInfo.baseVersion().equals(currentVersion);
    }

    @Override
    public boolean isCurrentPatchMd5(String patchFileMd5) {
        return currentPatchMd5.equals(patchFileMd5);
    }

    @Override
    public void loadCurrentPatchMd5() {
        // Restores the expected md5 from storage.
        currentPatchMd5 = getStorage().read("curr_patch_file_md5");
    }

    @Override
    public String toString() {
        // Only deviceId is included, matching what the constructor logs.
        return " [deviceId=" + deviceId + "]";
    }
}
