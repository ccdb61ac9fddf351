/*
 * Wraps optional agreement version info, which defaults to null when not supplied.
 */
package com.landaren.zennorio.bean

data class AgreementVersionBean(
    val agreement_version_info: AgreenmentVersionInfoBean? = null
)
