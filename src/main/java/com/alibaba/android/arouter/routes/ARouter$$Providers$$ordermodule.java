/*
 * Puts one provider entry into the map ARouter gives it, so a lookup by the order service
 * interface's class name resolves to OrderServiceImpl; loadInto only adds this entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dorrenor.ordermodule.service.OrderServiceImpl;

import java.util.Map;

/**
 * The order module's provider, keyed by its interface name so a lookup by IOrderService finds the
 * "/order/service_dialog" route of the "order" group.
 */
public class ARouter$$Providers$$ordermodule implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The null leaves the route without parameter types; -1 and Integer.MIN_VALUE fill
    // RouteMeta.build's priority and extra slots.
    providers.put("com.torsavio.module.basecommon.service.IOrderService", RouteMeta.build(RouteType.PROVIDER, OrderServiceImpl.class, "/order/service_dialog", "order", null, -1, Integer.MIN_VALUE));
  }
}
