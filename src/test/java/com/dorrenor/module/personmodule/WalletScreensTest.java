/*
 * Seeds the backend with three bills for today and one old bill. It then opens the wallet screens
 * through the router and checks totals, number formatting, colours and the intents passed between
 * screens. Amounts are seeded as strings in hundredths and shown with two decimals, so 2550 shows
 * as 25.50. Native graphics mode lets the withdrawal test draw its step view into a bitmap and
 * read its pixels.
 */
package com.dorrenor.module.personmodule;

import static com.talrivan.driver.StandIns.backend;
import static com.talrivan.driver.StandIns.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bralevex.library.BillListFragment;
import com.dorrenor.module.personmodule.view.WithdrawStatusView;
import com.talrivan.driver.StandIns;
import com.talrivan.driver.StandInsRun;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Daily bills (and the paged bill list), wallet detail, withdrawal steps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletScreensTest extends StandInsRun {
    /**
     * Today's date is formatted once, when the class loads, and the same value seeds every test.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void seed() throws Exception {
        StandIns.routerToThisApp();
        backend.reset();
        StandIns.signIn();
        long now = System.currentTimeMillis();
        // The fifth argument of 1 marks a settled bill, and -1 marks the unpaid bill opened later
        // with isUnPay true. The old-dated bill is the one kept out of today's list.
        backend.addBill(TODAY, now - 3000, "T1", "S1", 1, "订单收入", "2550");
        backend.addBill(TODAY, now - 2000, "T2", "S2", 1, "服务费", "-300");
        backend.addBill(TODAY, now - 1000, "T3", "S3", -1, "待入账订单", "1200");
        backend.addBill("2000-01-01", 0, "T9", "S9", 1, "旧账单", "900");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dailyBillsShowTheDaysItemsAndATapOpensTheUnpaidDetail() throws Exception {
        Activity daily = PersonRoutes.open("/person/billdaily", p -> p);
        RecyclerView list = daily.findViewById(R.id.bill_recycler);
        // Only today's three bills are listed.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 3, 5000));
        assertEquals("共3单", text(daily, R.id.count_tv));
        // The total is 25.50 - 3.00 + 12.00 = 34.50. Income is the one positive settled bill,
        // 25.50. Unpaid is the -1 bill, 12.00.
        assertEquals("34.50", text(daily, R.id.tv_bill_amount));
        assertEquals("25.50", text(daily, R.id.income_tv));
        assertEquals("12.00", text(daily, R.id.unpay_tv));
        // A fixed-size measure and layout are needed before view holders exist for the adapter
        // positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        TextView expense = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_bill_funds);
        assertEquals("-3.00", expense.getText().toString());
        // Negative amounts are shown in the colour #FF3B30.
        assertEquals(Color.parseColor("#FF3B30"), expense.getCurrentTextColor());

        // Tapping the unpaid bill records a start carrying its source number as ID and isUnPay
        // true. The detail screen then queries by sourceNo.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = PersonRoutes.nextStarted();
        assertEquals("S3", next.getStringExtra("ID"));
        assertTrue(next.getBooleanExtra("isUnPay", false));
        Activity detail = org.robolectric.Robolectric.buildActivity(WalletDetailActivity.class, next).setup().get();
        assertTrue(waitUntil(() -> "+12.00".equals(text(detail, R.id.tv_detail_funds)), 5000));
        assertEquals("待入账订单", text(detail, R.id.tv_detail_title));
        assertEquals("S3", backend.calls().get(backend.calls().size() - 1).query.get("sourceNo"));
    }

    @Test
    public void walletDetailOfAnIncomeAndAMissingItem() throws Exception {
        // The income flag gives a plus sign and the settled status.
        Activity detail = PersonRoutes.open("/person/walletdetail",
                p -> p.withString("ID", "T1").withBoolean("is_income", true).withBoolean("isUnPay", false));
        assertTrue(waitUntil(() -> "+25.50".equals(text(detail, R.id.tv_detail_funds)), 5000));
        assertEquals("已入账", text(detail, R.id.tv_detail_status));
        assertEquals("T1", text(detail, R.id.tv_detail_no));

        // An unknown ID still makes a second detail request. The extra 200 ms wait gives any late
        // update time to land before the amount is checked to be empty.
        Activity missing = PersonRoutes.open("/person/walletdetail", p -> p.withString("ID", "NOPE"));
        assertTrue(waitUntil(() -> backend.callCount("wallet/bill/detail") == 2, 5000));
        waitUntil(() -> false, 200);
        assertEquals("", text(missing, R.id.tv_detail_funds));
    }

    @Test
    public void billListPagesUntilTheLastPageAndRefreshStartsOver() throws Exception {
        // A fourth bill today means the first load of three is not the last page. Load more
        // fetches the fourth and marks loading as finished.
        backend.addBill(TODAY, System.currentTimeMillis() - 500, "T4", "S4", 1, "奖励", "500");
        Activity activity = PersonRoutes.open("/person/walletlist", p -> p);
        BillListFragment bills = (BillListFragment) ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentById(R.id.fl_bill_list);
        assertTrue(waitUntil(() -> bills.bills().size() == 3, 5000));
        assertTrue(waitUntil(() -> text(activity, R.id.tv_bill_types).equals("全部  收入  支出"), 5000));
        assertFalse(bills.getLoadFinished());
        activity.findViewById(R.id.tv_load_more).performClick();
        assertTrue(waitUntil(() -> bills.bills().size() == 4 && bills.getLoadFinished(), 5000));
        assertEquals("没有更多了", text(activity, R.id.tv_load_more));
        // Refresh starts over from the first page, so the list drops back to three items.
        activity.findViewById(R.id.tv_refresh).performClick();
        assertTrue(waitUntil(() -> bills.bills().size() == 3, 5000));
    }

    @Test
    public void withdrawalStepsAreDrawnForEachStatus() throws Exception {
        int grey = Color.rgb(0xBD, 0xBD, 0xBD), ok = Color.rgb(0x1A, 0xAD, 0x19), err = Color.rgb(0xFF, 0x3B, 0x30);
        // There is one row per status, listing the top, middle and bottom steps. Statuses 0 to 2
        // reach one, two and three steps. Status 3 fails at the second step and status 4 at the
        // third, and only those two are seeded with a failure reason.
        int[][] expected = {{ok, grey, grey}, {ok, ok, grey}, {ok, ok, ok}, {ok, err, grey}, {ok, ok, err}};
        for (int status = 0; status < expected.length; status++) {
            backend.addWithdrawal("W" + status, "100.00", status, "状态" + status, status >= 3 ? "账户异常" : null);
            Activity detail = PersonRoutes.open("/person/withdrawdetail", withNo("W" + status));
            String show = "状态" + status;
            assertTrue(waitUntil(() -> show.equals(text(detail, R.id.tv_withdraw_status)), 5000));
            WithdrawStatusView view = detail.findViewById(R.id.withdraw_status_view);
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            int h = view.getHeight();
            // Pixels at x 5 near the top, middle and bottom of the view sample the three steps in
            // order.
            assertEquals("status " + status, expected[status][0], bitmap.getPixel(5, 5));
            assertEquals("status " + status, expected[status][1], bitmap.getPixel(5, h / 2));
            assertEquals("status " + status, expected[status][2], bitmap.getPixel(5, h - 5));
        }
    }

    /**
     * The operator adds the withdrawal number and show_button set to true to the postcard.
     */
    private static java.util.function.UnaryOperator<com.alibaba.android.arouter.facade.Postcard> withNo(String no) {
        return p -> p.withString("withdrawNo", no).withBoolean("show_button", true);
    }
}
