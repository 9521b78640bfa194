/*
 * Registers the single "accident" route, mapping "/accident/report/edit" to AccidentEditAct when
 * the router loads this group into its path table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorrenor.ordermodule.accident.AccidentEditAct;

import java.util.Map;

public class ARouter$$Group$$accident implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The extras map declares one key, EXTRA_ORDER_DATA, with type code 10, which is the same key
    // and code as the report edit route.
    atlas.put("/accident/report/edit", RouteMeta.build(RouteType.ACTIVITY, AccidentEditAct.class, "/accident/report/edit", "accident", new java.util.HashMap<String, Integer>() {{put("EXTRA_ORDER_DATA", 10); }}, -1, Integer.MIN_VALUE));
  }
}
