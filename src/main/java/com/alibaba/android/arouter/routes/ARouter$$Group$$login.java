/*
 * Registers the four "login" screens. Two of them declare extras and two pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bralevex.library.login.InputMobileActivity;
import com.bralevex.library.login.LoginActivity;
import com.bralevex.library.login.RegisterActivity;
import com.bralevex.library.login.UpdateMobileActivity;

import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The code route declares four extras: captcha_app_id, captcha_data and mobile with code 8,
    // and IS_UPDATE_MOBILE with code 0.
    atlas.put("/login/code", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/code", "login", new java.util.HashMap<String, Integer>() {{put("captcha_app_id", 8); put("captcha_data", 8); put("IS_UPDATE_MOBILE", 0); put("mobile", 8); }}, -1, Integer.MIN_VALUE));
    // The mobile route declares only mobile, with the same code 8 it has on /login/code.
    atlas.put("/login/mobile", RouteMeta.build(RouteType.ACTIVITY, InputMobileActivity.class, "/login/mobile", "login", new java.util.HashMap<String, Integer>() {{put("mobile", 8); }}, -1, Integer.MIN_VALUE));
    // Register passes null for extras, so no typed extra is declared for it.
    atlas.put("/login/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/login/register", "login", null, -1, Integer.MIN_VALUE));
    atlas.put("/login/updateMobile", RouteMeta.build(RouteType.ACTIVITY, UpdateMobileActivity.class, "/login/updatemobile", "login", null, -1, Integer.MIN_VALUE));
  }
}
