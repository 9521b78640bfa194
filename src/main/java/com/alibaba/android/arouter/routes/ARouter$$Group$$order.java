package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorrenor.ordermodule.service.OrderServiceImpl;

import java.util.Map;

/**
 * Routes for the "order" group: the PROVIDER route whose path names no Activity (the screens' rows
 * come back with their screens).
 */
public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Navigating to this path returns an OrderServiceImpl instance, not an Activity.
    atlas.put("/order/service_dialog", RouteMeta.build(RouteType.PROVIDER, OrderServiceImpl.class, "/order/service_dialog", "order", null, -1, Integer.MIN_VALUE));
  }
}
