/*
 * Runs the face-verification step of real-name checking on top of the login data passed in through
 * the intent. When the user taps verify, the code checks the agreement box and asks for the camera
 * permission. It then sets up ZIMFacade and reads its meta info, requests a ticket and then a
 * verification token from RealPeopleService, and starts ZIMFacade's verify in portrait. The verify
 * callback restores the saved orientation and routes on the result code. Results handled in
 * onActivityResult (request 677) either complete the login through LoginManager or show a failure
 * toast. rpMetaInfo and realPeopleTicket are shared between these steps, so they must be filled
 * before later steps read them.
 */
package com.landaRen.sdk.platform.module.shiren

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Handler
import android.text.TextUtils
import com.alipay.face.api.ZIMCallback
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.TwoBottomBtnDialog
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.entity.RealPersonEntity
import com.landaRen.sdk.platform.module.BaseActivity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.other.LoginSuccessTipsManager
import com.landaRen.sdk.platform.module.shiren.modify.ModifyRealPeopleActivity
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.support.ToastUtils
import com.landaren.platform.utilities.permissions.GotoSettingUIParam
import com.landaren.platform.utilities.permissions.IRequestPermissionResultCallback
import com.landaren.platform.utilities.permissions.RequestPermissionParam
import com.landaren.platform.utilities.permissions.TipsUIParam
import com.landaren.platform.utilities.permissions.XPermissionUtils

class FaceVerifyActivity(activity: SdkActivity, intent: Intent) : BaseActivity(activity, intent) {

    /**
     * Source of the uid, token, name, ID number and realNameOperation that every request,
     * login-result call and action string in this class reads.
     */
    private val phoneLoginEntity: PhoneLoginEntity
    private var previousViewID: String = ""
    /**
     * The default is replaced in init by the host's orientation at construction time, which
     * resumeOrientation later restores.
     */
    private var originOrt: Int = ActivityInfo.SCREEN_ORIENTATION_BEHIND
    private var mainHandler: Handler? = null
    /**
     * Empty until the camera permission is granted; onVerify fills it before startVerify sends it
     * with the real-person request.
     */
    private var rpMetaInfo = ""
    /**
     * Empty until the ticket callback in startVerify runs; the 1000 result branch navigates only
     * if it has been set.
     */
    private var realPeopleTicket: String = ""

    private val CAMERA_REQUEST_CODE = 205

    private val faceVerifyLayout: FaceVerifyLayout

    init {
        // Casts to a non-null type, so constructing this screen without a PhoneLoginEntity under
        // "entity" throws.
        phoneLoginEntity = intent.extras?.getSerializable("entity") as PhoneLoginEntity
        faceVerifyLayout =
            FaceVerifyLayout(
                activity,
                phoneLoginEntity.account.realName ?: "",
                phoneLoginEntity.account.identityCard ?: "",
                TextUtils.equals(
                    RealPersonManager.BIND_REALPEOPLE_OPT,
                    phoneLoginEntity.realNameOperation
                )
            )
        if (intent.hasExtra("previous_view_id")) {
            previousViewID = intent.extras?.getString("previous_view_id") ?: ""
        }

        // Read before changeOrientation can force portrait, so resumeOrientation returns the host
        // to the orientation it had on entry.
        originOrt = activity.requestedOrientation

        activity.setContentView(faceVerifyLayout)

        MDKInternalTracker.traceRealPeople(1)

        kibanaReport("init")

        // Bound to the main looper so the delayed toasts from rpVerifyFailed and rpVerifyCancel
        // run on the UI thread.
        mainHandler = Handler(activity.mainLooper)

        faceVerifyLayout.setActionListener(object : FaceVerifyLayout.ActionListener {

            override fun onBack() {
                showBackDialog()
            }

            override fun onCancel() {
                showCancelDialog()
            }

            override fun onHelp() {
                MDKInternalTracker.traceRealPeople(14)
                WebManager.getInstance().load(
                    MdkDomain.webShirenHelp,
                    null,
                    null,
                    2,
                    "",
                    false
                )
            }

            override fun onModify() {
                ModifyRealPeopleActivity.navigate(mSdkActivity, phoneLoginEntity)
            }

            override fun onShowFaceAgreement() {
                WebManager.getInstance().load(
                    MdkDomain.webShirenFaceAgreement,
                    null,
                    null,
                    2,
                    "",
                    false
                )
            }

            override fun onShowMinorPrivacy() {
                WebManager.getInstance().load(
                    MdkDomain.webShirenMinorPrivacy,
                    null,
                    null,
                    2,
                    "",
                    false
                )
            }

            override fun onShowRule() {
                MDKInternalTracker.traceRealPeople(13)
                WebManager.getInstance().load(
                    MdkDomain.webShirenRule,
                    null,
                    null,
                    2,
                    "",
                    false
                )
            }

            override fun onShowUserAgreement() {
                WebManager.getInstance().load(
                    MdkDomain.webShirenUserAgreement,
                    null,
                    null,
                    2,
                    "",
                    false
                )
            }

            override fun onVerify(name: String?, id: String?) {
                // Without the agreement checked, only a toast is shown; no tracking, permission
                // request or network call happens.
                if (!faceVerifyLayout.isAgreementChecked()) {
                    ToastUtils.show(MDKTools.getString("read_user_agreement_first"))
                    return
                }
                MDKInternalTracker.traceRealPeople(3)
                callPermission(object : IRequestPermissionResultCallback {
                    override fun onSuccess() {
                        // These three calls must precede startVerify: rpMetaInfo is read inside
                        // the ticket callback when requestRealPerson is sent.
                        ZIMFacade.install(activity)
                        ZIMFacade.installIPv6(activity)
                        rpMetaInfo = ZIMFacade.getMetaInfos(activity)
                        startVerify(phoneLoginEntity, ZIMCallback { response ->
                            resumeOrientation()

                            if (response != null) {
                                ComboLog.i("RPVerify onFinish " + response.code + " " + response.reason)
                                kibanaReport("finish", "${response.code} ${response.reason}")

                                // 1000: verification passed, 1003: cancelled, anything else: failed
                                when (response.code) {
                                    1000 -> {
                                        MDKInternalTracker.traceRealPeople(5)
                                        // If the ticket is empty, a passed verification leads to
                                        // no navigation and no toast.
                                        if(!TextUtils.isEmpty(realPeopleTicket)){
                                            WaitResultActivity.navigate(mSdkActivity, realPeopleTicket, getAction())
                                        }
                                    }
                                    1003 -> {
                                        rpVerifyCancel()
                                    }
                                    else -> {
                                        rpVerifyFailed()
                                    }
                                }
                            } else {
                                // A null response is treated the same as a failed code.
                                rpVerifyFailed()
                            }
                            true
                        })
                    }

                    override fun onFailure() {
                    }
                })
            }
        })
    }

