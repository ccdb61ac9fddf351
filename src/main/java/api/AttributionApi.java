package api;

import gd.f;
import gd.k_2;
import gd.t_2;

import retrofit2.Call;

import app.network.ApiResponse;
import app.network.ReportConfig;

public interface AttributionApi {
   @k_2({"Content-Type:application/json"})
   @f("/sdk_global/apphub/api/getAttributionReportConfig")
   @Yc.k_2
   Call<ApiResponse<ReportConfig>> loadConfig(@Yc.k_2 @t_2("app_id") String appId, @t_2("client_type") int clientType);

   public static final class AttributionApiDefaults {
      /**
       * Rejects a non-null handler. When bit value 2 is set in defaultsMask, clientType was
       * omitted and becomes 2; appId has no default.
       */
      public static Call loadConfig(AttributionApi api, String appId, int clientType, int defaultsMask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadConfig");
         } else {
            if ((defaultsMask & 2) != 0) {
               clientType = 2;
            }

            return api.loadConfig(appId, clientType);
         }
      }
   }
}
