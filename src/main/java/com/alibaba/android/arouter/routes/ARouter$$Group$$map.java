/*
 * Registers one "map" route, "/map/fences", for FenceMapActivity. The router reaches it through
 * the "map" entry of the activity root index.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bralevex.library.activity.ui.map.FenceMapActivity;

import java.util.Map;

public class ARouter$$Group$$map implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // No extras are declared here, so null is passed.
    atlas.put("/map/fences", RouteMeta.build(RouteType.ACTIVITY, FenceMapActivity.class, "/map/fences", "map", null, -1, Integer.MIN_VALUE));
  }
}
