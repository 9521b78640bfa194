/*
 * Drives the bind-Alipay screen, its verification-code dialog and the personal centre through the
 * router. Each test checks what the screens show and which backend endpoints they call. Every test
 * starts from a reset backend and a signed-in driver. waitUntil gives each asynchronous result up
 * to the stated milliseconds and returns whether the condition came true.
 */
package com.dorrenor.module.personmodule;

import static com.talrivan.driver.StandIns.backend;
import static com.talrivan.driver.StandIns.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bralevex.library.BindAliPayViewModel;
import com.bralevex.library.util.storage.SPUtil;
import com.dorrenor.module.personmodule.view.GetVerifyCodeDialog;
import com.dorrenor.widget.viewgroup.VerificationCodeInputView;
import com.talrivan.driver.StandIns;
import com.talrivan.driver.StandInsRun;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding Alipay with an SMS code; the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class AliPayAndCentreTest extends StandInsRun {
    @Before
    public void seed() {
        // Reset clears data and call counts left by earlier tests, which the exact callCount
        // assertions rely on.
        backend.reset();
        StandIns.signIn();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void verifyCodeDialogSendsCountsDownAndBindsWithTheCheckedCode() throws Exception {
        // The backend accepts only this code, so any other entered code must leave the account
        // unbound.
        backend.setAliPayCode("246810");
        BindAliPayActivity activity = PersonRoutes.open("/person/bindalipay", p -> p);
        ((EditText) activity.findViewById(R.id.et_alipay_account)).setText("driver@example.com");
        ((EditText) activity.findViewById(R.id.et_alipay_name)).setText("张三");
        // Pressing bind opens the code dialog, which sends the code request itself.
        activity.findViewById(R.id.btn_bind).performClick();
        GetVerifyCodeDialog dialog = activity.getCodeDialog();
        View root = dialog.getWindow().getDecorView();

        // The 60-second countdown text shows that the code was sent. The resend button stays
        // disabled while the countdown runs.
        assertTrue(waitUntil(() -> text(root, R.id.tv_get_verify_code_again).equals("60s后可重发"), 5000));
        assertEquals("验证码已发送138 **** 0000", text(root, R.id.tv_verify_code_has_been_sent));
        assertFalse(root.findViewById(R.id.tv_get_verify_code_again).isEnabled());
        // A text starting with 5 shows that the countdown has moved on from 60 within the wait.
        assertTrue(waitUntil(() -> text(root, R.id.tv_get_verify_code_again).startsWith("5"), 5000));

        EditText code = ((VerificationCodeInputView) root.findViewById(R.id.verificationCodeInput)).getEditText();
        code.setText("111111");
        // Typing a full code sends the bind request without any button press. The wrong code
        // reaches the bind endpoint exactly once yet binds nothing.
        assertTrue(waitUntil(() -> backend.callCount("wallet/alipay/bind") == 1, 5000));
        assertNull(backend.getBoundAliPay());
        code.setText("246810");
        // The correct code binds the account and finishes the screen.
        assertTrue(waitUntil(() -> activity.isFinishing(), 5000));
        assertEquals("driver@example.com", backend.getBoundAliPay().get("account"));
        // One code request across both attempts shows that entering a new code does not request
        // another code.
        assertEquals(1, backend.callCount("wallet/alipay/code"));
    }

    @Test
    public void anEmptyCodeIsRefusedBeforeAnyRequest() {
        BindAliPayViewModel viewModel = new BindAliPayViewModel();
        // A code made only of a space counts as empty. The message is set before any request, so
        // the bind call count stays zero.
        viewModel.bindAliPay("driver@example.com", "张三", " ");
        assertEquals("请输入验证码", viewModel.getMessage().getValue());
        assertEquals(0, backend.callCount("wallet/alipay/bind"));
    }

    @Test
    public void personalCentreShowsTheDriverAndItsEntriesWithTheHealthReport() throws Exception {
        backend.setAuditResult(1, "资料审核中");
        backend.addDriverActivity("五一冲单奖", "https://example.com/a");
        SPUtil.putBoolean("PROMPT_HEALTH_REPORT", false);
        Activity centre = PersonRoutes.open("/person/center", p -> p);

        assertTrue(waitUntil(() -> text(centre.getWindow().getDecorView(), R.id.tv_audit_status).equals("资料审核中"), 5000));
        assertEquals("张师傅", text(centre.getWindow().getDecorView(), R.id.tv_driver_name));
        List<String> texts = StandIns.visibleTexts(centre.findViewById(R.id.ll_functions));
        // The entries must appear in exactly this order. visibleTexts also returns the "●" text,
        // which appears before the health-report entry.
        assertEquals(java.util.Arrays.asList("行程订单", "我的钱包", "帮助中心", "设置", "●", "健康上报", "处罚申诉"), texts);
        // The one seeded driver activity must produce exactly one child row.
        assertTrue(waitUntil(() -> ((LinearLayout) centre.findViewById(R.id.ll_activities)).getChildCount() == 1, 5000));
    }
}
