package com.talrivan.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.bralevex.library.DriverManager;
import com.dorrenor.ordermodule.dialog.ContinuousAssignOrderDialog;
import com.dorrenor.ordermodule.dialog.GrabOrderDialog;
import com.dorrenor.ordermodule.dialog.OrdersDialog;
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

/** J9: each push type that PushMsgManager handles, sent by the TCP stand-in, does what its branch says. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest extends HomeRun {
    public static class Wallet {
        int count;

        @Subscribe
        public void on(WalletReceivedEvent e) {
            count++;
        }
    }

    private static final String ORDER =
            "{\"orderNo\":\"%s\",\"driverNo\":\"10001\",\"orderStatus\":1,\"startAddr\":\"西直门\",\"endAddr\":\"国贸\",\"distance\":\"1.5\"}";

    private boolean dialogOf(Class<?> type) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && type.isInstance(d);
    }

    @Test
    public void dispatchNewOrderLinkedWalletStsAndUnknownPushes() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Wallet wallet = new Wallet();
        EventBus.getDefault().register(wallet);
        try {
            openHome();
            assertTrue(await(() -> "出车".equals(text(home, R.id.btn_work_status)) && StandIns.tcp.connectedCount() == 1));

            String dispatch = StandIns.tcp.push(-101, String.format(ORDER, "O4001"), true);
            assertTrue(await(() -> dialogOf(GrabOrderDialog.class)));
            assertTrue(StandIns.tcp.isAcked(dispatch));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            TcpStandIn.Packet status = StandIns.tcp.awaitReceived(TcpStandIn.TYPE_ORDER_STATUS, 5000);
            assertTrue(status.body.contains("\"status\":104") && status.body.contains("O4001"));

            StandIns.tcp.push(-116, String.format(ORDER, "O4002"), false);
            assertTrue(await(() -> dialogOf(ContinuousAssignOrderDialog.class)));
            ShadowDialog.getLatestDialog().dismiss();

            StandIns.tcp.push(-102, String.format(ORDER, "O4003"), false);
            assertTrue(await(() -> dialogOf(OrdersDialog.class)));
            assertEquals("O4003", DriverManager.instance().currentOrder().getOrderNo());

            StandIns.tcp.push(-106, "{}", false);
            assertTrue(await(() -> wallet.count == 1));

            int sts = StandIns.backend.callCount("oss/sts");
            StandIns.tcp.push(-118, "{\"provider\":\"tencent\"}", false);
            assertTrue(await(() -> StandIns.backend.callCount("oss/sts") > sts));

            String unknown = StandIns.tcp.push(-4242, "{}", true);
            assertTrue(await(() -> StandIns.tcp.isAcked(unknown)));
            assertTrue(dialogOf(OrdersDialog.class));
        } finally {
            EventBus.getDefault().unregister(wallet);
        }
    }
}
