/*
 * Maps the accident and order group names to their group classes. A path's first segment, such as
 * "order" in "/order/detail", selects the entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$ordermodule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("accident", ARouter$$Group$$accident.class);
    routes.put("order", ARouter$$Group$$order.class);
  }
}
