/*
 * Drives the advert screen, the full-screen video player, the web page and the logging aspects
 * woven into AdvertisementPresenter, all under Robolectric. Each test seeds StandIns.backend,
 * builds a screen, and then uses nextStarted to take the Intent the app launched and build the
 * next screen from that real Intent and its extras. The @Before hook resets the backend and signs
 * in before every test, so every call count asserted later starts from zero. Polling with
 * StandIns.waitUntil and idling the main looper let asynchronous work, such as image loads and
 * backend replies, finish before a test asserts on it.
 */
package com.talrivan.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.recyclerview.widget.RecyclerView;
import com.bralevex.library.ServiceLocator;
import com.bralevex.library.aop.util.LogUtil;
import com.torsavio.module.basecommon.LxApi;
import com.torsavio.module.business.R;
import com.torsavio.module.business.presenters.AdvertisementPresenter;
import com.torsavio.module.business.ui.activity.AdvertisementActivity;
import com.torsavio.module.business.ui.activity.MainActivity;
import com.torsavio.module.business.ui.activity.VideoFullScreenActivity;
import com.torsavio.module.business.webview.WebViewActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import standin.BackendStandIn;

/** The advert screen, the full-screen video, the web page, the method aspects. */
@RunWith(RobolectricTestRunner.class)
public class AdvertVideoWebTest extends StandInsRun {

    /**
     * Runs before every test: the reset clears earlier ads, messages and call counts, so the exact
     * counts asserted below hold whatever order the tests run in.
     */
    @Before
    public void signIn() throws Exception {
        StandIns.backend.reset();
        StandIns.signIn();
        StandIns.routerToThisApp();
    }

    /**
     * Polls for up to 8 seconds until an activity of the given class has been started, and fails
     * the test if none has. Started Intents for other screens are drained and dropped along the
     * way, so a later call only sees launches made after this one.
     */
    private static Intent nextStarted(Class<?> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        // Each poll advances the main looper by 500 ms, which lets posted delays such as a
        // countdown or a delayed popup fire even though no real time passes.
        StandIns.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Drains the whole queue of started activities; the last matching Intent wins, and an
            // Intent without a component can never match.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        }, 8000);
        assertNotNull("not started: " + screen.getSimpleName(), found[0]);
        return found[0];
    }

