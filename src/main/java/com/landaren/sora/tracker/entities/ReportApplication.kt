/*
 * Holds an application's numeric id and name, both read-only once the constructor assigns them.
 */
package com.landaren.sora.tracker.entities

class ReportApplication {

    val applicationId: Long

    val applicationName: String

    constructor(applicationId: Long, applicationName: String) {
        this.applicationId = applicationId
        this.applicationName = applicationName
    }
}
