package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.cn.patch.CNPatch;

import java.util.Map;

/**
 * The routes of group "IPatchService", as the route processor writes them for the @Route classes of the group. */
public class ARouter$$Group$$IPatchService implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/IPatchService/patch", RouteMeta.build(RouteType.PROVIDER, CNPatch.class, "/IPatchService/patch", "IPatchService", null, -1, -2147483648));
  }
}
