/*
 * Adds the purchaseHistoryFreeTime group's only route, a PROVIDER entry for
 * PurchaseHistoryFreeTimePageProvider, to the map it is handed, unless the hotfix director claims
 * the call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.PurchaseHistoryFreeTimePageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$purchaseHistoryFreeTime implements IRouteGroup {
  /**
   * Shared by all instances and never assigned in this class; a null value means loadInto always
   * registers the route directly.
   */
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$purchaseHistoryFreeTime.m__m;
    if (m__m != null && m__m.isRedirect("6a04db55", 0)) {
      m__m.invocationDispatch("6a04db55", 0, this, atlas);
      return;
    }
    // The key keeps camel case while the stored path and group are lower-cased, giving the group
    // "purchasehistoryfreetime".
    atlas.put("/purchaseHistoryFreeTime/purchaseHistoryFreeTime", RouteMeta.build(RouteType.PROVIDER, PurchaseHistoryFreeTimePageProvider.class, "/purchasehistoryfreetime/purchasehistoryfreetime", "purchasehistoryfreetime", null, -1, -2147483648));
  }
}
