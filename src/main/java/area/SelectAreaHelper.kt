/*
 * Fetches the area list from AreaApi and resolves it into a game id and an i18n key, either
 * picking one automatically or asking the user through SelectAreaDialog. The three select
 * functions store the chosen area through setGameId and setI18nKey. Those write into
 * WalletDataCenter's return and cancel URL slots and persist the game id in shared preferences, so
 * WalletDataCenter is the state shared with callers. Confirm callbacks read WalletDataCenter
 * before and after that write and pass callers the old and new values. While a dialog is open,
 * PopupManager switching is turned off, and it is turned back on when the dialog confirms or
 * closes.
 */
package area

import account.WalletDataCenter
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.dialog.LoadingDialog
import app.host.bindActivity
import app.language2.MultiLanguageManager
import com.landaren.zennorio.main.area.AreaApi
import app.net.ApiClient
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.main.area.ListAreaRequestBody
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackPlayerAreaInit
import com.landaren.zennorio.track.TrackPlayerRegionChoiceEnd
import patch.PopupManager
import app.util.putString
import track.sendLog as trackEvent

/**
 * Singleton, so the flag below and the preference key written by setGameId are shared by every
 * caller in the process.
 */
object SelectAreaHelper {

    /**
     * In-memory only and never persisted, so it is false again after a process restart;
     * setAreaChecked is the only writer.
     */
    private var areaChecked = false

    fun setAreaChecked(isChecked: Boolean) {
        areaChecked = isChecked
    }

    fun getAreaChecked() = areaChecked

    /**
     * 选区（需要回调）
     * 1、拉选区列表，当只有1个选区的时候不展示弹窗，当有多个选区的时候根据用户选择的结果走onConfirmed回调
     * 2、异常：不展示弹窗，走onError回调
     */
    fun selectAreaWithConfirm(
        context: Context,
        transno: String = "",
        nodeId: String = "",
        beforePopDialog: () -> Unit = {},
        onConfirmed: (String, String) -> Unit = { _, _ -> },
        onClosed: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        // The success lambda sorts the list and branches on its size; the error lambda clears both
        // stored values before calling onError.
        ApiClient.getService(AreaApi::class.java).getAreaList(ListAreaRequestBody("hkrpg_cn"))
            .applySchedulers()
            .subscribe({
                val areaList = it.data.areas

                // Booleans order false before true, so descending puts recommended areas first
                // while the stable sort keeps server order within each group; first() below is
                // therefore a recommended area when one exists.
                areaList.sortByDescending { item -> item.isRecommend }

                if (areaList.isEmpty()) {
                    // Clearing writes empty strings into WalletDataCenter but leaves the persisted
                    // preference as it was, because setGameId skips blank ids.
                    setGameId(null)
                    setI18nKey(null)

                    // The exception is built here, so onError receives both request failures and
                    // this empty-list case.
                    onError(Exception("area list is empty"))
                } else if (areaList.size == 1 || CloudConfig.isDividingAreaShielded(context)) {
                    // 只有一个区，不显示区域选择弹窗

                    val cancelUrl = WalletDataCenter.getReturnUrl()
                    // When CloudConfig shields area division, the first sorted entry is taken even
                    // if several areas exist.
                    setGameId(areaList.first().gameId)
                    setI18nKey(areaList.first().i18nKey)

                    // The first argument is what WalletDataCenter held before setGameId and the
                    // second is the new value; for example, a stored "A" replaced by area "B"
                    // gives onConfirmed("A", "B").
                    onConfirmed(cancelUrl, WalletDataCenter.getReturnUrl())
                } else {
                    // 显示区域选择弹窗

                    PopupManager.postEnableSwitch(false)
                    // Runs after switching is disabled and before the dialog is built.
                    beforePopDialog()

                    // The cast fails with ClassCastException if context is not an
                    // AppCompatActivity; confirm and close both re-enable PopupManager switching,
                    // so the disable above stays paired.
                    val dlg = SelectAreaDialog(
                        context as AppCompatActivity,
                        areaList,
                        onConfirm = { areaInfo ->
                            val cancelUrl = WalletDataCenter.getReturnUrl()
                            setGameId(areaInfo.gameId)
                            setI18nKey(areaInfo.i18nKey)

                            ActionType.PLAYER_REGION_CHOICE_END.trackEvent(
                                TrackPlayerRegionChoiceEnd(
                                    transno,
                                    nodeId,
                                    WalletDataCenter.getReturnUrl(),
                                    cancelUrl
                                )
                            )

                            onConfirmed(cancelUrl, WalletDataCenter.getReturnUrl())
                            PopupManager.postEnableSwitch(true)
                        },
                        onClosed = {
                            onClosed()
                            PopupManager.postEnableSwitch(true)
                        }
                    )

                    // 标记展示区域选择弹窗
                    dlg.isHintShown = true
                    dlg.show()
                }
            }, { throwable ->
                setGameId(null)
                setI18nKey(null)

                onError(throwable)
            }).bindActivity(context)
    }

