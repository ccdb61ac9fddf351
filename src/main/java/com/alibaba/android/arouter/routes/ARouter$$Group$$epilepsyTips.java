package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.telsalia.playcenter.provider.snapshot.EpilepsyTipsPageProvider;

import java.util.Map;

/**
 * The routes of group "epilepsyTips", as the route processor writes them for the @Route classes of the group. */
public class ARouter$$Group$$epilepsyTips implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/epilepsyTips/epilepsyTips", RouteMeta.build(RouteType.PROVIDER, EpilepsyTipsPageProvider.class, "/epilepsyTips/epilepsyTips", "epilepsyTips", null, -1, -2147483648));
  }
}
