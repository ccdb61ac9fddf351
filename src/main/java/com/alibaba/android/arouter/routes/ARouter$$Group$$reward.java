/*
 * Registers a single PROVIDER route for RewardPageProvider under the reward group into the given
 * map, or lets a patch in m__m handle it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.RewardPageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$reward implements IRouteGroup {
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$reward.m__m;
    // A redirect hands this instance and the map to the patch and returns, so the put below never
    // runs in that case.
    if (m__m != null && m__m.isRedirect("6985b986", 0)) {
      m__m.invocationDispatch("6985b986", 0, this, atlas);
      return;
    }
    atlas.put("/reward/reward", RouteMeta.build(RouteType.PROVIDER, RewardPageProvider.class, "/reward/reward", "reward", null, -1, -2147483648));
  }
}
