package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.ExpectationAlertCreditNotEnoughPageProvider;

import java.util.Map;

/**
 * The routes of group "expectationAlertCreditNotEnough", as the route processor writes them for the @Route classes of the group. */
public class ARouter$$Group$$expectationAlertCreditNotEnough implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/expectationAlertCreditNotEnough/expectationAlertCreditNotEnough", RouteMeta.build(RouteType.PROVIDER, ExpectationAlertCreditNotEnoughPageProvider.class, "/expectationAlertCreditNotEnough/expectationAlertCreditNotEnough", "expectationAlertCreditNotEnough", null, -1, -2147483648));
  }
}
