/*
 * Tests the home screen's content: messages and their badge, tools, adverts, the income summary
 * and the navigation setting for the driver's city, and also the tired state and the refresh that
 * MainAction asks for. Each test seeds StandIns.backend and any saved local state, opens home, and
 * waits until the presenter has set itself up, which shows as exactly one driver/tts/config call.
 * The home screen and its RecyclerViews are then checked against the seeded data, and EventBus
 * posts drive the later changes.
 */
package com.talrivan.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.BackendStandIn.ad;
import static standin.BackendStandIn.tool;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.bralevex.library.AppState;
import com.bralevex.library.DriverManager;
import com.bralevex.library.location.common.entity.VenusLocation;
import com.bralevex.library.util.storage.SPUtil;
import com.torsavio.module.basecommon.config.NavSettingConfig;
import com.torsavio.module.basecommon.config.NavType;
import com.torsavio.module.basecommon.event.MainAction;
import com.torsavio.module.basecommon.event.TiredEvent;
import com.torsavio.module.basecommon.event.UnreadMessageUpdateEvent;
import com.torsavio.module.business.R;
import com.torsavio.module.business.ui.activity.AdvertisementActivity;
import java.time.Duration;
import java.util.Arrays;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Messages and badge, tools and a tap on one, adverts, summary, the navigation setting for the city; the tired state and the refresh MainAction asks for. */
@RunWith(RobolectricTestRunner.class)
public class HomeContentTest extends HomeRun {

    /**
     * Gives 0 when no adapter is attached yet, so a wait can begin before the list has been wired
     * up.
     */
    private int items(int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) home.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * One tts-config call is taken as the sign that the home presenter has finished its startup
     * requests.
     */
    private boolean presenterListening() {
        return StandIns.backend.callCount("driver/tts/config") == 1;
    }

    @Test
    public void showsMessagesToolsAdvertsSummaryAndTheUnreadBadge() {
        // Two messages are seeded, but the list is expected to show one, the second, which the
        // visible-text check below confirms.
        StandIns.backend.addMessage("安全提醒", "雨天路滑，请减速慢行。");
        StandIns.backend.addMessage("冲单奖励", "今晚18点至22点完成5单奖励30元。");
        StandIns.backend.setTools(Arrays.asList(tool("行程订单", null, "/order/list", 1),
                tool("我的钱包", null, "/person/walletlist", 2), tool("帮助中心", null, "https://m.example/help", 3),
                tool("车辆管理", null, "/person/car", 4), tool("服务分", null, "/person/score", 5)));
        // the navigation of other apps is not allowed in the driver's city: the saved setting turns to the app's own
        VenusLocation here = new VenusLocation();
        // A saved location in city 110100 is what the navigation check uses to look up that city
        // on the backend.
        here.setCityCode("110100");
        AppState.getInstance().saveLocation(here);
        NavSettingConfig nav = new NavSettingConfig();
        nav.setNavType(NavType.BAIDU);
        // The Baidu setting is saved first, so that the backend's refusal for the city can visibly
        // switch it to the app's own navigation.
        SPUtil.saveObject("nav_setting_config", nav);
        StandIns.backend.setNavigationEnabled("110100", false);
        // Type 3 feeds the banner on the home screen, and type 2 is the delayed popup advert
        // checked below.
        StandIns.backend.setAds(3, Arrays.asList(ad(null, "https://m.example/banner", true, true)));
        StandIns.backend.setAds(2, Arrays.asList(ad(null, "https://m.example/popup", false, true)));
        // The first two values appear on screen as the order count and the income.
        StandIns.backend.setSummary(4, "52.80", 95);
        openHome();

        assertTrue(await(() -> items(R.id.rv_tools) == 5 && items(R.id.rv_message_list) == 1
                && "4".equals(text(home, R.id.tv_order_count)) && presenterListening()));
        assertTrue(await(() -> StandIns.visibleTexts(home.getWindow().getDecorView()).contains("冲单奖励")));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_banner).getVisibility());
        assertEquals("52.80", text(home, R.id.tv_income));

        // Moves the looper on by 1.6 seconds, so the delayed popup advert can fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // the delayed advert (type 2) opens the advert screen
        assertTrue(await(() -> {
            // peek leaves the Intent in the queue, and the later getNextStartedActivity takes it
            // off so the tool tap's launch comes next.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && AdvertisementActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        // Exactly two ads calls are made, one for the banner and one for the popup.
        assertEquals(2, StandIns.backend.callCount("ads"));
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ((RecyclerView) home.findViewById(R.id.rv_tools)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("com.dorrenor.module.personmodule.WalletListActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Moves time on again, so the delayed navigation-setting check runs and saves the new
        // type.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(await(() -> SPUtil.getObject("nav_setting_config", NavSettingConfig.class).getNavType() == NavType.INSIDE));

        // A new-message flag followed by the update event shows the badge, and opening the message
        // area hides it again.
        DriverManager.instance().messageState().setNewMessageType(true);
        EventBus.getDefault().post(new UnreadMessageUpdateEvent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.v_message_badge).getVisibility());
        home.findViewById(R.id.layout_message).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.v_message_badge).getVisibility());
    }

    @Test
    public void afterTiredEventTheNextStopShowsTheTiredTips() {
        StandIns.backend.setWorkStatus(1);
        StandIns.backend.setTired(true, 240, 20, null);
        openHome();
        assertTrue(await(() -> "听单中".equals(text(home, R.id.tv_work_status)) && presenterListening()));

        // The tired event must be posted before the stop, so that the stop that follows shows the
        // tired tips.
        EventBus.getDefault().post(new TiredEvent());
        EventBus.getDefault().post(new MainAction(MainAction.Action.ACTION_STOP));

        assertTrue(await(() -> home.findViewById(R.id.tv_tired_tips).getVisibility() == View.VISIBLE));
        // The stop also sets the backend to work status 0 and makes exactly one driver/tired call.
        assertEquals(0, StandIns.backend.getWorkStatus());
        assertEquals(1, StandIns.backend.callCount("driver/tired"));
        assertEquals("已收车", text(home, R.id.tv_work_status));
    }

    @Test
    public void refreshHomeReloadsTheWorkStateAndResumesWork() {
        // Location permission is needed for the refresh to start work.
        grantLocation();
        openHome();
        // The work button reads the start-work label while offline, which confirms the driver is
        // offline before the refresh.
        assertTrue(await(() -> "出车".equals(text(home, R.id.btn_work_status)) && presenterListening()));

        EventBus.getDefault().post(new MainAction(MainAction.Action.REFRESH_HOME));

        assertTrue(await(() -> "听单中".equals(text(home, R.id.tv_work_status))));
        // The refresh starts work exactly once and skips face verification, so face/need-verify is
        // never called.
        assertEquals(1, StandIns.backend.callCount("driver/work/start"));
        assertEquals(0, StandIns.backend.callCount("face/need-verify"));
    }
}
