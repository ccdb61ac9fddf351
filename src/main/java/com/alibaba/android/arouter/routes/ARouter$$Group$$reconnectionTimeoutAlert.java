/*
 * Adds one PROVIDER route for ReconnectionTimeoutAlertPageProvider, grouped as
 * reconnectionTimeoutAlert, to the given map unless a patch held in m__m takes the call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.telsalia.playcenter.provider.snapshot.ReconnectionTimeoutAlertPageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$reconnectionTimeoutAlert implements IRouteGroup {
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$reconnectionTimeoutAlert.m__m;
    // Only when a director exists and reports index 0 as patched does the call go to the patch,
    // which then receives this instance and the map.
    if (m__m != null && m__m.isRedirect("-561dd0fd", 0)) {
      m__m.invocationDispatch("-561dd0fd", 0, this, atlas);
      return;
    }
    // The camel-case key maps to a meta whose path is lower-cased:
    // "/reconnectiontimeoutalert/reconnectiontimeoutalert", with the matching lower-case group.
    atlas.put("/reconnectionTimeoutAlert/reconnectionTimeoutAlert", RouteMeta.build(RouteType.PROVIDER, ReconnectionTimeoutAlertPageProvider.class, "/reconnectiontimeoutalert/reconnectiontimeoutalert", "reconnectiontimeoutalert", null, -1, -2147483648));
  }
}
