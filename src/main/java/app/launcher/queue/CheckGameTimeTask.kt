/*
 * Queries the wallet before a launch and lets the launch continue only when the player is neither
 * out of credit nor owing coins. The success callback stores the wallet in DataLoader and decides
 * whether the player is blocked. If not, it records the wallet on the LaunchInfo and calls
 * succeed; if so, it dismisses the loading view and shows one of two blocking dialogs. Every
 * dialog button reports failure with the chosen error code, and the charge and download buttons
 * then start a payment or open a download page. Request errors are mapped to launcher error codes
 * in ApiErrorHandler.
 */
package app.launcher.queue

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.zennorio.config.ZennoRioConfig
import app.dialog.MessageRemarkDialog
import app.event.DataLoader
import app.host.LifecycleBinder
import app.language2.MultiLanguageManager
import app.launch.LaunchTask
import app.log.SoraLog
import app.login.ApiErrorHandler
import app.net.error.NetErrorHandler
import app.pay2.WalletRepository
import app.service.ServiceLoader2 as ServiceLoader
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.http.entity.WalletInfo
import com.landaren.zennorio.commonlib.http.entity.insufficientcoin
import com.landaren.zennorio.commonlib.view.dialog.ImageTipsDialog
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.CreditNotEnoughAlert
import com.landaren.zennorio.track.TrackPlayerRecharge
import track.sendLog
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.dispatch.LauncherError
import org.json.JSONObject

/**
 * @description 查询免费时长
 */
class CheckGameTimeTask : LaunchTask() {

    /**
     * Exposed as a plain Java field; this one repository instance is reused on every run of the
     * same task object.
     */
    @JvmField
    val walletRepository: WalletRepository = WalletRepository()

