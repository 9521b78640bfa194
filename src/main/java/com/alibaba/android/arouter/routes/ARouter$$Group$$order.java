/*
 * Registers the four routes of the "order" group. The router finds all of them through the "order"
 * entry of the ordermodule root index, and it loads this group only when one of these paths is
 * first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorrenor.ordermodule.ConversationActivity;
import com.dorrenor.ordermodule.OrderDetailActivity;
import com.dorrenor.ordermodule.OrderOperationActivity;
import com.dorrenor.ordermodule.service.OrderServiceImpl;

import java.util.Map;

/**
 * Routes for the "order" group: the order detail, chat and operation screens (in this build) plus one PROVIDER route whose path names no Activity.
 */
public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The conversation route passes null, so it declares no typed extras.
    atlas.put("/order/conversation", RouteMeta.build(RouteType.ACTIVITY, ConversationActivity.class, "/order/conversation", "order", null, -1, Integer.MIN_VALUE));
    // The detail and operation routes both declare ORDER_NO_EXTRA with code 8, so the same extras
    // map serves either route.
    atlas.put("/order/detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/order/detail", "order", new java.util.HashMap<String, Integer>() {{put("ORDER_NO_EXTRA", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/order/operation", RouteMeta.build(RouteType.ACTIVITY, OrderOperationActivity.class, "/order/operation", "order", new java.util.HashMap<String, Integer>() {{put("ORDER_NO_EXTRA", 8); }}, -1, Integer.MIN_VALUE));
    // A PROVIDER row is built with the same arguments as a screen. RouteType.PROVIDER makes the
    // router hand back an OrderServiceImpl instance instead of starting an Activity.
    atlas.put("/order/service_dialog", RouteMeta.build(RouteType.PROVIDER, OrderServiceImpl.class, "/order/service_dialog", "order", null, -1, Integer.MIN_VALUE));
  }
}
