/*
 * Exercises the accident report form under Robolectric, opened through the app router with an
 * order parcel after sign-in and upload credentials are set up. Helpers lay out the media list so
 * its tiles exist, write small picture files for the picker and settle the main looper so dialogs
 * appear. Tests drive the time, address and type pickers and pick photos through the picker
 * activity, feeding its result back by hand. They wait for uploads to get keys, then check toasts,
 * the viewer's page counter and the report the backend received. Other tests cover a missing
 * storage permission and an empty required field.
 */
package com.talrivan.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.bralevex.library.AppRouter;
import com.bralevex.library.ServiceLocator;
import com.dorrenor.ordermodule.R;
import com.dorrenor.ordermodule.accident.AccidentEditAct;
import com.dorrenor.ordermodule.accident.view.MediaPickerView;
import com.torsavio.module.basecommon.LxApi;
import com.torsavio.module.basecommon.config.ConfigHelper;
import com.torsavio.module.basecommon.response.order.list.OrderItemBean;
import com.zhihu.matisse.ui.MatisseActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Filing an accident from /accident/report/edit: essentials, pickers, photos (upload, failure, viewer), submit. */
@RunWith(RobolectricTestRunner.class)
public class AccidentReportTest extends StandInsRun {
    /**
     * Set in open, so every helper that uses it needs open to have run first.
     */
    private Application app;

    /** Opens the screen by its route, as a caller with an order would, once the upload credentials are in. */
    private AccidentEditAct open() {
        app = RuntimeEnvironment.getApplication();
        StandIns.signIn();
        // Loads the upload credentials before the form opens; the callback has nothing to do.
        ConfigHelper.INSTANCE.updateSts(() -> Unit.INSTANCE);
        OrderItemBean order = new OrderItemBean("A1001", 4, 1700000000000L, "望京SOHO", "首都机场T3", "京A12345");
        AppRouter.getInstance().build("/accident/report/edit").withParcelable("EXTRA_ORDER_DATA", order).navigation(app);
        // The router only records the start, so the intent is taken from the queue and built into
        // the activity by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        AccidentEditAct act = Robolectric.buildActivity(AccidentEditAct.class, intent).setup().get();
        // Uploads need the bucket name, so this waits until it is filled in; the result is not
        // asserted.
        StandIns.waitUntil(() -> !com.bralevex.library.baselibrary.config.EnvConfigManager.INSTANCE.getOssBucketName().isEmpty(), 5000);
        return act;
    }

    private static String toast() {
        // Assumes a toast has already been shown; with none, getLatestToast returns null and this
        // throws.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static void settle() {
        // Advances the main looper by 600 ms so posted work and short delays, such as showing a
        // dialog, run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static View tile(AccidentEditAct act, int position) {
        return tile(act.getWindow().getDecorView(), position);
    }

    private static View tile(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // An exact width with an unspecified height gives every item a view holder; without a
        // layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private File picture(String name) throws IOException {
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The content only has to exist and be readable for the picker and the upload.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        return f;
    }

    @Test
    public void filesAReportWithPickedTimePlaceTypeAndUploadedPhotos() throws IOException {
        AccidentEditAct act = open();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        assertTrue(StandIns.visibleTexts(act.getWindow().getDecorView()).contains("订单号：A1001"));

        act.findViewById(R.id.occurrence_time_tv).performClick();
        settle();
        Dialog time = ShadowDialog.getLatestDialog();
        // The time picker is confirmed with its default, so only the format of the shown time is
        // checked.
        time.findViewById(R.id.tv_confirm).performClick();
        settle();
        String picked = ((TextView) act.findViewById(R.id.occurrence_time_tv)).getText().toString();
        assertTrue(picked, picked.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));

        act.findViewById(R.id.occurrence_address_tv).performClick();
        settle();
        // Confirming the region picker's default fills in the address checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.region_confirm).performClick();
        assertEquals("北京市北京市东城区东华门街道", ((TextView) act.findViewById(R.id.occurrence_address_tv)).getText().toString());

        act.findViewById(R.id.type_tv).performClick();
        settle();
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(R.id.options_list);
        // Option index 1 is expected to be 追尾.
        options.getChildAt(1).performClick();
        settle();
        assertEquals("追尾", ((TextView) act.findViewById(R.id.type_tv)).getText().toString());

