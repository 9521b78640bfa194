/*
 * Maps four group names to their group classes. The router instantiates a group class and calls
 * its loadInto only when a path in that group is first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$activity implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("activity", ARouter$$Group$$activity.class);
    routes.put("integral", ARouter$$Group$$integral.class);
    routes.put("map", ARouter$$Group$$map.class);
    routes.put("my", ARouter$$Group$$my.class);
  }
}
