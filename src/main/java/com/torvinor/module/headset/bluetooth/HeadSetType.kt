package com.torvinor.module.headset.bluetooth

/**
 * 音频输出设备
 *
 * ## 声明类型：
 *
 * @see HeadSetType.SPEAKER //扬声器
 * @see HeadSetType.HEAD_PHONES // 耳机
 */
enum class HeadSetType(
    //音频输出设备名称
    val type: String
) {

    /**
     * These type strings are what getOutputPortType returns and what the output_port_type_change
     * notification carries.
     */
    SPEAKER("Speaker"),
    HEAD_PHONES("Headphones");
}
