/*
 * Request body for changing real-name details: an action ticket, a name, an identity code and an
 * isCrypto flag that defaults to true, each serialized under the key in its annotation. The
 * constructor properties are private, so the four explicit functions are the only way to read them
 * from outside. Each function returns the dispatched value when m__m is set and isRedirect returns
 * true for its slot, 0 to 3.
 */
package com.landaRen.sdk.platform.entity

import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * Modify real-name information
 */
class ModifyRealNameRequest(
    @SerializedName("action_ticket")
    private val actionTicket: String,
    @SerializedName("realname")
    private val realName: String,
    @SerializedName("identity_card")
    private val identityCode: String,
    @SerializedName("is_crypto")
    private val isCrypto: Boolean = true,
) {

    /**
     * Private properties get no generated accessors, so this function does not clash with a getter
     * of the same name. When no redirect applies, let yields null and the elvis returns the stored
     * value.
     */
    fun getActionTicket(): String = m__m?.let { director ->
        if (director.isRedirect(0)) {
            return@getActionTicket director.invocationDispatch(0, this, arrayOf()) as String
        }
        return@let null
    } ?: actionTicket

    fun getRealName(): String = m__m?.let { director ->
        if (director.isRedirect(1)) {
            return@getRealName director.invocationDispatch(1, this, arrayOf()) as String
        }
        return@let null
    } ?: realName

    fun getIdentityCode(): String = m__m?.let { director ->
        if (director.isRedirect(2)) {
            return@getIdentityCode director.invocationDispatch(2, this, arrayOf()) as String
        }
        return@let null
    } ?: identityCode

    fun isCrypto(): Boolean = m__m?.let { director ->
        if (director.isRedirect(3)) {
            return@isCrypto director.invocationDispatch(3, this, arrayOf()) as Boolean
        }
        return@let null
    } ?: isCrypto

    companion object {

        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
