/*
 * Checks that the Application declared in the manifest starts up, wires dependency injection
 * through ServiceLocator and gives an LxApi that reaches StandIns.backend. Driver fields are
 * seeded first, then the real API call is read back synchronously, and finally the test checks how
 * long each registered object lives.
 */
package com.talrivan.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bralevex.library.MainViewModel;
import com.bralevex.library.ServiceLocator;
import com.bralevex.library.baselibrary.base.BaseApplication;
import com.bralevex.library.baselibrary.entity.UserEntity;
import com.torsavio.module.basecommon.LxApi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application from the manifest wires Koin through AppModules; LxApi reaches the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends StandInsRun {
    @Test
    public void applicationWiresKoinAndLxApiReachesTheStandIn() {
        // Robolectric creates the Application named in the manifest, so this check fails if the
        // manifest names another class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DriverApplication);
        // BaseApplication keeps a static application context, and it must be the very instance
        // that Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getAppContext());
        // The fields are seeded before the call, so the driver/info reply carries exactly these
        // values.
        StandIns.backend.putDriverField("name", "张师傅");
        StandIns.backend.putDriverField("carNo", "京A12345");

        LxApi api = ServiceLocator.get(LxApi.class);
        // blockingFirst waits on the Rx stream for its first reply, so the following assertions
        // need no polling.
        UserEntity driver = api.getDriverInfo().blockingFirst().getData();

        assertEquals("张师傅", driver.getName());
        assertEquals("京A12345", driver.getCarNo());
        // Exactly one driver/info call shows that the reply came from the backend and not from a
        // cache.
        assertEquals(1, StandIns.backend.callCount("driver/info"));
        // AppModules: one LxApi for all (single), a new MainViewModel per request (factory)
        assertSame(api, ServiceLocator.get(LxApi.class));
        // Two lookups of MainViewModel must give different objects, while LxApi above is shared.
        assertNotSame(ServiceLocator.get(MainViewModel.class), ServiceLocator.get(MainViewModel.class));
    }
}
