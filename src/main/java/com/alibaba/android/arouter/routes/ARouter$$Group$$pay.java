/*
 * Registers the pay group's three PROVIDER routes, for PayPageProvider, PayAppItemPageProvider and
 * PayGameItemPageProvider, into the caller's map, or lets a patch in m__m handle the whole call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.telsalia.pay.provider.snapshot.PayAppItemPageProvider;
import com.landaren.telsalia.pay.provider.snapshot.PayGameItemPageProvider;
import com.landaren.telsalia.pay.provider.snapshot.PayPageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$pay implements IRouteGroup {
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$pay.m__m;
    // A redirect skips all three puts together, so the map never receives a partial set of pay
    // routes from this method.
    if (m__m != null && m__m.isRedirect("-3ad7c24f", 0)) {
      m__m.invocationDispatch("-3ad7c24f", 0, this, atlas);
      return;
    }
    // All three entries share the group "pay" and differ only in the second path segment; each
    // stored path is its key lower-cased, so "/pay/payAppItem" is stored as "/pay/payappitem" and
    // "/pay/pay" stays unchanged.
    atlas.put("/pay/pay", RouteMeta.build(RouteType.PROVIDER, PayPageProvider.class, "/pay/pay", "pay", null, -1, -2147483648));
    atlas.put("/pay/payAppItem", RouteMeta.build(RouteType.PROVIDER, PayAppItemPageProvider.class, "/pay/payappitem", "pay", null, -1, -2147483648));
    atlas.put("/pay/payGameItem", RouteMeta.build(RouteType.PROVIDER, PayGameItemPageProvider.class, "/pay/paygameitem", "pay", null, -1, -2147483648));
  }
}