    override fun run(context: Context, info: LaunchInfo) {
        // The first lambda handles the response and the ApiErrorHandler handles failures. Each
        // path ends the task through succeed or reportFailure, either directly or later from a
        // dialog button.
        val disposable = walletRepository.getWalletInfo(0).subscribe({ baseEntity ->
            DataLoader.setWallet(baseEntity.data as WalletInfo?)
            // A missing wallet or coin yields 0, which never counts as owed.
            val coinNum = (baseEntity.data as WalletInfo?)?.coin?.coinNum ?: 0L
            val cardAvailable = (baseEntity.data as WalletInfo?)?.cardAvailable()?: false
            // Owed only when the balance is negative and no card can cover it. With coinNum -5 and
            // no card this gives true (ERROR_COIN_OWED); with coinNum -5 and a card it gives
            // false, so only the status check can block.
            val gameOwed = coinNum < 0 && !cardAvailable
            val status = (baseEntity.data as WalletInfo?)?.status
            if (status?.insufficientcoin() == true || gameOwed) {
                info.loading?.let { it.dismiss() }
                // When this feature is shielded, the charge option is hidden in both dialog
                // styles.
                val flag = CloudConfig.isFeatureShielded(context, "cg.key_function_charge")
                // Owing takes precedence over an insufficient status when both hold.
                val errorCode = if (gameOwed) {
                    LauncherError.ERROR_COIN_OWED.value
                } else {
                    LauncherError.TIME_NOT_ENOUGH.value
                }
                if (ZennoRioConfig.module_creditNotEnoughDownloadAlert) {
                    val btnCharge: () -> Unit = {
                        reportFailure(errorCode)
                        ActionType.CREDIT_NOT_ENOUGH_ALERT.sendLog(CreditNotEnoughAlert(2))
                        ServiceLoader.getPayService()
                                ?.pay2(context, source = TrackPlayerRecharge.Source.LaunchCheckGameTimeTaskDialog)
                    }
                    val btnDownload: () -> Unit = {
                        reportFailure(errorCode)
                        try {
                            // Reads a JSON config expected as {"android":{"url":...}}. If it
                            // cannot be parsed or lacks that key, the JSON calls throw and the
                            // catch below only logs, so failure is already reported but nothing
                            // opens.
                            val configStr = Box.getStringOrDefault("download_native_game_config", "")
                            val root = JSONObject(configStr)
                            val url = root.getJSONObject("android").getString("url")
                            SoraLog.d("CheckGameTimeTask btnDownload with box: url = $url")
                            ActionType.CREDIT_NOT_ENOUGH_ALERT.sendLog(CreditNotEnoughAlert(1))
                            //打开外部浏览器
                            SoraLog.d("CheckGameTimeTask btnDownload click: jump to EXTERNAL_BROWSER, url = $url")
                            // An implicit VIEW intent lets the system choose an app for the URL;
                            // if none can handle it, startActivity throws into the same catch.
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.data = Uri.parse(url)
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            SoraLog.d("CheckGameTimeTask btnDownload click: can't jump to EXTERNAL_BROWSER, e=" + e)
                        }
                    }
                    val btnCancel: () -> Unit = {
                        reportFailure(errorCode)
                        ActionType.CREDIT_NOT_ENOUGH_ALERT.sendLog(CreditNotEnoughAlert(0))
                    }
                    // The context must be an AppCompatActivity or the cast throws. Passing null
                    // for the charge button when the feature is shielded removes that option from
                    // the dialog.
                    val dialog = ImageTipsDialog(context as AppCompatActivity,
                            ImageTipsDialog.ImageTipsDialogType.ImageTipsDialogTypeCreditNotEnoughDownloadAlert,
                            false, 0,
                            if(flag) null else btnCharge, btnDownload, btnCancel)
                    dialog.show()
                } else {
                    val messageDialog = MessageRemarkDialog(context as AppCompatActivity)
                    messageDialog.setTitleText(app.language2.MultiLanguageManager.getText("launcher_title_wallet_insufficient"))
                    messageDialog.setMessage(
                            app.language2.MultiLanguageManager.getText(
                                    if (gameOwed) {
                                        "error_coin_owed"
                                    } else {
                                        // The non-owed message differs between overseas and
                                        // domestic configurations.
                                        if (ZennoRioConfig.isOversea) {
                                            "launcher_content_wallet_insufficient_oversea"
                                        } else {
                                            "launcher_content_wallet_insufficient"
                                        }
                                    }
                            ))
                    // Not cancelable by back or outside touch, so the player must press a button,
                    // and each button reports failure.
                    messageDialog.setCancelable(false)

                    messageDialog.setOnCancel {
                        reportFailure(errorCode)
                    }
                    // With charging shielded, only the confirm button remains and it just reports
                    // failure. Otherwise confirm reports failure first and then opens payment on
                    // the dialog's activity.
                    if (flag) {
                        messageDialog.setCancelVisible(false)
                        messageDialog.setOnEnsure {
                            reportFailure(errorCode)
                        }
                    } else {
                        messageDialog.setConfirmText(app.language2.MultiLanguageManager.getText("common_goto_charge"))
                        messageDialog.setOnEnsure {
                            reportFailure(errorCode)
                            ServiceLoader.getPayService()
                                    ?.pay2(messageDialog.activity, source = TrackPlayerRecharge.Source.LaunchCheckGameTimeTaskDialog)
                        }
                    }
                    messageDialog.show()
                }
            } else {
                // Attached to the launch info so the fetched wallet travels with it past this
                // task.
                info.walletInfo = baseEntity.data as WalletInfo?
                succeed(info)
            }
        }, ApiErrorHandler(false, false, { code: Int, msg: String, _: Throwable ->
            info.loading?.let { it.dismiss() }
            // Maps request error codes to launcher errors. The first case reports an empty message
            // instead of the server's, and unlisted codes fall back to WALLET_REQUEST_ERROR.
            when (code) {
                -104999 -> reportFailure(LauncherError.WALLET_REQUEST_ERROR.value, "")
                NetErrorHandler.ERROR_QUERY_LIMITED -> reportFailure(LauncherError.ERROR_QUERY_LIMITED.value, msg)
                NetErrorHandler.ERROR_NET -> reportFailure(LauncherError.ERROR_REQUEST_TIME_OUT.value, msg)
                -100 -> reportFailure(LauncherError.ERROR_ACCOUNT_INVALID.value, msg)
                else -> reportFailure(LauncherError.WALLET_REQUEST_ERROR.value, msg)
            }
        }))
        // The subscription is handed to LifecycleBinder together with the context right after it
        // is created.
        LifecycleBinder.bindActivity(disposable, context)
    }

    override fun getTaskName(): String {
        return "CheckGameTimeTask"
    }
}
