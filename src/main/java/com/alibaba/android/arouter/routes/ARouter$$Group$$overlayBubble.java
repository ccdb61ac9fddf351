/*
 * Registers the overlayBubble group's only route, a PROVIDER entry for OverlayBubblePageProvider,
 * into the given map, or defers entirely to a redirecting patch.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.OverlayBubblePageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$overlayBubble implements IRouteGroup {
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$overlayBubble.m__m;
    // isRedirect runs only after the null check, so with no director installed nothing is called
    // on it.
    if (m__m != null && m__m.isRedirect("1f06fec5", 0)) {
      m__m.invocationDispatch("1f06fec5", 0, this, atlas);
      return;
    }
    // The key is mixed case while the stored path and group are lower case, so
    // "/overlayBubble/overlayBubble" is stored with path "/overlaybubble/overlaybubble".
    atlas.put("/overlayBubble/overlayBubble", RouteMeta.build(RouteType.PROVIDER, OverlayBubblePageProvider.class, "/overlaybubble/overlaybubble", "overlaybubble", null, -1, -2147483648));
  }
}
