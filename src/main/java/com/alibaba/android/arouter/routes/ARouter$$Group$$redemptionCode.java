/*
 * Registers the redemptionCode group's single PROVIDER route, for RedemptionCodePageProvider, into
 * the caller's map, or passes the whole call to a redirecting patch.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.RedemptionCodePageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$redemptionCode implements IRouteGroup {
  /**
   * Public static with no assignment in this class, so it is null until set from outside, and
   * while null the route is always put directly.
   */
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$redemptionCode.m__m;
    if (m__m != null && m__m.isRedirect("-6438ddf1", 0)) {
      m__m.invocationDispatch("-6438ddf1", 0, this, atlas);
      return;
    }
    // Stored path "/redemptioncode/redemptioncode" is the lower-cased key; the group equals its
    // first segment.
    atlas.put("/redemptionCode/redemptionCode", RouteMeta.build(RouteType.PROVIDER, RedemptionCodePageProvider.class, "/redemptioncode/redemptioncode", "redemptioncode", null, -1, -2147483648));
  }
}
