/*
 * Registers the queue group's single PROVIDER route, for QueuePageProvider, into the caller's map,
 * or defers to a patch that redirects index 0.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.QueuePageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$queue implements IRouteGroup {
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$queue.m__m;
    if (m__m != null && m__m.isRedirect("1c2687da", 0)) {
      m__m.invocationDispatch("1c2687da", 0, this, atlas);
      return;
    }
    // Key and stored path are both "/queue/queue", since neither segment has upper-case letters.
    atlas.put("/queue/queue", RouteMeta.build(RouteType.PROVIDER, QueuePageProvider.class, "/queue/queue", "queue", null, -1, -2147483648));
  }
}