    /**
     * Follows the path from the home screen's popup advert to the advert screen, then to the web
     * page on a tap and back to MainActivity through the skip button.
     */
    @Test
    public void homesPopupAdvertOpensTheAdvertScreenWhoseTapOpensItsUrlAndSkipGoesHome() throws Exception {
        // Publishes one advert of type 2 with an image file, a target URL and two true flags; the
        // flags decide what the advert screen shows, as the later assertions check.
        StandIns.backend.setAds(2, Collections.singletonList(
                StandIns.backend.ad(StandIns.backend.putFile("files/a.png", BackendStandIn.solidPng(300, 200, 0xE05A2B)),
                        "https://promo.example/p1", true, true)));
        // Only setup is needed here: the home screen itself launches AdvertisementActivity, and
        // nextStarted catches that Intent.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent advert = nextStarted(AdvertisementActivity.class);
        // The advert screen is built from the captured Intent, so it sees exactly the extras that
        // MainActivity put in it.
        Activity screen = Robolectric.buildActivity(AdvertisementActivity.class, advert).setup().get();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_advertisement_identity).getVisibility());
        // The countdown label must read the skip text, a space and one digit from 1 to 3, which
        // allows for one or two ticks having passed before this check.
        assertTrue(((TextView) screen.findViewById(R.id.tv_countdown)).getText().toString().matches("跳过 [123]"));
        // The home screen accounts for two ads calls, as HomeContentTest's count shows, so
        // reaching three proves the advert screen made its own request.
        assertTrue(StandIns.waitUntil(() -> StandIns.backend.callCount("ads") >= 3, 5000));
        assertTrue(StandIns.waitUntil(() -> ((ImageView) screen.findViewById(R.id.iv_advertisement)).getDrawable() != null
                && ((ImageView) screen.findViewById(R.id.iv_app_logo)).getDrawable() != null, 5000)); // both through Glide
        // A tap on the image opens the advert's URL in WebViewActivity, and the screen passes the
        // URL and a page-origin number as extras.
        screen.findViewById(R.id.iv_advertisement).performClick();
        Intent web = nextStarted(WebViewActivity.class);
        assertEquals("https://promo.example/p1", web.getStringExtra("r_url"));
        assertEquals(3, web.getIntExtra("r_page_from_type", 0));
        // The countdown frame works as the skip button, and the test passes only if a tap on it
        // starts MainActivity.
        screen.findViewById(R.id.fl_countdown).performClick();
        nextStarted(MainActivity.class);
    }

    /**
     * Follows a message whose context holds a video path into VideoFullScreenActivity and checks
     * the URL, the time counter, pause and resume, seek handling and the volume slider.
     */
    @Test
    public void aMessagesVideoPlaysFullScreenFromItsProgressWithCounterPauseAndVolume() throws Exception {
        // The message's context field holds a relative file path, which the player resolves
        // against the file-store base address checked below.
        StandIns.backend.addMessage("安全视频", "s").put("context", "videos/safety.mp4");
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_message_list);
        assertTrue(StandIns.waitUntil(() -> list.getChildCount() > 0, 5000));
        list.getChildAt(0).performClick();
        // The progress extra of 75 is added to the captured Intent, so the player starts from 75
        // seconds, which the counter shows as 1:15.
        Intent play = nextStarted(VideoFullScreenActivity.class).putExtra("videoProgress", 75);
        VideoFullScreenActivity video = Robolectric.buildActivity(VideoFullScreenActivity.class, play).setup().get();
        VideoView view = video.findViewById(R.id.videoView);
        assertEquals("https://file-store.example/videos/safety.mp4", shadowOf(view).getVideoURIString());

        // Registers a 200,000 ms clip with ShadowMediaPlayer, so the prepared player reports a
        // duration of 200 seconds, which the counter shows as 3:20.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("clip"), new ShadowMediaPlayer.MediaInfo(200_000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("clip");
        player.prepare();
        // The rendering-start info event is what sets the counter from the stored progress and the
        // player's duration; it is called directly because Robolectric's VideoView never renders.
        video.onInfo(player, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // A trace of the two numbers: 75 s is 1 minute 15 seconds, and 200,000 ms is 200 s, which
        // is 3 minutes 20 seconds.
        assertEquals("1:15/3:20", ((TextView) video.findViewById(R.id.video_progress)).getText().toString());
        video.findViewById(R.id.video_status).performClick();
        assertEquals(org.robolectric.shadows.ShadowVideoView.PAUSE, shadowOf(view).getCurrentVideoState());
        // resuming counts on, and a later info event keeps the controller's seek
        video.findViewById(R.id.video_status).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After resuming, one idle of the looper runs one tick of the counter, which moves it on
        // by one second from 1:15 to 1:16.
        assertEquals("1:16/3:20", ((TextView) video.findViewById(R.id.video_progress)).getText().toString());
        // A seek made through the controller must survive a later buffering-end event: the
        // activity must not jump back to its stored progress on that event.
        view.seekTo(100_000);
        video.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(100_000, view.getCurrentPosition());

        AudioManager audio = (AudioManager) video.getSystemService(Activity.AUDIO_SERVICE);
        // The stream volume is set first so that the broadcast handler reads 4 from AudioManager
        // and copies it to the slider.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        video.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        shadowOf(Looper.getMainLooper()).idle();
        // The slider shows the volume read back from AudioManager, not a value carried in the
        // broadcast.
        assertEquals(4, ((SeekBar) video.findViewById(R.id.seekbar_voice)).getProgress());
    }

    /**
     * An advert whose URL is a bare path, with both flags false, must hide the advert label and
     * load the path under the environment's web base address.
     */
    @Test
    public void anAdvertsPagePathLoadsUnderTheEnvironmentsWebAddress() throws Exception {
        // The advert is built by hand and passed as the EXTRA_ADVERTISEMENT extra, so this test
        // does not depend on the home screen's popup flow.
        Intent advert = new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class)
                .putExtra("EXTRA_ADVERTISEMENT", new com.torsavio.module.basecommon.response.driver.AdsResponse.Ads(
                        null, "activity/summer.html", false, false));
        Activity screen = Robolectric.buildActivity(AdvertisementActivity.class, advert).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.tv_advertisement_identity).getVisibility());
        screen.findViewById(R.id.iv_advertisement).performClick();
        // The web screen is built from the Intent that the advert tap started, so the relative
        // path must already be resolved by that point.
        Activity page = Robolectric.buildActivity(WebViewActivity.class, nextStarted(WebViewActivity.class)).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The relative path activity/summer.html is joined onto the mobile web host, giving the
        // full address that the WebView loaded last.
        assertEquals("https://m.travel-app.example/activity/summer.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Checks that the aspects around loadData log an event record and then a timing record, and
     * that the call still reaches the backend once.
     */
    @Test
    public void markedMethodIsRecordedAndTimedByTheWovenAspects() {
        List<String> logged = new ArrayList<>();
        // Captures every message written to the logger named AOP-MODULE, in order, so the event
        // record and the timing record can be checked by position.
        Logger.getLogger("AOP-MODULE").addHandler(new Handler() {
            @Override public void publish(LogRecord r) { logged.add(r.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        });
        // Logging is switched on only around the call and off again right after, so no other test
        // sees these records.
        LogUtil.setEnable(true);
        new AdvertisementPresenter().loadData(ServiceLocator.get(LxApi.class));
        LogUtil.setEnable(false);
        // The event name comes from the method's marker, and the separator after EVENT is a
        // full-width colon, so an ASCII colon would not match.
        assertEquals("EVENT：advertisement_load", logged.get(0));
        // The timing record gives the method name and a whole number of milliseconds in square
        // brackets; the assertion message prints the record when the pattern fails.
        assertTrue(logged.get(1), logged.get(1).matches("MethodCost --> loadData --> \\[\\d+ms]"));
        // The aspects must not stop loadData from running: exactly one ads request has to reach
        // the backend.
        assertTrue(StandIns.waitUntil(() -> StandIns.backend.callCount("ads") == 1, 5000));
    }
}
