package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.telsalia.playcenter.PlayerServiceImpl;

import java.util.Map;

/**
 * The routes of group "IPlayerService", as the route processor writes them for the @Route classes of the group. */
public class ARouter$$Group$$IPlayerService implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/IPlayerService/player", RouteMeta.build(RouteType.PROVIDER, PlayerServiceImpl.class, "/IPlayerService/player", "IPlayerService", null, -1, -2147483648));
  }
}
