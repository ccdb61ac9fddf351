/*
 * Declares a Retrofit GET call that loads the attribution report config for an app id and client
 * type and sends a JSON content-type header. A nested helper supplies the default client type when
 * the caller leaves it out.
 */
package api;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import retrofit2.Call;

import app.network.ApiResponse;
import app.network.ReportConfig;

public interface AttributionApi {
   @Headers({"Content-Type:application/json"})
   @GET("/sdk_global/apphub/api/getAttributionReportConfig")
   @NotNull
   Call<ApiResponse<ReportConfig>> loadConfig(@NotNull @Query("app_id") String appId, @Query("client_type") int clientType);

   public static final class AttributionApiDefaults {
      public static Call loadConfig(AttributionApi api, String appId, int clientType, int defaultsMask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadConfig");
         } else {
            // Bit value 2 in the mask marks clientType as omitted. For example, mask 2 sends
            // clientType 2 whatever was passed, while mask 0 keeps the given value.
            if ((defaultsMask & 2) != 0) {
               clientType = 2;
            }

            return api.loadConfig(appId, clientType);
         }
      }
   }
}
