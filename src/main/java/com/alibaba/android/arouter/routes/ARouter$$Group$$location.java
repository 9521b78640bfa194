/*
 * Registers one PROVIDER route, binding "/location/current_location" to LocationProviderImpl in
 * the "location" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavio.module.basecommon.router.LocationProviderImpl;

import java.util.Map;

public class ARouter$$Group$$location implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The basecommon provider index repeats this path, group and class under the ILocationProvider
    // name, so lookup by path and lookup by type reach one class.
    atlas.put("/location/current_location", RouteMeta.build(RouteType.PROVIDER, LocationProviderImpl.class, "/location/current_location", "location", null, -1, Integer.MIN_VALUE));
  }
}
