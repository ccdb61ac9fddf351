/*
 * Registers the netstatSetting group's single PROVIDER route, for NetstatSettingPageProvider, into
 * the caller's map unless the hotfix director claims the call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.telsalia.playcenter.provider.snapshot.NetstatSettingPageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$netstatSetting implements IRouteGroup {
  /**
   * Nothing in this class assigns this field; while it stays null, loadInto always takes the
   * direct path and adds the route itself.
   */
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$netstatSetting.m__m;
    if (m__m != null && m__m.isRedirect("157cdef6", 0)) {
      m__m.invocationDispatch("157cdef6", 0, this, atlas);
      return;
    }
    // The group is the lower-cased first segment, "netstatsetting", and the last two int arguments
    // are -1 and Integer.MIN_VALUE, as in every route here.
    atlas.put("/netstatSetting/netstatSetting", RouteMeta.build(RouteType.PROVIDER, NetstatSettingPageProvider.class, "/netstatsetting/netstatsetting", "netstatsetting", null, -1, -2147483648));
  }
}
