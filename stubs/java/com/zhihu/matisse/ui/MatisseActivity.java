// Stand-in for Matisse's picker screen (com.zhihu.matisse.ui.MatisseActivity; not served by Maven
// Central): lists the media files of the allowed types found in the Pictures folders (the app's own
// and the shared one), lets the user tick up to maxSelectable of them and returns their paths.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MatisseActivity extends Activity {
    private final List<File> items = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private Button apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelectionSpec spec = SelectionSpec.getInstance();
        // This screen never reads the spec's capture, countable, orientation or single-media-type
        // settings, unlike Matisse's.
        if (spec.themeId != 0) setTheme(spec.themeId);
        // This stub lists only the files in the two Pictures folders whose names end in an allowed
        // extension, unlike Matisse, which queries MediaStore and groups the media by album.
        collect(getExternalFilesDir(Environment.DIRECTORY_PICTURES), spec);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), spec);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (File file : items) {
            LinearLayout row = new LinearLayout(this);
            if (spec.imageEngine != null) {
                ImageView thumb = new ImageView(this);
                row.addView(thumb, new LinearLayout.LayoutParams(120, 120));
                spec.imageEngine.loadThumbnail(this, (int) (120 * spec.thumbnailScale), null, thumb, Uri.fromFile(file));
            }
            CheckBox box = new CheckBox(this);
            box.setText(file.getName());
            box.setOnCheckedChangeListener((button, checked) -> toggle(button, file, checked));
            row.addView(box);
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        apply = new Button(this);
        apply.setOnClickListener(v -> finishWithSelection());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(apply);
        setContentView(root);
        updateApply();
    }

    private void collect(File dir, SelectionSpec spec) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (!file.isFile()) continue;
            for (MimeType type : spec.mimeTypeSet) {
                if (type.checkType(file.getName())) {
                    items.add(file);
                    break;
                }
            }
        }
    }

    private void toggle(android.widget.CompoundButton box, File file, boolean checked) {
        SelectionSpec spec = SelectionSpec.getInstance();
        if (checked) {
            if (selected.contains(file.getAbsolutePath())) return;
            if (selected.size() >= spec.maxSelectable) {
                box.setChecked(false);
                Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "个文件", Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(file.getAbsolutePath());
        } else {
            selected.remove(file.getAbsolutePath());
        }
        if (spec.onSelectedListener != null) {
            List<Uri> uris = new ArrayList<>();
            for (String path : selected) uris.add(Uri.fromFile(new File(path)));
            spec.onSelectedListener.onSelected(uris, new ArrayList<>(selected));
        }
        updateApply();
    }

    private void updateApply() {
        apply.setEnabled(!selected.isEmpty());
        apply.setText(selected.isEmpty() ? "使用" : "使用(" + selected.size() + ")");
    }

    private void finishWithSelection() {
        Intent result = new Intent();
        // This stub returns only the paths, while Matisse also puts the selected content URIs in
        // the result.
        result.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(selected));
        setResult(RESULT_OK, result);
        finish();
    }
}
