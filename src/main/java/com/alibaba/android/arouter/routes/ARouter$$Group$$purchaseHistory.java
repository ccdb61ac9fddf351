/*
 * Adds the purchaseHistory group's one route, an ACTIVITY entry for ConsumeListActivity, to the
 * caller's map unless a patch in m__m redirects the call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.ui.ConsumeListActivity;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$purchaseHistory implements IRouteGroup {
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$purchaseHistory.m__m;
    if (m__m != null && m__m.isRedirect("-3e78b424", 0)) {
      m__m.invocationDispatch("-3e78b424", 0, this, atlas);
      return;
    }
    // Unlike the provider routes around it this entry is typed ACTIVITY; its key keeps camel case
    // while path and group are lower case.
    atlas.put("/purchaseHistory/purchaseHistory", RouteMeta.build(RouteType.ACTIVITY, ConsumeListActivity.class, "/purchasehistory/purchasehistory", "purchasehistory", null, -1, -2147483648));
  }
}
