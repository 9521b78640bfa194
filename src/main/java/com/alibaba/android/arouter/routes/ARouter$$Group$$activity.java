/*
 * Registers three screens of the "activity" group into the router's path table. None of them
 * declares typed extras, so each passes null for the extras map, and each is reached through the
 * "activity" entry of the activity root index.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.bralevex.library.activity.ui.detail.ActivityDetailActivity;
import com.bralevex.library.activity.ui.list.ActivityListActivity;
import com.bralevex.library.activity.ui.rank.ActivityRankActivity;

import java.util.Map;

public class ARouter$$Group$$activity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key is a full path whose first segment is the group name. Map.put replaces any earlier
    // entry under the same key, so the keys must stay distinct.
    atlas.put("/activity/detail", RouteMeta.build(RouteType.ACTIVITY, ActivityDetailActivity.class, "/activity/detail", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/list", RouteMeta.build(RouteType.ACTIVITY, ActivityListActivity.class, "/activity/list", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/rank", RouteMeta.build(RouteType.ACTIVITY, ActivityRankActivity.class, "/activity/rank", "activity", null, -1, Integer.MIN_VALUE));
  }
}
