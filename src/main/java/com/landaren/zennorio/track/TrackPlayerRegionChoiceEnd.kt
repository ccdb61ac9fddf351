package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

//TrackPlayerRegionChoiceEnd类，继承自CommonTrackBodyInfo
//包含属性：
//transno（String类型）：交易号
//nodeId（String类型）：节点ID
//choose_game_id（String类型）：选择的游戏ID
//prev_game_id（String类型，@Transient修饰）：前一个游戏ID，默认值访问WalletDataCenter.getReturnUrl()，同时传给父类
@Keep
class TrackPlayerRegionChoiceEnd(
    val transno: String,//交易号
    val nodeId: String,//节点ID
    val choose_game_id: String,//选择的游戏ID
    @Transient
    val prev_game_id: String = WalletDataCenter.getReturnUrl()//前一个游戏ID
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount, game_id = prev_game_id)
