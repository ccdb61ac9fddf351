package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.BubbleViewPageProvider;

import java.util.Map;

/**
 * The routes of group "bubbleView", as the route processor writes them for the @Route classes of the group. */
public class ARouter$$Group$$bubbleView implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/bubbleView/bubbleView", RouteMeta.build(RouteType.PROVIDER, BubbleViewPageProvider.class, "/bubbleView/bubbleView", "bubbleView", null, -1, -2147483648));
  }
}
