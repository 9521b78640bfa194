package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorrenor.ordermodule.ConversationActivity;
import com.dorrenor.ordermodule.OrderDetailActivity;
import com.dorrenor.ordermodule.OrderListActivity;
import com.dorrenor.ordermodule.OrderOperationActivity;
import com.dorrenor.ordermodule.service.OrderServiceImpl;

import java.util.Map;

/**
 * Routes for the "order" group: four screens plus one PROVIDER route whose path names no Activity.
 */
public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/order/conversation", RouteMeta.build(RouteType.ACTIVITY, ConversationActivity.class, "/order/conversation", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/order/detail", "order", new java.util.HashMap<String, Integer>() {{put("ORDER_NO_EXTRA", 8); }}, -1, Integer.MIN_VALUE));
    // FROM_ACTIVITY is a boolean (0), START_DATE a long (4), and ACTIVITY_ID and r_title are
    // Strings (8). r_page_from_type is an int (3); it and r_title carry the same codes as on
    // /app/webview.
    atlas.put("/order/list", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/order/list", "order", new java.util.HashMap<String, Integer>() {{put("FROM_ACTIVITY", 0); put("START_DATE", 4); put("ACTIVITY_ID", 8); put("r_title", 8); put("r_page_from_type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/order/operation", RouteMeta.build(RouteType.ACTIVITY, OrderOperationActivity.class, "/order/operation", "order", new java.util.HashMap<String, Integer>() {{put("ORDER_NO_EXTRA", 8); }}, -1, Integer.MIN_VALUE));
    // Navigating to this path returns an OrderServiceImpl instance, not an Activity.
    atlas.put("/order/service_dialog", RouteMeta.build(RouteType.PROVIDER, OrderServiceImpl.class, "/order/service_dialog", "order", null, -1, Integer.MIN_VALUE));
  }
}
