package report

/**
 * Uploads one event of the launch-link SDK (the JSON text of the report) through the host's log
 * channel.
 */
interface ReportCallback {
    fun reportUploadData(event: String)
}