    /**
     * 进入有选区逻辑的游戏前，需要指定选区弹窗，不显示取消按钮
     * 本地有对应选区信息则不展示弹窗
     * 本地没有选区信息，有1个选区的时候不展示弹窗，有多个选区的时候展示选区给用户选，走onConfirmed回调
     * 异常：不展示弹窗，走onError回调
     */
    fun selectAreaSpecified(
        context: Context,
        transno: String = "",
        nodeId: String = "",
        beforePopDialog: () -> Unit = {},
        onConfirmed: (String, String) -> Unit = { _, _ -> },
        onError: (Throwable) -> Unit = {}
    ) {
        // Every exit of this flow sends PLAYER_AREA_INIT, with 0 for an empty list or a failed
        // request and 1 whenever an area is set.
        ApiClient.getService(AreaApi::class.java).getAreaList(ListAreaRequestBody("hkrpg_cn"))
            .applySchedulers()
            .subscribe({
                val areaList = it.data.areas
                areaList.sortByDescending { item -> item.isRecommend }
                // Reads the id persisted by an earlier setGameId; a missing key or a null value
                // becomes an empty string.
                val previousGameId = SPUtils.getSharedPreferences().getString("key_previous_area_game_id", "") ?: ""
                // Computed before the emptiness check, and on an empty list it is simply null.
                val areaInfo = areaList.firstOrNull { item -> item.gameId == previousGameId }

                if (areaList.isEmpty()) {
                    setGameId(null)
                    setI18nKey(null)

                    ActionType.PLAYER_AREA_INIT.trackEvent(TrackPlayerAreaInit(transno, nodeId, 0))

                    onError(Exception("area list is empty"))
                } else if (areaList.size == 1 || CloudConfig.isDividingAreaShielded(context)) {
                    // 只有一个区，不显示区域选择弹窗

                    val cancelUrl = WalletDataCenter.getReturnUrl()
                    // This branch is tested before the stored id, so with one area or shielding
                    // on, the first area overwrites the remembered one.
                    setGameId(areaList.first().gameId)
                    setI18nKey(areaList.first().i18nKey)

                    ActionType.PLAYER_AREA_INIT.trackEvent(TrackPlayerAreaInit(transno, nodeId, 1))

                    onConfirmed(cancelUrl, WalletDataCenter.getReturnUrl())
                } else if (areaInfo != null) {
                    // 有选区信息，不显示区域选择弹窗

                    setGameId(previousGameId)
                    setI18nKey(areaInfo.i18nKey)

                    ActionType.PLAYER_AREA_INIT.trackEvent(TrackPlayerAreaInit(transno, nodeId, 1))

                    // Both arguments are the stored id here, unlike the other branches, which pass
                    // the old and new WalletDataCenter values.
                    onConfirmed(previousGameId, previousGameId)
                } else {
                    // 显示区域选择弹窗

                    PopupManager.postEnableSwitch(false)
                    beforePopDialog()

                    val dlg = SelectAreaDialog(
                        context as AppCompatActivity,
                        areaList,
                        onConfirm = { mAreaInfo ->
                            val cancelUrl = WalletDataCenter.getReturnUrl()
                            setGameId(mAreaInfo.gameId)
                            setI18nKey(mAreaInfo.i18nKey)

                            ActionType.PLAYER_REGION_CHOICE_END.trackEvent(
                                TrackPlayerRegionChoiceEnd(
                                    transno,
                                    nodeId,
                                    WalletDataCenter.getReturnUrl(),
                                    cancelUrl
                                )
                            )

                            ActionType.PLAYER_AREA_INIT.trackEvent(
                                TrackPlayerAreaInit(transno, nodeId, 1)
                            )

                            onConfirmed(cancelUrl, WalletDataCenter.getReturnUrl())
                            PopupManager.postEnableSwitch(true)
                        }
                    )

                    dlg.isHintShown = true
                    // With isClosable false and no onClosed callback, confirming is the only exit,
                    // and it is also the only place switching is re-enabled.
                    dlg.isClosable = false
                    dlg.setConfirmText(MultiLanguageManager.getText("zennorio_enter_game_specify", ""))
                    dlg.show()
                }
            }, {
                setGameId(null)
                setI18nKey(null)

                ActionType.PLAYER_AREA_INIT.trackEvent(TrackPlayerAreaInit(transno, nodeId, 0))

                onError(it)
            }).bindActivity(context)
    }

