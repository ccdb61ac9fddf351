/*
 * Declares the Retrofit endpoints the app calls on the cloud dispatcher: submitting a dispatch,
 * listing ping servers, reading, acknowledging and leaving queue tickets, checking status,
 * fetching node info, switching queues and verifying the queue head. Every method posts a body to
 * a path under /dispatcher/api with the urlname:API_CLOUD header and returns an Observable of the
 * parsed reply. The nested defaults class fills in default arguments for checkStatus and
 * paasDispatch before delegating to the interface, unless a runtime director takes the call first.
 */
package app.api.cloud;

import io.reactivex.Observable;

import com.landaren.zennorio.commonlib.bean.BaseBean;
import com.landaren.zennorio.commonlib.http.entity.BaseEntity;
import com.landaren.telsalia.playcenter.bean.DispatchResp;
import com.landaren.telsalia.playcenter.bean.GetNodesInfoReq;
import com.landaren.telsalia.playcenter.bean.LeaveQueueRequestBody;
import com.landaren.telsalia.playcenter.bean.ListPingServerRequestBody;
import com.landaren.telsalia.playcenter.bean.ListPingServerRsp;
import com.landaren.telsalia.playcenter.bean.MihoyoNodeInfoList;
import com.landaren.telsalia.playcenter.bean.PaasDispatchRequestBody;
import com.landaren.telsalia.playcenter.bean.PreDispatchVerifyRequestBody;
import com.landaren.telsalia.playcenter.bean.PreDispatchVerifyResp;
import com.landaren.telsalia.playcenter.bean.PreQueueSwitchRequestBody;
import com.landaren.telsalia.playcenter.bean.PreQueueSwitchResp;
import com.landaren.telsalia.playcenter.bean.QueueRequestBody;
import com.landaren.telsalia.playcenter.bean.QueueResp;
import com.landaren.telsalia.playcenter.bean.StatusCheckResponse;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.Map;

/**
 * For paasDispatch, a null rennotro header argument is dropped by Retrofit, so the request then
 * carries no such header.
 */
public interface DispatchApi {
    /**
     * 提交分配机器
     */
    @POST("/dispatcher/api/paasDispatch")
    @Headers({"urlname:API_CLOUD"})
    @NotNull
    Observable<BaseBean<DispatchResp>> paasDispatch(@Header("x-rpc-cg_ugc_rennotro") @Nullable Integer cg_ugc_rennotro, @Body @NotNull PaasDispatchRequestBody requestBody);

    @Headers("urlname:API_CLOUD")
    @POST("/dispatcher/api/listPingServer")
    @NotNull
    Observable<BaseBean<ListPingServerRsp>> listPingServer(@Body @NotNull ListPingServerRequestBody body);


    /**
     * 获取取排队信息
     */
    @Headers("urlname:API_CLOUD")
    @POST("/dispatcher/api/getDispatchTicketInfo")
    @NotNull
    Observable<BaseBean<QueueResp>> getDispatchTicketInfo(@Body @NotNull QueueRequestBody body);

    /**
     * Unlike most endpoints here, the reply is wrapped in BaseEntity and the body is a plain
     * string map; checkStatus$default supplies a one-entry biz_key map when the caller omits it.
     */
    @Headers("urlname:API_CLOUD")
    @POST("/dispatcher/api/statusCheck")
    @NotNull
    Observable<BaseEntity<StatusCheckResponse>> checkStatus(@Body @NotNull Map<String, String> bizKey);

    /**
     * 删除取排队信息
     */
    @Headers("urlname:API_CLOUD")
    @POST("/dispatcher/api/leaveDispatchQueue")
    @NotNull
    Observable<BaseBean<Object>> leaveDispatchQueue(@Body @NotNull LeaveQueueRequestBody body);

    /**
     * 获取节点信息
     */
    @Headers("urlname:API_CLOUD")
    @POST("/dispatcher/api/getNodesInfo")
    @NotNull
    Observable<BaseEntity<MihoyoNodeInfoList>> getNodesInfo(@Body @NotNull GetNodesInfoReq body);

    /**
     * 切换动作
     */
    @Headers("urlname:API_CLOUD")
    @POST("/dispatcher/api/preQueueSwitch")
    @NotNull
    Observable<BaseBean<PreQueueSwitchResp>> preQueueSwitch(@Body @NotNull PreQueueSwitchRequestBody body);

    /**
     * 队头检测
     */
    @Headers("urlname:API_CLOUD")
    @POST("/dispatcher/api/preDispatchVerify")
    @NotNull
    Observable<BaseBean<PreDispatchVerifyResp>> preDispatchVerify(@Body @NotNull PreDispatchVerifyRequestBody body);

    /**
     * Shares the QueueRequestBody type with getDispatchTicketInfo, and like leaveDispatchQueue its
     * reply payload is left untyped as Object.
     */
    @Headers("urlname:API_CLOUD")
    @POST("/dispatcher/api/ackDispatchTicket")
    @NotNull
    Observable<BaseBean<Object>> ackDispatchTicket(@Body @NotNull QueueRequestBody queueRequestBody);


    /**
     * Static helpers that apply default argument values for checkStatus and paasDispatch; when
     * m__m is set, it can intercept either call.
     */
    public final class DispatchApiDefaults {
        /**
         * Null by default, in which case both helpers skip interception and run their own bodies.
         */
        public static RuntimeDirector m__m;

        /**
         * A set mask value 1 means the map was omitted; marker must be null, otherwise the call
         * fails with UnsupportedOperationException.
         */
        public static Observable checkStatus$default(DispatchApi dispatchApi, Map map, int mask, Object marker) {
            RuntimeDirector runtimeDirector = DispatchApiDefaults.m__m;
            // Index 1 identifies this helper to the director, and every argument, mask and marker
            // included, is forwarded unchanged.
            if (runtimeDirector != null && runtimeDirector.isRedirect("42dde49c", 1)) {
                return (Observable) runtimeDirector.invocationDispatch("42dde49c", 1, null, dispatchApi, map, mask, marker);
            }
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkStatus");
            }
            // With mask 0 the caller's map is sent as given; with mask 1 it is replaced by a
            // one-entry biz_key map, even if the caller passed one.
            if ((mask & 1) != 0) {
                map = MapsKt.mapOf(TuplesKt.to("biz_key", "hkrpg_cn"));
            }
            return dispatchApi.checkStatus(map);
        }

        /**
         * Same scheme as checkStatus$default but with director index 0; here mask value 1 stands
         * for the header argument, not the body.
         */
        public static Observable paasDispatch$default(DispatchApi dispatchApi, Integer rennotro, PaasDispatchRequestBody paasDispatchRequestBody, int mask, Object marker) {
            RuntimeDirector runtimeDirector = DispatchApiDefaults.m__m;
            if (runtimeDirector != null && runtimeDirector.isRedirect("42dde49c", 0)) {
                return (Observable) runtimeDirector.invocationDispatch("42dde49c", 0, null, dispatchApi, rennotro, paasDispatchRequestBody, mask, marker);
            }
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: paasDispatch");
            }
            // Mask bit 1 discards rennotro and sends null, so the header is left off; the body is
            // always passed through.
            return dispatchApi.paasDispatch((mask & 1) != 0 ? null : rennotro, paasDispatchRequestBody);
        }
    }
}
