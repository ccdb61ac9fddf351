package com.landaren.platform.account.sdk.risk

import android.app.Activity
import com.landaren.platform.account.sdk.entity.LoginEntity
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.risk.web.RiskWebHelper
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import retrofit2.Response

/**
 * Risk checks of a login: the device fingerprint the requests carry, and the verification page a
 * risky login must pass before it is let through.
 */
object RiskManager {

    /** A login that must be verified first: the answer carries the verification ticket. */
    const val CODE_NEED_VERIFY = -3235

    /** The device fingerprint sent with every passport request ("" until the host sets one). */
    @JvmStatic
    var branoMex: String = ""

    /**
     * When [response] asks for a risk verification, opens the verification page and answers
     * [callback] with its outcome, then returns true. Otherwise returns false and the caller goes
     * on with the response.
     */
    internal fun <T> checkRisk(
        activity: Activity,
        response: Response<CommonResponse<T>>,
        callback: ICheckRiskVerifiedCallback
    ): Boolean {
        val body = response.body() ?: return false
        if (body.retCode != CODE_NEED_VERIFY) {
            return false
        }
        val entity = body.data as? LoginEntity
        // A login answer carries the ticket in its entity; other answers (a scan-login
        // confirmation) carry it as a plain "ticket" field.
        val ticket = entity?.ticket ?: (body.data as? Map<*, *>)?.get("ticket")?.toString()
        if (ticket.isNullOrEmpty()) {
            callback.onFailed(RiskError.NO_VERIFY_WAY.type, body.message ?: "")
            return true
        }
        PorteCustomUIHelper.riskEventListener?.openView()
        RiskWebHelper.openAuthWeb(activity, ticket, "login", object : IRiskVerifyCallback {
            override fun onSuccess() {
                PorteCustomUIHelper.riskEventListener?.onSuccess()
                callback.onSuccess(entity)
            }

            override fun onFailed(code: Int, msg: String) {
                PorteCustomUIHelper.riskEventListener?.onFailed()
                callback.onFailed(code, msg)
            }

            override fun onCancel(type: Int) {
                PorteCustomUIHelper.riskEventListener?.closeView()
                callback.onCancel()
            }
        })
        return true
    }
}
