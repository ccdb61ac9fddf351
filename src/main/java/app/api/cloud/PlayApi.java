/*
 * Declares Retrofit endpoints for play sessions on the cloud service: a bodyless login, reading
 * UGC stage info by stage id, posting a report, dispatching a game and reading the streaming
 * speed-limit config. Each carries the urlname:API_CLOUD header, and cgReport is the only path
 * written without a leading slash. PlayApiDefaults supplies a default game id for
 * getSpeedLimitConfig.
 */
package app.api.cloud;

import account.WalletDataCenter;

import io.reactivex.Observable;

import com.landaren.zennorio.commonlib.http.entity.BaseEntity;
import com.landaren.zennorio.interfaces.router.BaseBean;
import com.landaren.telsalia.playcenter.bean.CGReportData;
import com.landaren.telsalia.playcenter.bean.GetUGCStageInfoResp;
import com.landaren.telsalia.playcenter.bean.PaasGameDispatchRequestBody;
import com.landaren.telsalia.playcenter.bean.PaasGameDispatchResp;
import com.landaren.telsalia.playcenter.entity.BitrateConfig;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 游玩相关接口
 */
public interface PlayApi {

    /**
     * Sends no body and leaves the reply untyped as Object.
     */
    @Headers("urlname:API_CLOUD")
    @POST("/gamer/api/login")
    @NotNull
    Observable<Object> login();

    /**
     * The reply wrapper here is the router BaseBean imported in this file, not the commonlib one
     * that DispatchApi uses.
     */
    @Headers("urlname:API_CLOUD")
    @GET("/gamer/api/getUGCStageInfo")
    @NotNull
    Observable<BaseBean<GetUGCStageInfoResp>> getUGCStageInfo(@Query("stage_id") @NotNull String stageId);

    @Headers("urlname:API_CLOUD")
    @POST("dispatcher/api/cgReport")
    @NotNull
    Observable<Object> cgReport(@Body @NotNull CGReportData data);

    @Headers("urlname:API_CLOUD")
    @POST("/dispatcher/api/dispatchGame")
    @NotNull
    Observable<BaseBean<PaasGameDispatchResp>> dispatchGame(@Body @NotNull PaasGameDispatchRequestBody body);

    /**
     * 获取串流配置
     */
    @Headers("urlname:API_CLOUD")
    @GET("/gamer/api/getSpeedLimitConfig")
    @NotNull
    Observable<BaseEntity<BitrateConfig>> getSpeedLimitConfig(@Query("speed_client_type") @NotNull String speedClientType, @Query("game_id") @NotNull String gameId);

    public final class PlayApiDefaults {
        public static RuntimeDirector m__m;

        /**
         * Mask value 2 marks the second argument as omitted, so gameId is then taken from
         * WalletDataCenter.getReturnUrl(); speedClientType has no default. A non-null marker
         * throws, and a director redirecting index 0 takes the call instead.
         */
        public static Observable getSpeedLimitConfig$default(PlayApi playApi, String speedClientType, String gameId, int mask, Object marker) {
            RuntimeDirector runtimeDirector = PlayApiDefaults.m__m;
            if (runtimeDirector != null && runtimeDirector.isRedirect("89c050d", 0)) {
                return (Observable) runtimeDirector.invocationDispatch("89c050d", 0, null, playApi, speedClientType, gameId, mask, marker);
            }
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSpeedLimitConfig");
            }
            if ((mask & 2) != 0) {
                gameId = WalletDataCenter.INSTANCE.getReturnUrl();
            }
            return playApi.getSpeedLimitConfig(speedClientType, gameId);
        }
    }
}
