/*
 * Sends each push type over the TCP connection of an open MainActivity and checks what it leads
 * to. Order pushes show the grab, continuous-assign and order dialogs. A wallet push posts
 * WalletReceivedEvent, a -118 push fetches oss/sts again, and an unknown type is still acked. The
 * order-event pushes are recorded by a subscriber in arrival order and compared as a whole list.
 * Subscribers are registered before openHome and unregistered in finally, so later tests never see
 * them.
 */
package com.talrivan.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.bralevex.library.DriverManager;
import com.dorrenor.ordermodule.dialog.ContinuousAssignOrderDialog;
import com.dorrenor.ordermodule.dialog.GrabOrderDialog;
import com.dorrenor.ordermodule.dialog.OrdersDialog;
import com.bralevex.library.baselibrary.event.TokenExpiredEvent;
import com.torsavio.module.basecommon.entity.UpdatePassengerPhoneEntity;
import com.torsavio.module.basecommon.event.ConversationMsgEvent;
import com.torsavio.module.basecommon.event.LinkedOrderCancelledEvent;
import com.torsavio.module.basecommon.event.ModifyDestinationEvent;
import com.torsavio.module.basecommon.event.OrderCancelledEvent;
import com.torsavio.module.basecommon.event.OrderRefreshEvent;
import com.torsavio.module.basecommon.event.RelayOrderEvent;
import com.torsavio.module.basecommon.event.WalletReceivedEvent;
import com.torsavio.module.business.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import standin.TcpStandIn;

