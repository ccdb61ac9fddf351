/*
 * Registers the languageSetting group's single route, a PROVIDER entry for
 * LanguageSettingPageProvider, into the map passed to loadInto, unless a patch held in m__m takes
 * the call instead.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.LanguageSettingPageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$languageSetting implements IRouteGroup {
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$languageSetting.m__m;
    // The static field was copied into a local first, so the null check, isRedirect and
    // invocationDispatch all act on one instance even if the field is reassigned meanwhile.
    if (m__m != null && m__m.isRedirect("-af8989f", 0)) {
      m__m.invocationDispatch("-af8989f", 0, this, atlas);
      return;
    }
    // The map key keeps camel case, but the path stored in the meta is lower-cased, so this entry
    // reports "/languagesetting/languagesetting"; put replaces any earlier entry under the same
    // key.
    atlas.put("/languageSetting/languageSetting", RouteMeta.build(RouteType.PROVIDER, LanguageSettingPageProvider.class, "/languagesetting/languagesetting", "languagesetting", null, -1, -2147483648));
  }
}
