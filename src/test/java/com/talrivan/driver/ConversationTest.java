/*
 * Tests the passenger chat screen against messages held by StandIns.backend: the history, sending
 * text, quick replies, emoji, pushed messages and the disabled input for a trip that has ended.
 * open() signs in and builds the activity for an order number and keeps its controller, so the
 * @After hook can take it down. rows() counts the adapter's items, while lastSent() reads what the
 * backend stored, so each send is checked on both sides.
 */
package com.talrivan.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.bralevex.library.PushMsgManager;
import com.dorrenor.ordermodule.ConversationActivity;
import com.dorrenor.ordermodule.R;
import com.torsavio.module.basecommon.entity.PushMsgEntity;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The chat with the passenger, on messages the stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest extends StandInsRun {
    /**
     * Kept across a test so that close() can pause, stop and destroy the activity; it stays null
     * if a test never called open.
     */
    private ActivityController<ConversationActivity> controller;

    @Before
    public void reset() {
        StandIns.backend.reset();
        // Order details are cleared as well as the general backend state, so a peer or message set
        // by one test never shows up in another.
        StandIns.backend.resetOrderDetails();
    }

    @After
    public void close() {
        // Tearing the activity down ends its subscriptions, which could otherwise still run while
        // the next test is going.
        if (controller != null) controller.pause().stop().destroy();
    }

    private ConversationActivity open(String orderNo) {
        StandIns.signIn();
        // The order number travels in the orderNo extra, and the chat screen loads its peer and
        // history with it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class).putExtra("orderNo", orderNo);
        controller = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Gives -1 when the list view is missing, so a wait for 0 cannot pass before the layout
     * exists.
     */
    private static int rows(ConversationActivity a) {
        RecyclerView list = a.findViewById(R.id.msgRecyclerView);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String lastSent(String orderNo) {
        List<Map<String, Object>> all = StandIns.backend.imMessages(orderNo);
        // Reads the newest stored message's text; it fails on an empty history, which the tests
        // only call after a send.
        return (String) all.get(all.size() - 1).get("msgContent");
    }

    @Test
    public void historyLoadsAndTextQuickReplyEmojiAndPushedMessagesAppear() {
        // The last flag decides whether the chat is open; C2 below sets it false to show the
        // ended-trip state.
        StandIns.backend.setImPeer("C1", "王先生", true);
        StandIns.backend.addImMessage("C1", "师傅到哪了", false);
        StandIns.backend.addImMessage("C1", "马上到", true);
        ConversationActivity a = open("C1");

        assertTrue(StandIns.waitUntil(() -> rows(a) == 2, 5000));
        assertEquals("王先生", a.getMToolbar().getTitle().toString());
        // Searches the visible texts of the whole window, so the passenger's line must actually be
        // on screen and not just in the adapter.
        assertTrue(StandIns.visibleTexts(a.getWindow().getDecorView()).contains("师傅到哪了"));
        // the passenger's message is read once the list is loaded: the detail's badge clears
        assertTrue(StandIns.backend.imMessages("C1").stream().allMatch(m -> Boolean.TRUE.equals(m.get("read"))));

        EditText input = a.findViewById(R.id.editText);
        a.findViewById(R.id.sendButton).performClick();
        // A send with empty input must not call the backend at all.
        assertEquals(0, StandIns.backend.callCount("order/im/send"));

        input.setText("好的，请稍等");
        a.findViewById(R.id.sendButton).performClick();
        assertTrue(StandIns.waitUntil(() -> rows(a) == 3, 5000));
        assertEquals("好的，请稍等", lastSent("C1"));
        // A successful send clears the input box.
        assertEquals("", input.getText().toString());

        RecyclerView quick = a.findViewById(R.id.conversationRecycler);
        // Measuring and laying out the quick-reply list is needed before view holders exist;
        // without it findViewHolderForAdapterPosition returns null.
        quick.measure(0, 0);
        quick.layout(0, 0, 2000, 200);
        // The item at position 1 fills the input with its reply text without sending it; the send
        // below makes it the fourth row.
        quick.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("您好，我马上过来，请稍等", input.getText().toString());
        a.findViewById(R.id.sendButton).performClick();
        assertTrue(StandIns.waitUntil(() -> rows(a) == 4, 5000));

        a.findViewById(R.id.emotionImageView).performClick();
        ViewGroup emotions = a.findViewById(R.id.emotionLayout);
        ((ViewGroup) emotions.getChildAt(0)).findViewWithTag("0x1F44D").performClick();
        // The tag holds the code point U+1F44D, and it is put into the text as its UTF-16
        // surrogate pair.
        assertEquals("\uD83D\uDC4D", input.getText().toString());
        a.findViewById(R.id.sendButton).performClick();
        assertTrue(StandIns.waitUntil(() -> rows(a) == 5, 5000));
        assertEquals("\uD83D\uDC4D", lastSent("C1"));

        // a new passenger message, pushed over the long connection as the -115 packet
        StandIns.backend.addImMessage("C1", "我在北门", false);
        // The push manager has to be registered for it to receive the packet; it is unregistered
        // at the end, so the registration does not leak into other tests.
        PushMsgManager.INSTANCE.register();
        // The pushed -115 packet carries only the order number; the screen then fetches from the
        // backend again and finds the newly added message, which makes row six.
        EventBus.getDefault().post(new PushMsgEntity(-115, "{\"eventType\":1,\"orderNo\":\"C1\"}", System.currentTimeMillis()));
        assertTrue(StandIns.waitUntil(() -> rows(a) == 6, 5000));
        PushMsgManager.INSTANCE.unregister();
    }

    @Test
    public void anEmojiReplacesASelectionMadeBackwards() {
        StandIns.backend.setImPeer("C3", "王先生", true);
        ConversationActivity a = open("C3");
        // Waiting for zero rows makes sure the empty history has loaded before the input is
        // touched.
        assertTrue(StandIns.waitUntil(() -> rows(a) == 0, 5000));
        EditText input = a.findViewById(R.id.editText);
        input.setText("abcd");
        // Selection from 3 back to 1 covers bc. The emoji must replace that range whichever end is
        // the start, which gives a, the emoji, d.
        input.setSelection(3, 1);
        a.findViewById(R.id.emotionImageView).performClick();
        ViewGroup emotions = a.findViewById(R.id.emotionLayout);
        ((ViewGroup) emotions.getChildAt(0)).findViewWithTag("0x1F44D").performClick();
        assertEquals("a\uD83D\uDC4Dd", input.getText().toString());
    }

    @Test
    public void anEndedTripDisablesTheInput() {
        StandIns.backend.setImPeer("C2", "李女士", false);
        ConversationActivity a = open("C2");
        assertTrue(StandIns.waitUntil(() -> rows(a) == 0, 5000));
        // An ended trip shows a notice instead of the usual input, and the list stays empty.
        assertTrue(StandIns.visibleTexts(a.getWindow().getDecorView()).contains("行程已结束，无法联系乘客"));
    }
}
