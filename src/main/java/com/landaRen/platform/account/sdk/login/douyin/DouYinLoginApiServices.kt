package com.landaren.platform.account.sdk.login.douyin

import X9.z_2
import com.landaren.platform.account.sdk.entity.GetGameCodeByDouyinEntity
import com.landaren.platform.account.sdk.entity.LoginEntity
import com.landaren.platform.account.sdk.entity.PreLoginDouYinEntity
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.network.RequestUtils
import gd.a_2
import gd.i_2
import gd.j_2
import gd.k_2
import gd.o_2
import okhttp3.RequestBody
import retrofit2.Response

/**
 * All three calls share the "account/ma-cn-passport/app/" path prefix, default headers to
 * RequestUtils.header and default DS to an empty string.
 */
internal interface DouYinLoginApiServices {

    @o_2("account/ma-cn-passport/app/preLoginByDouyinFlash")
    @k_2("Content-Type: application/json", "Accept: application/json")
    fun preLoginByDouYinFlash(
        @j_2 headers: Map<String, String> = RequestUtils.header, @i_2("DS") ds: String? = "",
        @a_2 body: RequestBody
    ): z_2<CommonResponse<PreLoginDouYinEntity>>

    /**
     * Cookie has no default, so every caller of this call must supply one.
     */
    @o_2("account/ma-cn-passport/app/getGameCodeByDouyinCloud")
    @k_2("Content-Type: application/json", "Accept: application/json")
    fun getGameCodeByDouYinCloud(
        @j_2 headers: Map<String, String> = RequestUtils.header, @i_2("DS") ds: String? = "",
        @i_2("Cookie") cookie: String,
        @a_2 body: RequestBody
    ): z_2<CommonResponse<GetGameCodeByDouyinEntity>>

    /**
     * Unlike the other two calls, the result is wrapped in Response, so the caller gets the
     * response itself and not just the body.
     */
    @o_2("account/ma-cn-passport/app/loginByDouyinFlash")
    @k_2("Content-Type: application/json", "Accept: application/json")
    fun loginByDouYinFlash(
        @j_2 headers: Map<String, String> = RequestUtils.header, @i_2("DS") ds: String? = "",
        @a_2 body: RequestBody
    ): z_2<Response<CommonResponse<LoginEntity>>>
}
