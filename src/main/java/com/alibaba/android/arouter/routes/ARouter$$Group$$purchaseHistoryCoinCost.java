/*
 * Registers a single PROVIDER route for PurchaseHistoryCoinCostPageProvider under the
 * purchaseHistoryCoinCost group into the caller's map, or lets a redirecting patch fill the map
 * instead.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.PurchaseHistoryCoinCostPageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$purchaseHistoryCoinCost implements IRouteGroup {
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$purchaseHistoryCoinCost.m__m;
    // The local copy of the field keeps the check and the dispatch on the same director, and the
    // early return stops the method from also adding the route.
    if (m__m != null && m__m.isRedirect("-6506ca06", 0)) {
      m__m.invocationDispatch("-6506ca06", 0, this, atlas);
      return;
    }
    // Stored path "/purchasehistorycoincost/purchasehistorycoincost" is the key lower-cased; put
    // overwrites any entry already under this key.
    atlas.put("/purchaseHistoryCoinCost/purchaseHistoryCoinCost", RouteMeta.build(RouteType.PROVIDER, PurchaseHistoryCoinCostPageProvider.class, "/purchasehistorycoincost/purchasehistorycoincost", "purchasehistorycoincost", null, -1, -2147483648));
  }
}
