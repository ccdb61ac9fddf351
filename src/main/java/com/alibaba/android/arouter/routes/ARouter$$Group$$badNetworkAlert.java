package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.BadNetworkAlertPageProvider;

import java.util.Map;

/**
 * The routes of group "badNetworkAlert", as the route processor writes them for the @Route classes of the group. */
public class ARouter$$Group$$badNetworkAlert implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/badNetworkAlert/badNetworkAlert", RouteMeta.build(RouteType.PROVIDER, BadNetworkAlertPageProvider.class, "/badNetworkAlert/badNetworkAlert", "badNetworkAlert", null, -1, -2147483648));
  }
}
