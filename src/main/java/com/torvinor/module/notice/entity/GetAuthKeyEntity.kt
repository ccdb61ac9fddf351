package com.torvinor.module.notice.entity

import com.google.gson.annotations.SerializedName

/** A web auth key for the announcement page, as the account server hands it out. */
class GetAuthKeyEntity {
	@SerializedName("authkey")
	var authKey: String = ""
	@SerializedName("authkey_ver")
	var authKeyVer: Int = 0
	@SerializedName("sign_type")
	var signType: Int = 0
}
