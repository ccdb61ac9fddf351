package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.AreaSettingPageProvider;

import java.util.Map;

/**
 * The routes of group "areaSetting", as the route processor writes them for the @Route classes of the group. */
public class ARouter$$Group$$areaSetting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/areaSetting/areaSetting", RouteMeta.build(RouteType.PROVIDER, AreaSettingPageProvider.class, "/areaSetting/areaSetting", "areaSetting", null, -1, -2147483648));
  }
}
