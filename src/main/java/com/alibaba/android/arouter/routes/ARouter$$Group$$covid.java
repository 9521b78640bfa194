/*
 * Registers four "covid" screens. Three of them declare extras, and the commitment route passes
 * null, so the router holds no typed extras for it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bralevex.library.covid.CommitmentActivity;
import com.bralevex.library.covid.CovidReportDetail;
import com.bralevex.library.covid.CovidReportEdit;
import com.bralevex.library.covid.CovidReportFinishActivity;

import java.util.Map;

public class ARouter$$Group$$covid implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every row passes -1 and Integer.MIN_VALUE as the priority and extra arguments of
    // RouteMeta.build.
    atlas.put("/covid/commitment", RouteMeta.build(RouteType.ACTIVITY, CommitmentActivity.class, "/covid/commitment", "covid", null, -1, Integer.MIN_VALUE));
    // The detail and result routes both declare EXTRA_DATA with code 8, so one extras map fits
    // either route.
    atlas.put("/covid/detail", RouteMeta.build(RouteType.ACTIVITY, CovidReportDetail.class, "/covid/detail", "covid", new java.util.HashMap<String, Integer>() {{put("EXTRA_DATA", 8); }}, -1, Integer.MIN_VALUE));
    // The edit route takes two extras: EXTRA_REPORT_TYPE with code 8 and EXTRA_AGAIN with code 0.
    atlas.put("/covid/edit", RouteMeta.build(RouteType.ACTIVITY, CovidReportEdit.class, "/covid/edit", "covid", new java.util.HashMap<String, Integer>() {{put("EXTRA_REPORT_TYPE", 8); put("EXTRA_AGAIN", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/covid/result", RouteMeta.build(RouteType.ACTIVITY, CovidReportFinishActivity.class, "/covid/result", "covid", new java.util.HashMap<String, Integer>() {{put("EXTRA_DATA", 8); }}, -1, Integer.MIN_VALUE));
  }
}
