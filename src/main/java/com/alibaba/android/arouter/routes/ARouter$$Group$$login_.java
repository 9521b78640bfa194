/*
 * Registers the one route of the "login_" group, a PROVIDER that maps "/login_/provider" to
 * LoginProviderImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavio.module.basecommon.router.LoginProviderImpl;

import java.util.Map;

public class ARouter$$Group$$login_ implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The LoginProvider entry in the basecommon provider index repeats this path and group, so the
    // two rows must change together.
    atlas.put("/login_/provider", RouteMeta.build(RouteType.PROVIDER, LoginProviderImpl.class, "/login_/provider", "login_", null, -1, Integer.MIN_VALUE));
  }
}
