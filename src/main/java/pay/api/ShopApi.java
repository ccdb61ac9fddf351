/*
 * Declares Retrofit endpoints for the shop and payment flow, each returning an RxJava Observable:
 * price tiers, queue info, order check, currency and country lookup, item lists, first payment,
 * order creation, pay platforms, adult status and verification. Fixed headers come from @Headers;
 * the first-payment, order-creation and verify endpoints also send a fixed x-rpc-game_biz header.
 * ShopApiDefaults offers a static getAllItems variant that substitutes a default biz when the
 * caller omits it.
 */
package pay.api;

import io.reactivex.Observable;

import com.landaren.zennorio.commonlib.http.entity.BaseEntity;
import com.landaren.zennorio.interfaces.pay.http.entity.AdultInfo;
import com.landaren.zennorio.interfaces.pay.http.entity.CheckOrderEntity;
import com.landaren.zennorio.interfaces.pay.http.entity.CheckPayWayEntity;
import com.landaren.zennorio.interfaces.pay.http.entity.CreateOrderEntity;
import com.landaren.zennorio.interfaces.pay.http.entity.CurrencyAndCountryEntity;
import com.landaren.zennorio.interfaces.pay.http.entity.GetQueueInfoReqBody;
import com.landaren.zennorio.interfaces.pay.http.entity.GetQueueInfoResp;
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemList;
import com.landaren.zennorio.interfaces.pay.http.entity.TierEntity;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import entity.FirstPaymentEntity;
import entity.VerifyEntity;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShopApi {
    //listPriceTier
    @NotNull
    @Headers(value = {
            "urlname:API_MDK",
            "Content-Type: application/json"
    })
    @POST("/shopwindow/shopwindow/listPriceTier")
    Observable<BaseEntity<TierEntity>> listPriceTier(@Body @Nullable RequestBody body);
    //getQueueInfo
    @NotNull
    @Headers(value = {"urlname:API_CLOUD"})
    @POST("/dispatcher/api/getQueueInfo")
    Observable<BaseEntity<GetQueueInfoResp>> getQueueInfo(@Body @NotNull GetQueueInfoReqBody body);
     //checkOrder
    @NotNull
    @Headers(value = {
            "urlname:API_CLOUD_ORDER",
            "Content-Type: application/json"
    })
    @POST("/cloud-order/api/checkOrder")
    Observable<BaseEntity<CheckOrderEntity>> checkOrder(@Body @Nullable RequestBody body);
    //getCurrencyAndCountryByIp
    @NotNull
    @Headers(value = {"urlname:API_MDK","Content-Type: application/json"})
    @POST("/shopwindow/shopwindow/getCurrencyAndCountryByIp")
    Observable<BaseEntity<CurrencyAndCountryEntity>> getCurrencyAndCountry(@Body @Nullable RequestBody body);

    /**
     * getAllItemList and getAllItems both fetch a GoodItemList by GET: the first from the allList
     * path with no parameters, the second from the list path filtered by the biz query.
     */
    @Headers(value = {"urlname:API_CLOUD","Content-Type: application/json"})
    @GET("/cloud_item/item/allList")
    @NotNull
    Observable<BaseEntity<GoodItemList>> getAllItemList();
    //firstPayment
    @NotNull
    @Headers(value = {
            "urlname:API_CLOUD_ORDER",
            "Content-Type: application/json",
            "x-rpc-game_biz: clgm_hkrpg-cn"
    })
    @POST("/cloud-order/api/firstPayment")
    Observable<BaseEntity<FirstPaymentEntity>>  firstPayment(@Body @Nullable RequestBody body);
    //createOrder
    @NotNull
    @Headers(value = {
            "urlname:API_CLOUD_ORDER",
            "Content-Type: application/json",
            "x-rpc-game_biz: clgm_hkrpg-cn"
    })
    @POST("/cloud-order/api/createOrder")
    Observable<Response<BaseEntity<CreateOrderEntity>>>
            createOrder(@Body @Nullable RequestBody body, @Header("x-rpc-age_gate") @Nullable String ageGate);
    //getPayPlatList
    @NotNull
    @Headers(value = {
            "urlname:API_MDK",
            "Content-Type: application/json"
    })
    @POST("/luckycat/luckycat/listPayPlat")
    Observable<BaseEntity<CheckPayWayEntity>> getPayPlatList(@Body @Nullable RequestBody body);
    //getAdultInfo
    @NotNull
    @Headers(value = {"urlname:API_CLOUD"})
    @POST("/gamer/api/adultOrNot")
    Observable<BaseEntity<AdultInfo>> getAdultInfo();
    //listPriceTierV2
    @NotNull
    @Headers(value = {
            "urlname:API_MDK",
            "Content-Type: application/json"
    })
    @POST("/shopwindow/shopwindow/listPriceTierV2")
    Observable<BaseEntity<TierEntity>> listPriceTierV2(@Body @Nullable RequestBody body);
    //getAllItems
    @Headers(value = {"urlname:API_CLOUD","Content-Type: application/json"})
    @GET("/cloud_item/item/list")
    @NotNull
    Observable<BaseEntity<GoodItemList>> getAllItems(@Query("biz") @NotNull String biz);

    //verify
    @NotNull
    @Headers(value = {
            "urlname:API_CLOUD_ORDER",
            "Content-Type: application/json",
            "x-rpc-game_biz: clgm_hkrpg-cn"
    })
    @POST("/cloud-order/api/verify")
    Observable<BaseEntity<VerifyEntity>> verifyOrder(@Body @Nullable RequestBody parse);

    public static final class ShopApiDefaults {

        public static RuntimeDirector m__m;

        /**
         * Bit 1 of mask marks biz as omitted.
         */
        public static /* synthetic */ Observable getAllItems$default(ShopApi api, String biz, int mask, Object handler) {
            Object[] args = {api, biz, mask, handler};
            // When m__m is set and its isRedirect check passes for this key, its
            // invocationDispatch result is returned and getAllItems is not called.
            if (m__m != null && m__m.isRedirect("21cabef4", 0)) {
                return (Observable) m__m.invocationDispatch("21cabef4", 0, null, args);
            }
            if (handler == null) {
                // E.g. mask 1 sends the same literal as the x-rpc-game_biz header as the biz
                // query, while mask 0 sends the caller's biz.
                return api.getAllItems((mask & 1) != 0 ? "clgm_hkrpg-cn" : biz);
            }
            // Reached only when handler is non-null.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllItems");
        }
    }
}
