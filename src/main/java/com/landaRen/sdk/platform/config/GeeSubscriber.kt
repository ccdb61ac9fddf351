package com.landaRen.sdk.platform.config

import org.json.JSONObject

/** A screen that runs a behaviour check (captcha) through GeeManager. */
interface GeeSubscriber {
    /** The check's start data (gt, challenge, success, mmt_key). */
    fun getGeeKey(): JSONObject

    /** The check passed; [result] holds its challenge, validate and seccode. */
    fun onSuccess(result: String?)
}
