/*
 * Adds one PROVIDER route for NodeSelectionPageProvider, in the nodeSelection group, to the
 * caller's map, unless a patch stored in m__m redirects method index 0.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.NodeSelectionPageProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Map;

public class ARouter$$Group$$nodeSelection implements IRouteGroup {
  public static RuntimeDirector m__m;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Let an installed hotfix patch take over this call.
    RuntimeDirector m__m = ARouter$$Group$$nodeSelection.m__m;
    // Both conditions must hold to redirect: a director is installed and it reports index 0 of
    // this class id as patched; otherwise execution falls through.
    if (m__m != null && m__m.isRedirect("-520de48d", 0)) {
      m__m.invocationDispatch("-520de48d", 0, this, atlas);
      return;
    }
    // The key "/nodeSelection/nodeSelection" differs in case from the stored path
    // "/nodeselection/nodeselection".
    atlas.put("/nodeSelection/nodeSelection", RouteMeta.build(RouteType.PROVIDER, NodeSelectionPageProvider.class, "/nodeselection/nodeselection", "nodeselection", null, -1, -2147483648));
  }
}
