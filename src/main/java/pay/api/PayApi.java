/*
 * Declares order operations that return RxJava Observables: listing goods and price tiers,
 * first-payment and verify calls that take map parameters, order checks, pay-way listing and order
 * creation. createOrder returns a retrofit2 Response wrapper, so the caller can inspect HTTP
 * status and headers along with the body. OrderServiceDefaults supplies a static entry point for
 * createOrder that fills in isRetry when the caller leaves it out.
 */
package pay.api;

import io.reactivex.Observable;

import android.content.Context;

import com.landaren.zennorio.commonlib.http.entity.BaseEntity;
import com.landaren.zennorio.interfaces.pay.http.entity.CheckOrderEntity;
import com.landaren.zennorio.interfaces.pay.http.entity.CheckPayWayEntity;
import com.landaren.zennorio.interfaces.pay.http.entity.CreateOrderEntity;
import com.landaren.zennorio.interfaces.pay.http.entity.GoodItemList;
import com.landaren.zennorio.interfaces.pay.http.entity.TierEntity;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import entity.FirstPaymentEntity;
import entity.VerifyEntity;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public interface PayApi {
    interface OrderService {
        @NotNull
        Observable<BaseEntity<GoodItemList>> getAllGoodItems();

        @NotNull
        Observable<BaseEntity<GoodItemList>> getGoodItemList();

        @NotNull
        Observable<TierEntity> getTier();

        @NotNull
        Observable<FirstPaymentEntity> getFirstPayment(@NotNull Map<String, Object> params);
        @NotNull
        Observable<BaseEntity<CheckOrderEntity>> checkOrder(@NotNull String orderId, @NotNull String payPlat, @NotNull String payType, @NotNull String currency);
        @NotNull
        Observable<Response<BaseEntity<CreateOrderEntity>>> createOrder(@NotNull Context context, int orderType, @NotNull String goodsId, boolean autoPay, int amount, @NotNull String currency, @NotNull String country, @NotNull String priceTier, @NotNull String payPlat, @NotNull String payType, @NotNull String channel, @NotNull String extra, boolean isRetry);

        @NotNull
        Observable<BaseEntity<CheckPayWayEntity>> getPayWayList();

        @NotNull
        Observable<VerifyEntity> verify(@NotNull Map<String, Object> params);

        final class OrderServiceDefaults {

            public static RuntimeDirector m__m;

            /**
             * The mask bits mark omitted arguments; only bit 4096 is examined, and it lines up
             * with isRetry as the thirteenth argument counting from context.
             */
            public static /* synthetic */ Observable createOrder$default(OrderService api, Context context, int orderType, String goodsId, boolean autoPay, int amount, String currency, String country, String priceTier, String payPlat, String payType, String channel, String extra, boolean isRetry, int mask, Object handler) {
                Object[] args = {api, context, orderType, goodsId, autoPay, amount, currency, country, priceTier, payPlat, payType, channel, extra, isRetry, mask, handler};
                // If m__m is set and its isRedirect check passes for this key, the packed
                // arguments go to its invocationDispatch, and that result is returned in place of
                // the normal call.
                if (m__m != null && m__m.isRedirect("-13b37891", 0)) {
                    return (Observable) m__m.invocationDispatch("-13b37891", 0, null, args);
                }
                if (handler == null) {
                    // E.g. mask 4096 forces isRetry to false, while mask 0 passes the caller's
                    // isRetry through.
                    return api.createOrder(context, orderType, goodsId, autoPay, amount, currency, country, priceTier, payPlat, payType, channel, extra, (mask & 4096) != 0 ? false : isRetry);
                }
                // A non-null handler always ends here.
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createOrder");
            }
        }
    }
}
