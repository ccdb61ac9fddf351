package com.landaren.zennorio.commonlib.http.entity

/** The kinds of play card the wallet names in CardInfo.playCardTag. */
enum class PlayCardTag {
    PLAYCARD_NORMAL,
    PLAYCARD_TRIAL_NEW,
    PLAYCARD_TRIAL_RETURN
}
