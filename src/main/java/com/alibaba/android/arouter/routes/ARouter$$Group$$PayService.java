package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.telsalia.pay.PayServiceImpl;

import java.util.Map;

/**
 * The routes of group "PayService", as the route processor writes them for the @Route classes of the group. */
public class ARouter$$Group$$PayService implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/PayService/pay", RouteMeta.build(RouteType.PROVIDER, PayServiceImpl.class, "/PayService/pay", "PayService", null, -1, -2147483648));
  }
}
