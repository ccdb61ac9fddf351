/*
 * Ping result plus bandwidth, stored both plain and as KBps.
 */
package com.landaren.zennorio.bean

data class NetworkInfo(val ping_result:Long,val bandwidth:Double,val bandwidth_KBps:Double)
