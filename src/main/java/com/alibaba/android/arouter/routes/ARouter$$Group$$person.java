/*
 * Registers nine "person" routes, each binding a path under "/person/" to an Activity class.
 * Routes with no typed extras pass null. The routes that do declare extras pass a map from extra
 * key to integer type code, which the router keeps with the route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dorrenor.module.personmodule.BillDailyActivity;
import com.dorrenor.module.personmodule.BindAliPayActivity;
import com.dorrenor.module.personmodule.HeatOverlayTencentActivity;
import com.dorrenor.module.personmodule.PersonalCenterActivity;
import com.dorrenor.module.personmodule.SelfTestActivity;
import com.dorrenor.module.personmodule.WalletDetailActivity;
import com.dorrenor.module.personmodule.WalletListActivity;
import com.dorrenor.module.personmodule.WithdrawDetailActivity;
import com.dorrenor.module.personmodule.ModeSettingActivity;

import java.util.Map;

/**
 * Routes for the "person" group (the screens present in this build). Only walletdetail and withdrawdetail declare
 * typed extras; every other route passes null.
 */
public class ARouter$$Group$$person implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each row puts a key that matches its path argument exactly. Every path starts with
    // "/person/", which places it in this group.
    atlas.put("/person/billdaily", RouteMeta.build(RouteType.ACTIVITY, BillDailyActivity.class, "/person/billdaily", "person", null, -1, Integer.MIN_VALUE));
    atlas.put("/person/bindalipay", RouteMeta.build(RouteType.ACTIVITY, BindAliPayActivity.class, "/person/bindalipay", "person", null, -1, Integer.MIN_VALUE));
    atlas.put("/person/center", RouteMeta.build(RouteType.ACTIVITY, PersonalCenterActivity.class, "/person/center", "person", null, -1, Integer.MIN_VALUE));
    // Paths that join words use an underscore, as heat_overlay and mode_setting do, while the
    // others run words together. A caller must spell the path exactly as written.
    atlas.put("/person/heat_overlay", RouteMeta.build(RouteType.ACTIVITY, HeatOverlayTencentActivity.class, "/person/heat_overlay", "person", null, -1, Integer.MIN_VALUE));
    atlas.put("/person/selftest", RouteMeta.build(RouteType.ACTIVITY, SelfTestActivity.class, "/person/selftest", "person", null, -1, Integer.MIN_VALUE));
    // Wallet detail takes three extras: isUnPay and is_income with code 0, and ID with code 8. The
    // key spellings differ in style and must be used exactly as written.
    atlas.put("/person/walletdetail", RouteMeta.build(RouteType.ACTIVITY, WalletDetailActivity.class, "/person/walletdetail", "person", new java.util.HashMap<String, Integer>() {{put("isUnPay", 0); put("ID", 8); put("is_income", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/person/walletlist", RouteMeta.build(RouteType.ACTIVITY, WalletListActivity.class, "/person/walletlist", "person", null, -1, Integer.MIN_VALUE));
    // Withdraw detail pairs withdrawNo with code 8 and show_button with code 0, the same code
    // split as on the wallet detail route.
    atlas.put("/person/withdrawdetail", RouteMeta.build(RouteType.ACTIVITY, WithdrawDetailActivity.class, "/person/withdrawdetail", "person", new java.util.HashMap<String, Integer>() {{put("withdrawNo", 8); put("show_button", 0); }}, -1, Integer.MIN_VALUE));
    // This route is put last, but the order of the puts has no effect on lookup because each key
    // is distinct.
    atlas.put("/person/mode_setting", RouteMeta.build(RouteType.ACTIVITY, ModeSettingActivity.class, "/person/mode_setting", "person", null, -1, Integer.MIN_VALUE));
  }
}