/** Each push type that PushMsgManager handles, sent by the TCP stand-in, does what its branch says. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest extends HomeRun {
    public static class Wallet {
        int count;

        @Subscribe
        public void on(WalletReceivedEvent e) {
            count++;
        }
    }

    public static class Posted {
        /**
         * Copy-on-write, so the test can poll the size and compare the list while events may still
         * be added.
         */
        final java.util.List<Object> events = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Subscribe
        public void on(UpdatePassengerPhoneEntity e) { events.add(e); }
        @Subscribe
        public void on(ConversationMsgEvent e) { events.add(e); }
        @Subscribe
        public void on(ModifyDestinationEvent e) { events.add(e); }
        @Subscribe
        public void on(OrderCancelledEvent e) { events.add(e); }
        /**
         * Refresh and linked-cancel events are stored as fixed strings, so the expected list needs
         * no equality on those event types.
         */
        @Subscribe
        public void on(OrderRefreshEvent e) { events.add("refresh"); }
        @Subscribe
        public void on(LinkedOrderCancelledEvent e) { events.add("linked cancelled"); }
        @Subscribe
        public void on(RelayOrderEvent e) { events.add(e); }
        @Subscribe
        public void on(TokenExpiredEvent e) { events.add(e); }
    }

    /**
     * Template for order bodies; %s takes the order number.
     */
    private static final String ORDER =
            "{\"orderNo\":\"%s\",\"driverNo\":\"10001\",\"orderStatus\":1,\"startAddr\":\"西直门\",\"endAddr\":\"国贸\",\"distance\":\"1.5\"}";

    private boolean dialogOf(Class<?> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts, and only while it is showing, so a dialog covered by a
        // later push no longer matches.
        return d != null && d.isShowing() && type.isInstance(d);
    }

    @Test
    public void dispatchNewOrderLinkedWalletStsAndUnknownPushes() {
        // Every media source reports a 500 ms duration with no preparation delay, so the sound a
        // push plays can prepare and finish under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Wallet wallet = new Wallet();
        EventBus.getDefault().register(wallet);
        try {
            openHome();
            // The driver is offline here, since the start button shows its start label.
            assertTrue(await(() -> "出车".equals(text(home, R.id.btn_work_status)) && StandIns.tcp.connectedCount() == 1));

            String dispatch = StandIns.tcp.push(-101, String.format(ORDER, "O4001"), true);
            assertTrue(await(() -> dialogOf(GrabOrderDialog.class)));
            assertTrue(StandIns.tcp.isAcked(dispatch));
            // Confirming the grab must send an order status message with status 104 for O4001.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            TcpStandIn.Packet status = StandIns.tcp.awaitReceived(TcpStandIn.TYPE_ORDER_STATUS, 5000);
            assertTrue(status.body.contains("\"status\":104") && status.body.contains("O4001"));

            StandIns.tcp.push(-116, String.format(ORDER, "O4002"), false);
            assertTrue(await(() -> dialogOf(ContinuousAssignOrderDialog.class)));
            // Dismissed so that the next check finds the order dialog rather than this one.
            ShadowDialog.getLatestDialog().dismiss();

            StandIns.tcp.push(-102, String.format(ORDER, "O4003"), false);
            assertTrue(await(() -> dialogOf(OrdersDialog.class)));
            // A -102 push also makes its order DriverManager's current order.
            assertEquals("O4003", DriverManager.instance().currentOrder().getOrderNo());

            StandIns.tcp.push(-106, "{}", false);
            assertTrue(await(() -> wallet.count == 1));

            // The count before the push is the baseline; any later oss/sts call shows the -118
            // push was handled.
            int sts = StandIns.backend.callCount("oss/sts");
            StandIns.tcp.push(-118, "{\"provider\":\"tencent\"}", false);
            assertTrue(await(() -> StandIns.backend.callCount("oss/sts") > sts));

            String unknown = StandIns.tcp.push(-4242, "{}", true);
            assertTrue(await(() -> StandIns.tcp.isAcked(unknown)));
            // The unknown type is acked but opens nothing: the order dialog is still the latest
            // one shown.
            assertTrue(dialogOf(OrdersDialog.class));
        } finally {
            EventBus.getDefault().unregister(wallet);
        }
    }

    /** The order-event pushes post what their bodies say; a reassignment while online is acked; a token expiry counts only for this session's token. */
    @Test
    public void orderEventPushesPostTheirEvents() {
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        try {
            // Work status 1 puts the driver online before the -111 push.
            StandIns.backend.setWorkStatus(1);
            openHome();
            assertTrue(await(() -> "听单中".equals(text(home, R.id.tv_work_status)) && StandIns.tcp.connectedCount() == 1));

            StandIns.tcp.push(-111, String.format(ORDER, "O4101"), false);
            // The ack is the first order status message, for O4101 with status 104, and no grab
            // dialog opens for it.
            assertTrue(await(() -> !StandIns.tcp.getReceived(TcpStandIn.TYPE_ORDER_STATUS).isEmpty()));
            TcpStandIn.Packet ack = StandIns.tcp.getReceived(TcpStandIn.TYPE_ORDER_STATUS).get(0);
            assertTrue(ack.body.contains("\"status\":104") && ack.body.contains("O4101"));
            assertTrue(!dialogOf(GrabOrderDialog.class));

            StandIns.tcp.push(-113, "{\"passengerVirtualMobile\":\"17000001234\",\"passengerName\":\"王先生\",\"orderNo\":\"O4101\"}", false);
            StandIns.tcp.push(-115, "{\"eventType\":1,\"orderNo\":\"O4101\",\"driverNo\":\"10001\"}", false);
            StandIns.tcp.push(-114, "{\"orderNo\":\"O4101\",\"title\":\"目的地已修改\",\"message\":\"新目的地：国贸\",\"voiceText\":\"乘客修改了目的地\"}", false);
            StandIns.tcp.push(-104, "{\"orderNo\":\"O4101\",\"message\":\"乘客已取消订单\",\"status\":9}", false);
            StandIns.tcp.push(-103, "{}", false);
            StandIns.tcp.push(-117, "{}", false);
            StandIns.tcp.push(-112, "{\"orderNo\":\"O4102\"}", false);
            // This -105 carries a token from another session and must post nothing; only the next
            // one, with the current token, yields the TokenExpiredEvent.
            StandIns.tcp.push(-105, "{\"token\":\"an-earlier-login\",\"msg\":\"x\"}", false);
            StandIns.tcp.push(-105, "{\"token\":\"" + StandIns.backend.getToken() + "\",\"msg\":\"账号在其他设备登录\"}", false);
            // Eight events are expected, so waiting for nine runs the full 15 s unless an extra
            // one arrives, such as a TokenExpiredEvent for the earlier token, which would then
            // fail the comparison.
            StandIns.waitUntil(() -> posted.events.size() >= 9, 15000);
            // Events are compared in send order: -113 phone, -115 conversation, -114 destination,
            // -104 cancel, -103 refresh, -117 linked cancel, -112 relay, then the matching -105.
            assertEquals(java.util.Arrays.asList(
                    new UpdatePassengerPhoneEntity("17000001234", "王先生", "O4101"),
                    new ConversationMsgEvent(1, "O4101", "10001", null),
                    new ModifyDestinationEvent("O4101", "目的地已修改", "新目的地：国贸", "乘客修改了目的地"),
                    new OrderCancelledEvent("O4101", "乘客已取消订单", 9), "refresh", "linked cancelled",
                    new RelayOrderEvent("O4102"), new TokenExpiredEvent(true, "账号在其他设备登录")), posted.events);
            // The destination push's voiceText is spoken as sent, and the linked cancel speaks a
            // fixed message, since its body is empty.
            assertTrue(await(() -> BackgroundRestoreTest.spoken().containsAll(java.util.Arrays.asList("乘客修改了目的地", "连环派订单已取消"))));
        } finally {
            EventBus.getDefault().unregister(posted);
        }
    }
}