        // Two photos picked; one is gone before the upload and is dropped with its toast.
        File kept = picture("a.jpg");
        File gone = picture("b.jpg");
        // While no photo is picked, position 0 is the add tile.
        tile(act, 0).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(act).getNextStartedActivityForResult();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, forResult.intent).setup().get();
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        // Ticks every listed picture, both a.jpg and b.jpg; the checkbox is the last child of each
        // row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            ((CheckBox) row.getChildAt(row.getChildCount() - 1)).setChecked(true);
        }
        // b.jpg is deleted after being ticked but before the picker confirms, so its upload cannot
        // read it.
        assertTrue(gone.delete());
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        // The picker's result is handed back by hand, since Robolectric does not pass it between
        // the two built activities.
        shadowOf(act).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        MediaPickerView media = act.findViewById(R.id.media_picker_view);
        // Waits until only a.jpg remains and has an upload key; the deleted file's failure is
        // reported by the toast checked next.
        assertTrue(StandIns.waitUntil(() -> media.getMediaList().size() == 1 && media.getMediaList().get(0).getKey() != null, 5000));
        assertEquals("有1个资源上传失败了~", toast());
        String key = media.getMediaList().get(0).getKey();
        // Uploads on the default cloud type appear under the app's files directory, named by the
        // key.
        assertTrue(new File(app.getFilesDir(), "cos/standin-bucket/" + key).isFile());

        // With one photo, position 0 is that photo, and tapping it opens the viewer on page 1/1.
        tile(act, 0).performClick();
        assertTrue(StandIns.waitUntil(() -> StandIns.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1/1"), 5000));
        ShadowDialog.getLatestDialog().dismiss();

        // The size before submitting is the index of the report this submit adds, so earlier
        // reports do not matter.
        int before = StandIns.backend.getAccidentReports().size();
        act.findViewById(R.id.submit_btn).performClick();
        assertTrue(StandIns.waitUntil(act::isFinishing, 5000));
        assertEquals("提交成功", toast());
        Map<String, Object> report = StandIns.backend.getAccidentReports().get(before);
        assertEquals("A1001", report.get("orderNo"));
        assertEquals("追尾", report.get("accidentType"));
        // The submitted media entry carries the same key the upload produced.
        assertEquals(key, ((Map<?, ?>) ((List<?>) report.get("mediaList")).get(0)).get("key"));
    }

    /** Taps the add tile at position and ticks the picture named name in the picker. */
    private void pick(AccidentEditAct act, int position, String name) {
        tile(act, position).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(act).getNextStartedActivityForResult();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, forResult.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup rows = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            CheckBox box = (CheckBox) row.getChildAt(row.getChildCount() - 1);
            // Only the box whose text equals name is ticked, so pictures from earlier picks are
            // not added again.
            if (name.equals(box.getText().toString())) box.setChecked(true);
        }
        root.getChildAt(1).performClick();
        shadowOf(act).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** A second pick adds to the photos already uploaded; after the list has left the window and come back, a tap still opens the viewer. */
    @Test
    public void aSecondPickAddsToTheFirstAndTheViewerOpensAfterReattaching() throws IOException {
        AccidentEditAct act = open();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MediaPickerView media = act.findViewById(R.id.media_picker_view);
        picture("c.jpg");
        pick(act, 0, "c.jpg");
        assertTrue(StandIns.waitUntil(() -> media.getMediaList().size() == 1 && media.getMediaList().get(0).getKey() != null, 5000));
        picture("d.jpg");
        // After one photo, the add tile has moved to position 1.
        pick(act, 1, "d.jpg");
        assertTrue(StandIns.waitUntil(() -> media.getMediaList().size() == 2 && media.getMediaList().get(1).getKey() != null, 5000));
        // The first photo keeps index 0 after the second pick is added.
        assertTrue(media.getMediaList().get(0).getPath().endsWith("c.jpg"));

        ViewGroup holder = (ViewGroup) media.getParent();
        int at = holder.indexOfChild(media);
        // Removing and re-adding the view at the same index detaches it from the window and
        // attaches it again.
        holder.removeView(media);
        holder.addView(media, at);
        // Position 1 is the second photo, so the viewer opens on 2/2.
        tile(act, 1).performClick();
        assertTrue(StandIns.waitUntil(() -> StandIns.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("2/2"), 5000));
    }

    /** A picker inflated through a theme wrapper that is not the platform's still asks for the permissions on its add tile. */
    @Test
    public void aPickerInAnAppCompatThemeWrapperStillAsks() {
        AccidentEditAct act = open();
        // The form is inflated on its own through androidx.appcompat's ContextThemeWrapper, so the
        // picker's context is that wrapper rather than the activity.
        View form = android.view.LayoutInflater.from(new androidx.appcompat.view.ContextThemeWrapper(act, act.getTheme())).inflate(R.layout.accident_edit, null);
        tile(form, 0).performClick();
        settle();
        // No storage permission was granted, so the tap shows the explanation dialog instead of
        // the picker.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上传资料功能需要用到存储权限，请允许应用获取此设备的存储权限",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void aRequiredFieldLeftEmptyShowsItsMessageAndSendsNothing() {
        AccidentEditAct act = open();
        // Takes the count before the submit so the check compares before and after rather than
        // assuming zero.
        int calls = StandIns.backend.callCount("accident/report");
        act.findViewById(R.id.submit_btn).performClick();
        settle();
        // No time was chosen, so the time message is the one shown.
        assertEquals("请选择事故发生时间", toast());
        assertEquals(calls, StandIns.backend.callCount("accident/report"));
        assertFalse(act.isFinishing());
    }

    @Test
    public void aRefusedStoragePermissionIsExplainedFirst() {
        AccidentEditAct act = open();
        // This test grants no permission, so tapping the add tile explains the storage need first.
        tile(act, 0).performClick();
        settle();
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        assertEquals("上传资料功能需要用到存储权限，请允许应用获取此设备的存储权限",
                shadowOf(explain).getMessage().toString());
    }
}
