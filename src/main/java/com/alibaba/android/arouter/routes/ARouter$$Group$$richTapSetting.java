/*
 * Registers one PROVIDER route for RichTapSettingPageProvider, grouped as richTapSetting, into the
 * map passed in, or defers to the hotfix director.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.telsalia.playcenter.provider.snapshot.RichTapSettingPageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$richTapSetting implements IRouteGroup {
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$richTapSetting.m__m;
    // isRedirect is consulted only when a director is installed, and a true answer means the
    // patch, not this method, fills the map.
    if (m__m != null && m__m.isRedirect("45ad9e80", 0)) {
      m__m.invocationDispatch("45ad9e80", 0, this, atlas);
      return;
    }
    // The camel-case key "/richTapSetting/richTapSetting" is stored with the lower-cased path
    // "/richtapsetting/richtapsetting".
    atlas.put("/richTapSetting/richTapSetting", RouteMeta.build(RouteType.PROVIDER, RichTapSettingPageProvider.class, "/richtapsetting/richtapsetting", "richtapsetting", null, -1, -2147483648));
  }
}
