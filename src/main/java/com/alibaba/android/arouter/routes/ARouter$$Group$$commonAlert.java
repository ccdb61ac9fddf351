package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.CommonAlertPageProvider;

import java.util.Map;

/**
 * The routes of group "commonAlert", as the route processor writes them for the @Route classes of the group. */
public class ARouter$$Group$$commonAlert implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/commonAlert/commonAlert", RouteMeta.build(RouteType.PROVIDER, CommonAlertPageProvider.class, "/commonAlert/commonAlert", "commonAlert", null, -1, -2147483648));
  }
}
