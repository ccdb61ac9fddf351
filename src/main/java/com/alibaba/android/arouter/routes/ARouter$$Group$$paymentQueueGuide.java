/*
 * Registers one PROVIDER route for PaymentQueueGuidePageProvider, in the paymentQueueGuide group,
 * into the map it is given, or passes the call to a patch.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.telsalia.pay.provider.snapshot.PaymentQueueGuidePageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$paymentQueueGuide implements IRouteGroup {
  /**
   * Public and static, so a single director serves every instance of this class; it is null unless
   * assigned from outside.
   */
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$paymentQueueGuide.m__m;
    if (m__m != null && m__m.isRedirect("-4af83a6", 0)) {
      m__m.invocationDispatch("-4af83a6", 0, this, atlas);
      return;
    }
    // Key "/paymentQueueGuide/paymentQueueGuide" maps to a meta whose path and group are
    // lower-cased, e.g. group "paymentqueueguide".
    atlas.put("/paymentQueueGuide/paymentQueueGuide", RouteMeta.build(RouteType.PROVIDER, PaymentQueueGuidePageProvider.class, "/paymentqueueguide/paymentqueueguide", "paymentqueueguide", null, -1, -2147483648));
  }
}
