package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.wolf.WolfImpl;

import java.util.Map;

/**
 * The routes of group "WolfService", as the route processor writes them for the @Route classes of the group. */
public class ARouter$$Group$$WolfService implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/WolfService/wolf", RouteMeta.build(RouteType.PROVIDER, WolfImpl.class, "/WolfService/wolf", "WolfService", null, -1, -2147483648));
  }
}
