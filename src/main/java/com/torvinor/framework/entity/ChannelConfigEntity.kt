/*
 * Holds one channel's name, implementation class path and optional extra parameters, and prints
 * all three through toString.
 */
package com.torvinor.framework.entity

class ChannelConfigEntity {
    /**
     * 渠道名称
     */
    var moduleName: String = ""

    /**
     * 渠道实现类路径
     */
    var modulePath: String = ""

    /**
     * 渠道扩展字段
     */
    var extParams: String? = ""

    override fun toString(): String {
        return "ChannelConfigEntity(moduleName='$moduleName', modulePath='$modulePath', extParams=$extParams)"
    }


}
