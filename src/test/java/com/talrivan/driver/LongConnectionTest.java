/*
 * Checks the long TCP connection that MainActivity opens after sign-in. The first auth content is
 * the brand number, token and driver number joined by @. A successful bind starts
 * CheckOrderStatusIntentService, and heartbeats follow. A second bind replaces the connection.
 * When auth is refused, GetUserInfoIntentService starts instead and the order check never does.
 */
package com.talrivan.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.bralevex.library.baselibrary.config.ParamConfig;
import com.torsavio.module.basecommon.service.GetUserInfoIntentService;
import com.torsavio.module.basecommon.tcp.TcpUtil;
import com.torsavio.module.business.service.CheckOrderStatusIntentService;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After sign-in the home screen binds the long connection; the bind event and a refused auth. */
@RunWith(RobolectricTestRunner.class)
public class LongConnectionTest extends HomeRun {
    /**
     * Class names of every service started so far. They are kept across calls because each
     * getNextStartedService call takes its intent off the queue for good.
     */
    private final Set<String> services = new HashSet<>();

    private boolean serviceStarted(Class<?> type) {
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (i.getComponent() != null) services.add(i.getComponent().getClassName());
        }
        return services.contains(type.getName());
    }

    @Test
    public void bindsWithTheAuthContentKeepsTheHeartbeatAndChecksTheOrderOnBind() {
        openHome();
        assertTrue(StandIns.tcp.awaitConnected(5000));
        // With brand B and token T, the expected first auth content is B@T@10001.
        assertEquals(ParamConfig.INSTANCE.getBrandNo() + "@" + StandIns.backend.getToken() + "@10001",
                StandIns.tcp.getAuthContents().get(0));
        assertTrue(await(() -> serviceStarted(CheckOrderStatusIntentService.class)));
        // Eight seconds, longer than the shared limit, to give at least one heartbeat time to
        // arrive.
        assertTrue(StandIns.waitUntil(() -> StandIns.tcp.pingCount() > 0, 8000));
        // binding again replaces the connection rather than keeping a second one
        TcpUtil.Companion.getInstance().bind(app());
        // Two auths in total but a single live connection shows the first socket was dropped when
        // the second bound.
        assertTrue(StandIns.waitUntil(() -> StandIns.tcp.getAuthContents().size() == 2
                && StandIns.tcp.connectedCount() == 1, 8000));
    }

    @Test
    public void aRefusedAuthReloadsTheDriversInfo() {
        StandIns.tcp.setAuthAccepted(false);
        openHome();
        assertTrue(await(() -> serviceStarted(GetUserInfoIntentService.class)));
        assertTrue(!services.contains(CheckOrderStatusIntentService.class.getName()));
    }
}
