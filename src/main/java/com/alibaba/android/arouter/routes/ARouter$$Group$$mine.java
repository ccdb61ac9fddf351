/*
 * Adds the mine group's one route, an ACTIVITY entry for UserInfoActivity, to the caller's map, or
 * hands the whole call to a redirecting patch in m__m.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.ui.UserInfoActivity;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$mine.m__m;
    if (m__m != null && m__m.isRedirect("-2021c796", 0)) {
      m__m.invocationDispatch("-2021c796", 0, this, atlas);
      return;
    }
    // Key and stored path are the same string here because both segments are already lower case;
    // the group "mine" is the first segment.
    atlas.put("/mine/mine", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/mine/mine", "mine", null, -1, -2147483648));
  }
}
