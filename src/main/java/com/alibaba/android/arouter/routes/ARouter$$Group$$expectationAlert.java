package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.ExpectationAlertPageProvider;

import java.util.Map;

/**
 * The routes of group "expectationAlert", as the route processor writes them for the @Route classes of the group. */
public class ARouter$$Group$$expectationAlert implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/expectationAlert/expectationAlert", RouteMeta.build(RouteType.PROVIDER, ExpectationAlertPageProvider.class, "/expectationAlert/expectationAlert", "expectationAlert", null, -1, -2147483648));
  }
}