    override fun onCreate() {
        super.onCreate()
        // The previous UI is closed only after this screen has been created, so one of them is
        // always showing.
        if (previousViewID.isNotEmpty()) {
            ReplaceableUIManager.closeUserInterface(previousViewID)
        }
    }

    /**
     * Back presses are always consumed; leaving only happens through the dialog's confirm branch.
     */
    override fun interceptBackPressed(): Boolean {
        showBackDialog()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded first so XPermissionUtils can handle results from its own screens, such as the
        // settings page, whatever the request code.
        XPermissionUtils.onActivityResult(getSdkActivity(), requestCode, resultCode, data)
        // result 100: verified, 101: failed
        if (requestCode == 677) {
            when (resultCode) {
                101 -> {
                    rpVerifyFailed()
                }
                100 -> {
                    verifySucceed()
                }
            }
        }
        // updated user info returned by the modify page
        if (requestCode == 678 && resultCode == 100) {
            val name = data?.extras?.getString("user_name") ?: ""
            val iD = data?.extras?.getString("user_id") ?: ""
            faceVerifyLayout.updateUserInfo(name, iD)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>?,
        grantResults: IntArray?
    ) {
        // Every permission result is forwarded, and XPermissionUtils matches it against
        // CAMERA_REQUEST_CODE.
        XPermissionUtils.onRequestPermissionsResult(
            getSdkActivity(),
            requestCode,
            permissions,
            grantResults
        )
    }

    private fun showBackDialog() {
        val dialog = TwoBottomBtnDialog(
            getSdkActivity(), { type ->
                if (type == 2) {
                    // Back
                    MDKInternalTracker.traceRealPeople(10)
                    // When backModel is empty the login UI is shown again before this screen
                    // closes; otherwise the screen just closes.
                    if(TextUtils.isEmpty(backModel)){
                        LoginManager.getInstance().reShowLoginUI(null)
                    }
                    getSdkActivity().finish()

                }
            },
            MDKTools.getString("real_people_back_tip"),
            MDKTools.getString("ensure_back"),
            MDKTools.getString("real_people_continue_verify")
        )
        dialog.show()
        MDKInternalTracker.traceRealPeople(9)
    }

    private fun showCancelDialog() {
        val dialog = TwoBottomBtnDialog(
            getSdkActivity(), { type ->
                if (type == 1) {
                    // Cancel
                    verifyCancel()
                }
            },
            MDKTools.getString("real_people_anti_addiction_tip"), MDKTools.getString("back"),
            MDKTools.getString("continue_login")
        )
        dialog.show()
        MDKInternalTracker.traceRealPeople(11)
    }

    /**
     * Chains two requests: the ticket call must complete before requestRealPerson, which needs
     * that ticket and rpMetaInfo, and only a non-empty token from the second call starts
     * verification with the given callback.
     */
    private fun startVerify(entity: PhoneLoginEntity, callback: ZIMCallback) {
        val uid = entity.account.uid
        val token = entity.account.token

        RealPeopleService.requestTicket(
            uid,
            token,
            getAction()
        ){ ticket ->
            realPeopleTicket = ticket

            RealPeopleService.requestRealPerson(
                ticket,
                rpMetaInfo,
                entity.realNameOperation
            ).subscribe(
                object : ProgressSubscriber<RealPersonEntity>() {
                override fun call(realPersonEntity: RealPersonEntity?) {
                    // With a null entity or empty token, the callback is never invoked and
                    // orientation is never changed, so nothing needs restoring.
                    if (TextUtils.isEmpty(realPersonEntity?.token)) {
                        ComboLog.e("requestRealPerson token is empty!")
                        ToastUtils.show(MDKTools.getString("real_people_verify_fail"))
                    } else {
                        // Portrait is forced only after a usable token arrives, just before
                        // verify, and is undone in the callback through resumeOrientation.
                        changeOrientation()
                        MDKInternalTracker.traceRealPeople(4)
                        kibanaReport("call verify")
                        val zim = ZIMFacadeBuilder.create(getSdkActivity())
                        zim.verify(realPersonEntity?.token, false, null, callback)
                    }
                }

                // Logs the message and then defers to ProgressSubscriber's own error handling.
                override fun onError(e: Throwable?) {
                    ComboLog.e("requestRealPerson err! " + e?.message)
                    super.onError(e)
                }

                override fun showToast(tip: String?) {
                    ToastUtils.show(tip)
                }
            })
        }
    }

    /**
     * Reports the login as complete with the stored uid and token, shows the success tips, then
     * closes the host.
     */
    private fun verifySucceed() {
        LoginManager.getInstance().loginResult(
            phoneLoginEntity.account.uid,
            phoneLoginEntity.account.token, false
        )
        LoginSuccessTipsManager.getInstance().showOld()
        getSdkActivity().finish()
    }

    /**
     * Completes the login with the same uid and token as verifySucceed but shows no success tips.
     */
    private fun verifyCancel() {
        MDKInternalTracker.traceRealPeople(12)
        LoginManager.getInstance().loginResult(
            phoneLoginEntity.account.uid,
            phoneLoginEntity.account.token, false
        )
        getSdkActivity().finish()
    }

    /**
     * The toast is delayed 500 ms through mainHandler; if the handler were null no toast would
     * appear.
     */
    private fun rpVerifyFailed() {
        MDKInternalTracker.traceRealPeople(7)
        mainHandler?.postDelayed({
            ToastUtils.show(MDKTools.getString("real_people_verify_fail"))
        }, 500)
    }

    private fun rpVerifyCancel() {
        // Uses the same tracking code as rpVerifyFailed and differs only in the toast text.
        MDKInternalTracker.traceRealPeople(7)
        mainHandler?.postDelayed({
            ToastUtils.show(MDKTools.getString("real_people_verify_cancel"))
        }, 500)
    }

    private fun changeOrientation() {
        // The check skips the assignment when the orientation is already portrait.
        if (getSdkActivity().requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getSdkActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun resumeOrientation() {
        // Restores the value captured in init, skipping the assignment when it already matches.
        if (getSdkActivity().requestedOrientation != originOrt) {
            getSdkActivity().requestedOrientation = originOrt
        }
    }

    private fun getAction(): String {
        // Only VERIFY_REALPEOPLE_OPT yields "verify_realperson"; any other value, including null,
        // yields "bind_realperson", which is sent with the ticket request.
        return if (TextUtils.equals(
                RealPersonManager.VERIFY_REALPEOPLE_OPT,
                phoneLoginEntity.realNameOperation
            )
        ) {
            "verify_realperson"
        } else {
            "bind_realperson"
        }
    }

    /**
     * onSuccess in the passed callback continues verification; the tips and go-to-settings texts
     * are what XPermissionUtils shows when asking for or redirecting to the camera permission.
     */
    private fun callPermission(callback: IRequestPermissionResultCallback) {
        XPermissionUtils.requestPermission(
            getSdkActivity(),
            RequestPermissionParam(
                CAMERA_REQUEST_CODE,
                Manifest.permission.CAMERA,
                callback,
                TipsUIParam(
                    MDKTools.getString("real_people_request_camera_tip"),
                    MultiLangManager.getString("tips_button_confirm")
                ),
                GotoSettingUIParam(
                    "",
                    MDKTools.getString("real_people_setting_camera_tip"),
                    MDKTools.getString("combo_platform_cancel"),
                    MDKTools.getString("combo_qrcode_goto_setting")
                )
            )
        )
    }

    /**
     * resultCode defaults to empty for stage-only reports; the finish report sends, for example,
     * "1003 " followed by the reason.
     */
    private fun kibanaReport(stage: String, resultCode: String = "") {
        MDKTools.kibanaReport(
            mapOf(
                "face_verify_stage" to stage,
                "face_verify_result" to resultCode
            )
        )
    }
}
