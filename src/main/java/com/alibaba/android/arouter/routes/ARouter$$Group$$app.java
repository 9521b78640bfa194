package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.torsavio.module.business.ui.activity.AdvertisementActivity;
import com.torsavio.module.business.ui.activity.MainActivity;
import com.torsavio.module.business.webview.WebViewActivity;

import java.util.Map;

/**
 * Routes for the "app" group (the sign-in flow's splash and secure-protocol screens are not in this
 * build: their rows are left out). The map key and the path argument are kept equal, since navigation
 * looks up the key.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/advertisement", RouteMeta.build(RouteType.ACTIVITY, AdvertisementActivity.class, "/app/advertisement", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/home", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/home", "app", null, -1, Integer.MIN_VALUE));
    // r_url and r_title are Strings (8) and r_page_from_type is an int (3). These codes decide how
    // URI query values are converted.
    atlas.put("/app/webview", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/app/webview", "app", new java.util.HashMap<String, Integer>() {{put("r_url", 8); put("r_title", 8); put("r_page_from_type", 3); }}, -1, Integer.MIN_VALUE));
  }
}
