/*
 * Runs the self-test screen with location permissions, both location providers enabled and a
 * connected TCP link, so only the account check can fail. It also runs the heat-map screen against
 * seeded heat points and checks both the tip text and the drawn pixels. Native graphics mode makes
 * drawing into a bitmap produce real pixel colours.
 */
package com.dorrenor.module.personmodule;

import static com.talrivan.driver.StandIns.backend;
import static com.talrivan.driver.StandIns.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.widget.TextView;
import com.bralevex.library.AppState;
import com.bralevex.library.location.common.entity.VenusLocation;
import com.talrivan.driver.StandIns;
import com.talrivan.driver.StandInsRun;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.torsavio.module.basecommon.tcp.TcpUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The self test's four checks in order, one failing at the stand-in; the heat map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfTestAndHeatTest extends StandInsRun {
    @Before
    public void seed() {
        backend.reset();
        StandIns.signIn();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void checksRunInOrderAndAnAbnormalAccountFails() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Granting both permissions and enabling the GPS and network providers lets the location
        // check pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The TCP link is bound and awaited before the screen opens, so the network check can
        // pass. It is unbound at the end of the test.
        TcpUtil.Companion.getInstance().bind(app);
        assertTrue(waitUntil(() -> TcpUtil.Companion.getInstance().isConnected(), 5000));
        // This driverStatus value makes the account check report abnormal, which is the one
        // failing check in the result.
        backend.putDriverField("driverStatus", 3);

        Activity test = PersonRoutes.open("/person/selftest", p -> p);
        assertTrue(waitUntil(() -> text(test, R.id.tv_check_network).equals("网络连接：正常"), 6000));
        // The account check still waits after the network check passes, which shows the checks run
        // one after another rather than all at once.
        assertEquals("账号状态：等待检测", text(test, R.id.tv_check_account));
        assertTrue(waitUntil(() -> text(test, R.id.tv_check_location).equals("定位：正常"), 6000));
        assertTrue(waitUntil(() -> text(test, R.id.tv_check_account).equals("账号状态：异常"), 6000));
        // One abnormal check out of four gives the count of 1 in the summary.
        assertTrue(waitUntil(() -> text(test, R.id.tv_self_test_result).equals("检测完成，1项异常"), 6000));
        assertEquals("出车状态：正常", text(test, R.id.tv_check_work_status));
        TcpUtil.Companion.getInstance().unbind(app);
    }

    @Test
    public void heatPointsFromTheStandInAreDrawnOnTheMap() throws Exception {
        VenusLocation here = new VenusLocation();
        here.setLatitude(39.90);
        here.setLongitude(116.40);
        // The saved location is the centre of the heat request. The last call's lat parameter is
        // therefore sent as 39.9.
        AppState.getInstance().saveLocation(here);
        // Two points, with weights 10 and 4, make the tip count 2 zones.
        backend.addHeatPoint(39.90, 116.40, 10);
        backend.addHeatPoint(39.91, 116.41, 4);

        HeatOverlayTencentActivity heat = PersonRoutes.open("/person/heat_overlay", p -> p);
        // The update time is matched only as two digits, a colon and two digits, because it
        // depends on when the test runs.
        assertTrue(waitUntil(() -> text(heat, R.id.tv_heat_tips).matches("更新于 \\d\\d:\\d\\d，共 2 处热区"), 5000));
        assertEquals("39.9", backend.calls().get(backend.calls().size() - 1).query.get("lat"));
        MapView map = heat.getMapView();
        Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(bitmap));
        float[] centre = map.toScreen(new LatLng(39.90, 116.40));
        // The pixel at the screen position of the point with weight 10 must be drawn in rgb(255,
        // 80, 0).
        assertEquals(Color.rgb(255, 80, 0), bitmap.getPixel((int) centre[0], (int) centre[1]));

        backend.reset();
        // After reset no points remain, so a second screen shows the no-heat-zone tip.
        HeatOverlayTencentActivity empty = PersonRoutes.open("/person/heat_overlay", p -> p);
        assertTrue(waitUntil(() -> text(empty, R.id.tv_heat_tips).equals("附近暂无订单热区"), 5000));
    }
}
