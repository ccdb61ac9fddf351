package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.web.UniWebViewRouterImpl;

import java.util.Map;

/**
 * The routes of group "UniWebViewRouterService", as the route processor writes them for the @Route classes of the group. */
public class ARouter$$Group$$UniWebViewRouterService implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/UniWebViewRouterService/uniwebview", RouteMeta.build(RouteType.PROVIDER, UniWebViewRouterImpl.class, "/UniWebViewRouterService/uniwebview", "UniWebViewRouterService", null, -1, -2147483648));
  }
}
