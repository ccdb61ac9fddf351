package com.landaren.telsalia.playcenter.bean

import app.base.ConfigKeys2
import app.util.JsonUtils
import androidx.annotation.Keep
import com.landaRen.support.utils.Tools

/**
 * copy() keeps the existing sign unless one is passed, even when trans_no or ca_code_list change.
 */
@Keep
internal data class CGReportData constructor(
    val trans_no: String,
    val ca_code_list: List<String>,
    // By default signed over the transaction number and the JSON form of the code list
    val sign: String = Tools.signNew(
        mapOf(
            "trans_no" to trans_no,
            "ca_code_list" to JsonUtils.toJson(ca_code_list),
        ), ConfigKeys2.getSignKey()
    ),
)
