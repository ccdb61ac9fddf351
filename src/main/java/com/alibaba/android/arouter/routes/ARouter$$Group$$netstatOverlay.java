/*
 * Puts one PROVIDER route for NetstatOverlayPageProvider under the netstatOverlay group into the
 * map it receives; a patch that redirects index 0 replaces this work.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.telsalia.playcenter.provider.snapshot.NetstatOverlayPageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$netstatOverlay implements IRouteGroup {
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$netstatOverlay.m__m;
    // On redirect the patch gets this instance and the same map, and the put below is skipped, so
    // the map holds only what the patch adds.
    if (m__m != null && m__m.isRedirect("5e1214f6", 0)) {
      m__m.invocationDispatch("5e1214f6", 0, this, atlas);
      return;
    }
    // The stored path is the key lower-cased: "/netstatOverlay/netstatOverlay" becomes
    // "/netstatoverlay/netstatoverlay".
    atlas.put("/netstatOverlay/netstatOverlay", RouteMeta.build(RouteType.PROVIDER, NetstatOverlayPageProvider.class, "/netstatoverlay/netstatoverlay", "netstatoverlay", null, -1, -2147483648));
  }
}
