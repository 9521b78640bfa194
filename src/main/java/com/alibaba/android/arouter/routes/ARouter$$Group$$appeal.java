/*
 * Registers the six routes of the "appeal" group. Each ties a path to its screen and, where the
 * screen reads extras, to a map from extra key to an integer type code. The router calls loadInto
 * with its path table only when a path in this group is first requested, so nothing here runs
 * before then.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bralevex.library.appeal.detail.ui.AppealDetailActivity;
import com.bralevex.library.appeal.edit.ui.AppealEditDetailActivity;
import com.bralevex.library.appeal.edit.ui.SelectAppealCauseListActivity;
import com.bralevex.library.appeal.edit.ui.SelectAppealOrderListActivity;
import com.bralevex.library.appeal.list.ui.AppealOrderDetailActivity;
import com.bralevex.library.appeal.list.ui.NewAppealOrderListActivity;

import java.util.Map;

public class ARouter$$Group$$appeal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The cause route passes null, so it declares no typed extras.
    atlas.put("/appeal/cause", RouteMeta.build(RouteType.ACTIVITY, SelectAppealCauseListActivity.class, "/appeal/cause", "appeal", null, -1, Integer.MIN_VALUE));
    // Four extras are declared here, and PARAMS_ID carries code 4, as it does on /appeal/edit.
    atlas.put("/appeal/detail", RouteMeta.build(RouteType.ACTIVITY, AppealDetailActivity.class, "/appeal/detail", "appeal", new java.util.HashMap<String, Integer>() {{put("REFRESH", 0); put("POSITION_DATA", 10); put("PUNISH_ID", 4); put("PARAMS_ID", 4); }}, -1, Integer.MIN_VALUE));
    atlas.put("/appeal/edit", RouteMeta.build(RouteType.ACTIVITY, AppealEditDetailActivity.class, "/appeal/edit", "appeal", new java.util.HashMap<String, Integer>() {{put("POSITION_DATA", 10); put("PARAMS_ID", 4); put("TYPE", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/appeal/order", RouteMeta.build(RouteType.ACTIVITY, NewAppealOrderListActivity.class, "/appeal/order", "appeal", null, -1, Integer.MIN_VALUE));
    // Codes belong to the route, not to the key. PARAMS_ID is declared with 8 here against 4 on
    // the detail and edit routes, so a caller must match the route it targets.
    atlas.put("/appeal/order/detail", RouteMeta.build(RouteType.ACTIVITY, AppealOrderDetailActivity.class, "/appeal/order/detail", "appeal", new java.util.HashMap<String, Integer>() {{put("PARAMS_ID", 8); }}, -1, Integer.MIN_VALUE));
    // ORDER_WITHDRAWN_MEMO and PARAMS_ORDER_LIST both use code 9.
    atlas.put("/appeal/select", RouteMeta.build(RouteType.ACTIVITY, SelectAppealOrderListActivity.class, "/appeal/select", "appeal", new java.util.HashMap<String, Integer>() {{put("ORDER_WITHDRAWN_MEMO", 9); put("PARAMS_ORDER_LIST", 9); }}, -1, Integer.MIN_VALUE));
  }
}
