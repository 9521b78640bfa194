/*
 * Indexes three provider classes by the fully qualified name of the interface each one serves, so
 * the router can find a provider by type instead of by path. The LoginProvider and
 * ILocationProvider rows repeat the path and group registered in the login_ and location group
 * files.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.torsavio.module.basecommon.router.DegradeServiceImpl;
import com.torsavio.module.basecommon.router.LocationProviderImpl;
import com.torsavio.module.basecommon.router.LoginProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$basecommon implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.bralevex.library.login.provider.LoginProvider", RouteMeta.build(RouteType.PROVIDER, LoginProviderImpl.class, "/login_/provider", "login_", null, -1, Integer.MIN_VALUE));
    // This row is keyed by the router's own DegradeService interface, which the router looks up
    // when a navigation finds no route. Its path "/xxx/xxx" sits in group "xxx", which the
    // basecommon root index lists.
    providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl.class, "/xxx/xxx", "xxx", null, -1, Integer.MIN_VALUE));
    providers.put("com.bralevex.library.activity.rpc.ILocationProvider", RouteMeta.build(RouteType.PROVIDER, LocationProviderImpl.class, "/location/current_location", "location", null, -1, Integer.MIN_VALUE));
  }
}
