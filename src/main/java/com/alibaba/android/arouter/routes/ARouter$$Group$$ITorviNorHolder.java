package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.combosdkholder.hkrpg.HkrpgTorviNorHolder;

import java.util.Map;

/**
 * The routes of group "ITorviNorHolder", as the route processor writes them for the @Route classes of the group. */
public class ARouter$$Group$$ITorviNorHolder implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ITorviNorHolder/combosdkholder", RouteMeta.build(RouteType.PROVIDER, HkrpgTorviNorHolder.class, "/ITorviNorHolder/combosdkholder", "ITorviNorHolder", null, -1, -2147483648));
  }
}
