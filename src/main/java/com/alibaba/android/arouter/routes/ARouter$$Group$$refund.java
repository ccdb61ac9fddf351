/*
 * Adds the refund group's one PROVIDER route, for RefundPageProvider, to the caller's map unless
 * the hotfix director redirects the call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.RefundPageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$refund implements IRouteGroup {
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$refund.m__m;
    if (m__m != null && m__m.isRedirect("697e49cf", 0)) {
      m__m.invocationDispatch("697e49cf", 0, this, atlas);
      return;
    }
    // Key and stored path match here because "refund" is already lower case; put overwrites any
    // existing entry under this key.
    atlas.put("/refund/refund", RouteMeta.build(RouteType.PROVIDER, RefundPageProvider.class, "/refund/refund", "refund", null, -1, -2147483648));
  }
}
