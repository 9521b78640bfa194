/*
 * Tests the passenger health-check dialog as it appears over a plain ComponentActivity:
 * temperature entry, taking a photo, uploading it and the confirm and deny callbacks. show() signs
 * in, switches the cloud type, loads the config and storage credentials, waits until a bucket name
 * is set and Tencent cloud is in use, and then opens the dialog. Both outcomes are written into
 * the outcome list, so each test checks which callback ran and with what arguments.
 */
package com.talrivan.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import com.bralevex.library.ServiceLocator;
import com.bralevex.library.baselibrary.cache.CommonCacheModel;
import com.bralevex.library.baselibrary.config.EnvConfigManager;
import com.bralevex.library.takephoto.TakePhotoActivity;
import com.dorrenor.ordermodule.R;
import com.dorrenor.ordermodule.dialog.HealthCheckDialog;
import com.torsavio.module.basecommon.LxApi;
import com.torsavio.module.basecommon.config.ConfigHelper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The passenger health check, as a caller with an order shows it. */
@RunWith(RobolectricTestRunner.class)
public class HealthCheckTest extends StandInsRun {
    /**
     * One entry is added per callback: the temperature and the image key for a confirm, or the
     * word denied for a deny.
     */
    private final List<String> outcome = new ArrayList<>();

    private Dialog show(ComponentActivity host) {
        StandIns.signIn();
        // The cloudType setting must be in the backend config before loadConfig runs, so that the
        // upload goes to the Tencent cloud path.
        StandIns.backend.putAppConfig("cloudType", 1);
        ConfigHelper.INSTANCE.loadConfig(ServiceLocator.INSTANCE.get(LxApi.class), true, () -> Unit.INSTANCE);
        // Uploads need storage credentials, so the credentials are refreshed after the config is
        // loaded.
        ConfigHelper.INSTANCE.updateSts(() -> Unit.INSTANCE);
        // The wait only ends once both the bucket name and the cloud choice are set; an upload
        // started earlier would have nowhere to go.
        StandIns.waitUntil(() -> !EnvConfigManager.INSTANCE.getOssBucketName().isEmpty()
                && CommonCacheModel.getInstance().getCommonConfig().isUseTencentCloud(), 5000);
        return HealthCheckDialog.Companion.show(host, "A1001", new HealthCheckDialog.ConfirmListener() {
            @Override
            public void onConfirm(double temperature, String imgUrl) {
                outcome.add(temperature + " " + imgUrl);
            }

            @Override
            public void onDenied() {
                outcome.add("denied");
            }
        }, "1700000000000");
    }

    /**
     * Each key is appended on its own, so the field's input filter judges every keystroke
     * separately, as it would for typing.
     */
    private static void type(EditText field, String... keys) {
        for (String k : keys) field.getText().append(k);
    }

    @Test
    public void temperatureAndUploadedPhotoEnableConfirm() throws IOException {
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Dialog dialog = show(host);
        EditText field = dialog.findViewById(R.id.et_passenger_temperature);
        View confirm = dialog.findViewById(R.id.btn_confirm);
        type(field, "29");
        // The whole 29 string is refused as one keystroke, so the field stays empty.
        assertEquals("", field.getText().toString());
        // The last 1 is refused, which keeps one digit after the decimal point, so the text is
        // 36.5.
        type(field, "3", "6", ".", "5", "1");
        assertEquals("36.5", field.getText().toString());
        // A valid temperature alone does not enable confirm; a photo must be uploaded too.
        assertFalse(confirm.isEnabled());

        dialog.findViewById(R.id.take_pic).performClick();
        // The camera tap starts TakePhotoActivity for a result; the test answers that request
        // itself further down.
        ShadowActivity.IntentForResult forResult = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(TakePhotoActivity.class.getName(), forResult.intent.getComponent().getClassName());
        File photo = new File(host.getCacheDir(), "health.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 4 by 4 JPEG is written, so whatever decodes and uploads the file gets valid
            // image data.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(host).receiveResult(forResult.intent, Activity.RESULT_OK,
                new Intent().putExtra(TakePhotoActivity.EXTRA_RESULT_PATH, photo.getAbsolutePath()));
        assertTrue(StandIns.waitUntil(confirm::isEnabled, 5000));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.taken_picture_parent).getVisibility());
        // The dialog deletes the local photo once the upload is done.
        assertFalse(photo.exists());

        confirm.performClick();
        assertEquals(1, outcome.size());
        // Drops the first five characters, which are 36.5 and a space, leaving the image key.
        String key = outcome.get(0).substring(5);
        assertTrue(outcome.get(0), key.matches("epidemic_pic/2023/11/A1001_\\d+"));
        // The upload writes the object under the app's files directory, at cos/ followed by the
        // bucket and the key, and the key must name a real file there.
        assertTrue(new File(host.getFilesDir(), "cos/standin-bucket/" + key).isFile());
    }

    @Test
    public void outOfRangeTemperatureIsRefusedAndDenyCallsOnDenied() {
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        Dialog dialog = show(host);
        type(dialog.findViewById(R.id.et_passenger_temperature), "5", "1");
        // Appending 1 after 5 is refused, so the field keeps only 5.
        assertEquals("5", ((EditText) dialog.findViewById(R.id.et_passenger_temperature)).getText().toString());
        // Confirm is forced on, so the click reaches the dialog's own check of the range and the
        // photo.
        dialog.findViewById(R.id.btn_confirm).setEnabled(true);
        dialog.findViewById(R.id.btn_confirm).performClick();
        StandIns.waitUntil(() -> ShadowToast.getLatestToast() != null, 2000);
        // The toast names the accepted range of 30 to 50 and asks for the health-code photo, and
        // no callback runs.
        assertEquals("请输入30~50之间的体温，并上传健康码照片", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(outcome.isEmpty());
        dialog.findViewById(R.id.btn_denied).performClick();
        assertEquals("denied", outcome.get(0));
    }
}
