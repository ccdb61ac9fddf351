/*
 * Defines the codes a WalletStatus carries and checks on them. status uses the wallet scale, 0 and
 * 1 to 6, while total_time_status uses its own 0 to 2 scale. The two sets overlap in value and
 * must not be mixed.
 */
@file:JvmName("WalletInfoKt")

package com.landaren.zennorio.commonlib.http.entity

/**
 * 免费时长过低
 */
const val LOWFREETIME = 1

/**
 * 免费时长为 0
 */
const val NOFREETIME = 2

/**
 * 云钻过低
 */
const val LOWCOIN = 3

/**
 * 余额不足
 */
const val INSUFFICIENTCOIN = 4

/**
 * 游戏卡
 */
const val PLAYCARD = 5

const val FREETIME_LOWCOIN = 6


// 下面是total_time_status的数值
// 可游玩总时长正常
const val TOTAL_TIME_NORMAL = 0
// 可游玩总时长较低
const val TOTAL_TIME_LOW = 1
// 可游玩总时长已耗尽
const val TOTAL_TIME_EXHAUSTED = 2

/**
 * 钱包状态正常
 */
const val NORMALWALLET = 0x00

fun WalletStatus.isNormal(): Boolean {
  return status == NORMALWALLET
}

/**
 * The eager or is used on two plain comparisons: true only for codes 2 and 5.
 */
fun WalletStatus.isShowIKnow(): Boolean {
  return (status == NOFREETIME) or (status == PLAYCARD)
}

fun WalletStatus.isPlayCard(): Boolean {
  return status == PLAYCARD
}

fun WalletStatus.insufficientcoin(): Boolean {
  return status == INSUFFICIENTCOIN
}

/**
 * True for low (1), exhausted (2) and any other non-zero value.
 */
fun WalletStatus.needShowTime(): Boolean {
  return total_time_status != TOTAL_TIME_NORMAL
}

fun WalletStatus.showLowTime(): Boolean {
  return total_time_status == TOTAL_TIME_LOW
}

fun WalletStatus.showExhaustedTime(): Boolean {
  return total_time_status == TOTAL_TIME_EXHAUSTED
}
