/*
 * Points ARouter at the class that lists the "person" group's routes, keyed by that group name;
 * loadInto adds only this one entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** The route groups of the person module. */
public class ARouter$$Root$$personmodule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("person", ARouter$$Group$$person.class);
  }
}
