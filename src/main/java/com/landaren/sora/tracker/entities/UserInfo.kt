/*
 * Mutable user identity record; the strings start empty and both ints start at 1.
 */
package com.landaren.sora.tracker.entities

import androidx.annotation.Keep

@Keep
class UserInfo {
    var userId: String = ""
    var accountType: Int = 1
    var accountId: String = ""
    var channelId: Int = 1
}
