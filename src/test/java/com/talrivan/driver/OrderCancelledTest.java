/*
 * Covers a cancel pushed over TCP while the driver is on an order and MainActivity is open. The
 * order held by DriverManager is cleared and an OrderCancelledProcessingEvent with the order
 * number is posted. The push is acked and its message spoken, and the driver goes back to taking
 * orders with one start call. A subscriber registered for the test records the events and is
 * always unregistered in finally.
 */
package com.talrivan.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bralevex.library.DriverManager;
import com.torsavio.module.basecommon.event.OrderCancelledProcessingEvent;
import com.torsavio.module.business.R;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.BackendStandIn;

/** A cancel pushed while home clears the held order, posts the processing event and speaks the message. */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelledTest extends HomeRun {
    public static class Processing {
        final List<OrderCancelledProcessingEvent> got = new ArrayList<>();

        @Subscribe
        public void on(OrderCancelledProcessingEvent e) {
            got.add(e);
        }
    }

    @Test
    public void aPushedCancelClearsTheOrderPostsProcessingAndSpeaks() {
        StandIns.backend.setWorkStatus(BackendStandIn.WORK_ON_SERVICE);
        StandIns.backend.setCurrentOrder(BackendStandIn.order("O3001", "10001", 1, "西单", "望京", "8.0"));
        Processing processing = new Processing();
        EventBus.getDefault().register(processing);
        try {
            openHome();
            // The order, the TTS config call and the TCP connection must all be in place, so the
            // push below meets a fully started home screen.
            assertTrue(await(() -> DriverManager.instance().currentOrder() != null
                    && StandIns.backend.callCount("driver/tts/config") == 1 && StandIns.tcp.connectedCount() == 1));

            StandIns.backend.setCurrentOrder(null); // the passenger cancelled on the server
            // true asks for an ack, and the returned id is checked with isAcked below.
            String id = StandIns.tcp.push(-104,
                    "{\"orderNo\":\"O3001\",\"message\":\"尾号1234的乘客已取消订单\",\"status\":9}", true);

            assertTrue(await(() -> !processing.got.isEmpty()));
            assertNull(DriverManager.instance().currentOrder());
            assertEquals("O3001", processing.got.get(0).getOrderNo());
            assertTrue(StandIns.tcp.isAcked(id));
            // The tail number 1234 is spoken digit by digit, so the expected text spells out each
            // digit.
            assertTrue(await(() -> BackgroundRestoreTest.spoken().contains("尾号一二三四的乘客已取消订单")));
            // Home on top: the driver goes back to taking orders (the face check needs none here).
            assertTrue(await(() -> "听单中".equals(text(home, R.id.tv_work_status))));
            // Exactly one start call: returning to work happens once per cancel.
            assertEquals(1, StandIns.backend.callCount("driver/work/start"));
        } finally {
            EventBus.getDefault().unregister(processing);
        }
    }
}
