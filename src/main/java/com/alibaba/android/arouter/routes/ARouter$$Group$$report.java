/*
 * Registers the list, detail and edit screens of the "report" group, which have one, one and no
 * typed extras respectively.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bralevex.library.order.report.ReportDetailActivity;
import com.bralevex.library.order.report.ReportEditActivity;
import com.bralevex.library.order.report.ReportListActivity;

import java.util.Map;

public class ARouter$$Group$$report implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The detail route declares EXTRA_REPORT_DATA with code 8.
    atlas.put("/report/detail", RouteMeta.build(RouteType.ACTIVITY, ReportDetailActivity.class, "/report/detail", "report", new java.util.HashMap<String, Integer>() {{put("EXTRA_REPORT_DATA", 8); }}, -1, Integer.MIN_VALUE));
    // The edit route declares EXTRA_ORDER_DATA with code 10, the same key and code as
    // /accident/report/edit, so callers can build one extras map for either edit screen.
    atlas.put("/report/edit", RouteMeta.build(RouteType.ACTIVITY, ReportEditActivity.class, "/report/edit", "report", new java.util.HashMap<String, Integer>() {{put("EXTRA_ORDER_DATA", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/report/list", RouteMeta.build(RouteType.ACTIVITY, ReportListActivity.class, "/report/list", "report", null, -1, Integer.MIN_VALUE));
  }
}
