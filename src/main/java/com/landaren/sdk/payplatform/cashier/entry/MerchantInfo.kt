/*
 * Gson-mapped merchant identifiers: merchant, mini program and official account ids, all declared
 * as non-null Strings.
 */
package com.landaren.sdk.payplatform.cashier.entry

import com.google.gson.annotations.SerializedName

data class MerchantInfo(
    @SerializedName("merchant_id")
    val merchantId: String,
    @SerializedName("mini_program_id")
    val miniProgramId: String,
    @SerializedName("official_account_id")
    val officialAccountId: String
)
