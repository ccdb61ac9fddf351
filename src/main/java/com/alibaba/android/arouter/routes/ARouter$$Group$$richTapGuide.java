/*
 * Adds the richTapGuide group's one PROVIDER route, for RichTapGuidePageProvider, to the caller's
 * map unless a redirecting patch takes the call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.RichTapGuidePageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$richTapGuide implements IRouteGroup {
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$richTapGuide.m__m;
    if (m__m != null && m__m.isRedirect("-3908e8d4", 0)) {
      m__m.invocationDispatch("-3908e8d4", 0, this, atlas);
      return;
    }
    // The stored path and group are the lower-cased key, "/richtapguide/richtapguide" and
    // "richtapguide", while the map key keeps camel case.
    atlas.put("/richTapGuide/richTapGuide", RouteMeta.build(RouteType.PROVIDER, RichTapGuidePageProvider.class, "/richtapguide/richtapguide", "richtapguide", null, -1, -2147483648));
  }
}