    /**
     * 选区（通过Loading控制Progress状态）
     * 一定要显示选区弹窗
     */
    fun selectAreaWithProgress(
        context: Context,
        beforePopDialog: () -> Unit = {},
        onConfirmed: (String, String) -> Unit = { _, _ -> },
        onClosed: () -> Unit = {},
        onError: (Throwable) -> Unit = {}
    ) {
        // The loading dialog is shown before the request and dismissed on every outcome: empty
        // list, just before the area dialog, and error.
        val progressDlg = LoadingDialog(context)
        progressDlg.show()

        ApiClient.getService(AreaApi::class.java).getAreaList(ListAreaRequestBody("hkrpg_cn"))
            .applySchedulers()
            .subscribe({
                // Unlike the other flows, the list is not sorted and neither the single-area rule
                // nor CloudConfig applies, so any non-empty list opens the dialog.
                val areaList = it.data.areas
                if (areaList.isEmpty()) {
                    onError(Exception("area list is empty"))
                    progressDlg.dismiss()
                } else {
                    PopupManager.postEnableSwitch(false)
                    beforePopDialog()
                    progressDlg.dismiss()

                    val dlg = SelectAreaDialog(
                        context as AppCompatActivity,
                        areaList,
                        onConfirm = { areaInfo ->
                            val cancelUrl = WalletDataCenter.getReturnUrl()
                            setGameId(areaInfo.gameId)
                            setI18nKey(areaInfo.i18nKey)

                            ActionType.PLAYER_REGION_CHOICE_END.trackEvent(
                                TrackPlayerRegionChoiceEnd(
                                    "",
                                    "",
                                    WalletDataCenter.getReturnUrl(),
                                    cancelUrl
                                )
                            )

                            onConfirmed(cancelUrl, WalletDataCenter.getReturnUrl())
                            PopupManager.postEnableSwitch(true)
                        },
                        onClosed = {
                            onClosed()
                            PopupManager.postEnableSwitch(true)
                        }
                    )
                    dlg.show()
                }
            }, {
                onError(it)
                progressDlg.dismiss()
            }).bindActivity(context)
    }

    /**
     * Takes the first area flagged recommended, in server order, without storing anything, and
     * hands its gameId and i18nKey to onFinished; a non-empty list with no recommended entry goes
     * to onError instead of falling back to another area.
     */
    fun fetchAreas(
            context: Context,
            onFinished: (String, String) -> Unit = { _, _ -> },
            onError: (Throwable) -> Unit = {}
    ) {
        ApiClient.getService(AreaApi::class.java).getAreaList(ListAreaRequestBody("hkrpg_cn"))
                .applySchedulers()
                .subscribe({
                    val areaList = it.data.areas
                    if (areaList.isEmpty()) {
                        onError(Exception("area list is empty"))
                    } else {
                        var recommendArea = areaList.firstOrNull { item -> item.isRecommend }
                        if (recommendArea != null) {
                            onFinished(recommendArea.gameId, recommendArea.i18nKey)

                        } else {
                            onError(Exception("no recommended area"))
                        }
                    }
                }, {
                    onError(it)
                }).bindActivity(context)
    }

    /**
     * Non-blank ids are persisted so selectAreaSpecified can reuse them later, while
     * WalletDataCenter's return URL slot is written on every call, with null mapped to an empty
     * string; a blank non-null id such as " " reaches WalletDataCenter unchanged but is not
     * persisted.
     */
    fun setGameId(gameId: String?) {
        if (!gameId.isNullOrBlank()) {
            SPUtils.getSharedPreferences().putString("key_previous_area_game_id", gameId)
        }
        WalletDataCenter.setReturnUrl(gameId ?: "")
    }

    /**
     * Stores the i18n key in WalletDataCenter's cancel URL slot, mapping null to an empty string.
     */
    fun setI18nKey(i18nKey: String?) {
        WalletDataCenter.setCancelUrl(i18nKey ?: "")
    }
}
