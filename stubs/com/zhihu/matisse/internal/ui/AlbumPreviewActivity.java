// Stand-in for Matisse's AlbumPreviewActivity: one image large, a box to choose it, and apply; returns the selection as the gallery reads it.
package com.zhihu.matisse.internal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.zhihu.matisse.internal.entity.GalleryConfigHolder;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.model.RangeSpec;

import java.util.ArrayList;

import hm.scanner.two.arr.R;

public class AlbumPreviewActivity extends AppCompatActivity {
    public final RangeSpec selection = new RangeSpec(this);
    public CheckBox checkBox;
    public Button applyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selection.restoreState(getIntent().getBundleExtra("extra_default_bundle"));
        Item item = getIntent().getParcelableExtra("extra_item");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        checkBox = new CheckBox(this);
        checkBox.setChecked(selection.isSelected(item));
        applyButton = new Button(this);
        applyButton.setText(R.string.gallery_apply);
        bar.addView(checkBox, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(applyButton);
        root.addView(bar);
        setContentView(root);
        GalleryConfigHolder.instance.imageEngine.loadImage(image, item.uri);
        // Over the limit the box just unchecks; Matisse's preview tells the user why instead.
        checkBox.setOnCheckedChangeListener((v, checked) -> {
            if (checked != selection.isSelected(item) && !selection.toggle(item, GalleryConfigHolder.instance.maxSelectable)) {
                v.setChecked(false);
            }
        });
        applyButton.setOnClickListener(v -> sendBack(true));
    }

    @Override
    public void onBackPressed() {
        sendBack(false);
        super.onBackPressed();
    }

    private void sendBack(boolean apply) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("state_selection", new ArrayList<>(selection.selectedItems));
        bundle.putInt("state_collection_type", selection.collectionType);
        Intent data = new Intent();
        data.putExtra("extra_result_bundle", bundle);
        data.putExtra("extra_result_apply", apply);
        data.putExtra("extra_result_original_enable", getIntent().getBooleanExtra("extra_result_original_enable", false));
        setResult(RESULT_OK, data);
        if (apply) finish();
    }
}
