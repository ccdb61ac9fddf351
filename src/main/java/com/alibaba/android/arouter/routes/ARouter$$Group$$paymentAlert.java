/*
 * Adds the paymentAlert group's single PROVIDER route, for PaymentAlertPageProvider, to the
 * caller's map unless the hotfix director takes over.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.telsalia.pay.provider.snapshot.PaymentAlertPageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$paymentAlert implements IRouteGroup {
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$paymentAlert.m__m;
    // When redirected, the dispatch receives this object and the map, and the method returns
    // without adding anything itself.
    if (m__m != null && m__m.isRedirect("-6fcc37f3", 0)) {
      m__m.invocationDispatch("-6fcc37f3", 0, this, atlas);
      return;
    }
    // The stored path "/paymentalert/paymentalert" is the lower-cased form of the camel-case key.
    atlas.put("/paymentAlert/paymentAlert", RouteMeta.build(RouteType.PROVIDER, PaymentAlertPageProvider.class, "/paymentalert/paymentalert", "paymentalert", null, -1, -2147483648));
  }
}
