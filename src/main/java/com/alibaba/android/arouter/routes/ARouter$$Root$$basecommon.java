/*
 * Maps the location, login_ and xxx group names to their group classes. These are the same groups
 * that the basecommon provider index points into.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$basecommon implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("location", ARouter$$Group$$location.class);
    routes.put("login_", ARouter$$Group$$login_.class);
    routes.put("xxx", ARouter$$Group$$xxx.class);
  }
}
