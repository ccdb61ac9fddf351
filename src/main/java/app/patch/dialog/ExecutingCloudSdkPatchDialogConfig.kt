package app.patch.dialog

/**
 * 热更进行中弹窗数据
 */
data class ExecutingCloudSdkPatchDialogConfig(
    /**
     * 热更策略ID
     */
    var patchStrategyId: Int = -1,
    /**
     * 热更任务ID
     */
    var taskId: String = "",
    /**
     * 更新类型
     */
    var updateType: Int,
    /**
     * 热更类型为周期的场景时，一个周期需要触发的弹窗总次数
     */
    var patchTotalNumPeriod: Int,
    /**
     * 周期类型
     */
    var patchPeriodType: Int,
    /**
     * 周期间隔时间
     */
    var patchPeriodDay: Int,
    /**
     * 弹窗标题
     */
    var patchDialogTitle: String,
    /**
     * 弹窗内容
     */
    var patchDialogContent: String,
    /**
     * 一个周期已弹窗次数
     */
    var patchDialogNum: Int,
    /**
     * 弹窗首次通知时间
     */
    var patchPeriodDialogFirstAlert: Long)
