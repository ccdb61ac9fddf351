package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.landaren.zennorio.provider.snapshot.ExpectationAlertBluetoothDeviceConflictPageProvider;

import java.util.Map;

/**
 * The routes of group "expectationAlertBluetoothDeviceConflict", as the route processor writes them for the @Route classes of the group. */
public class ARouter$$Group$$expectationAlertBluetoothDeviceConflict implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/expectationAlertBluetoothDeviceConflict/expectationAlertBluetoothDeviceConflict", RouteMeta.build(RouteType.PROVIDER, ExpectationAlertBluetoothDeviceConflictPageProvider.class, "/expectationAlertBluetoothDeviceConflict/expectationAlertBluetoothDeviceConflict", "expectationAlertBluetoothDeviceConflict", null, -1, -2147483648));
  }
}
