/*
 * Exposes patch operations through the IPatchService interface, registered under a router path so
 * it can be looked up by path. Each method forwards to the single shared SelronexPatchManager
 * instance and keeps no state of its own. Order matters through that manager: patchInit must
 * finish before load does anything, safeModeShouldUninstallPatch picks what load does, and
 * fetchCloudSdkPatch creates the supervisor that the dialog methods read.
 */
package com.landaren.zennorio.cn.patch

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.IPatchService
import app.patch.dialog.ExecutingCloudSdkPatchDialogConfig

@Route(name = "CNPatch", path = "/IPatchService/patch")
class CNPatch : IPatchService {


    override fun patchInit(context: Context) {
        SelronexPatchManager.instance.initSdk(context)
    }

    /**
     * 对外提供是否需要弹窗等业务
     *
     * 只是从elekto sdk中拿出该判断，方便业务使用
     */
    override fun canCloudSdkPatchAlert(): Boolean {
        // Returns false until fetchCloudSdkPatch has created the supervisor.
        return SelronexPatchManager.instance.isPatchReady()
    }

    /**
     * 记录安全模式下是否需要卸载补丁
     */
    override fun safeModeShouldUninstallPatch(shouldUninstall: Boolean) {
        SelronexPatchManager.instance.updateShouldUninstall(shouldUninstall)
    }

    /**
     * 开始更新 patch
     */
    override fun fetchCloudSdkPatch(context: Context) {
        SelronexPatchManager.instance.fetchPatch(context)
    }

    /**
     * 按安全模式决策安装或卸载 Patch
     */
    override fun load() {
        // Ignored unless patchInit has completed; then uninstalls or installs according to the
        // last safeModeShouldUninstallPatch value.
        SelronexPatchManager.instance.installPatch()
    }

    override fun isFetchingFile(): Boolean {
        return SelronexPatchManager.instance.isSdkSupported()
    }

    override fun getCloudSdkPatchDialogConfig(): ExecutingCloudSdkPatchDialogConfig? {
        return SelronexPatchManager.instance.getDialogConfig()
    }

    override fun showCloudSdkPatchDialogCallback() {
        SelronexPatchManager.instance.releaseSdk()
    }

    override fun init(context: Context?) {
        super.init(context)
    }

    override fun saveCurrentSdkVersion(
        context: Context,
        currentSdkVersion: String
    ) {
        SelronexPatchManager.instance.saveSdkVersion(context, currentSdkVersion)
    }

    override fun checkInstalledPatchReportAfterLoadSDK() {
        SelronexPatchManager.instance.cancelUpdate()
    }
}
