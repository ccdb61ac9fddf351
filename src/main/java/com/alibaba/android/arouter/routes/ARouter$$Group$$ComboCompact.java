package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.cn.combo.CNCombo;

import java.util.Map;

/**
 * The routes of group "ComboCompact", as the route processor writes them for the @Route classes of the group. */
public class ARouter$$Group$$ComboCompact implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ComboCompact/combo", RouteMeta.build(RouteType.PROVIDER, CNCombo.class, "/ComboCompact/combo", "ComboCompact", null, -1, -2147483648));
  }
}
