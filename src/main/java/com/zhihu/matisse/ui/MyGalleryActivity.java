/*
 * Hosts a media picker that lists albums through an AlbumCollection loader, shows the chosen album
 * in a MediaSelectionFragment, keeps the picked items in a RangeSpec, and hands the picks back to
 * the caller as URIs and file paths. There are three ways to finish with a result: the import
 * button, an applied preview (request 23), or the system document picker (request 5948), whose
 * URIs are given persistable read access. Selection, collection type, album index and the original
 * flag are saved in instance state and restored in onCreate. onCreate must run its setup in order,
 * because updateBottomBar and the loader callbacks need the fields it fills.
 */
package com.zhihu.matisse.ui;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.ui.AlbumPreviewActivity;
import com.zhihu.matisse.internal.ui.MediaSelectionFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

import ads.AppFlags;

import app.pdf.helpers.DocumentHelper;

import com.zhihu.matisse.internal.model.AlbumCollection;

import com.zhihu.matisse.internal.model.RangeSpec;

import logging.AppLogger;

import com.zhihu.matisse.internal.entity.GalleryConfig;
import com.zhihu.matisse.internal.entity.GalleryConfigHolder;

import androidx.loader.app.LoaderManager;

import com.zhihu.matisse.internal.ui.adapter.ItemPreviewListener;

import com.zhihu.matisse.internal.model.ActivityCallbacks;

import com.zhihu.matisse.internal.ui.adapter.AlbumAdapter;
import com.zhihu.matisse.internal.ui.adapter.ItemCheckListener;
import com.zhihu.matisse.internal.ui.adapter.ItemSelectionListener;
import com.zhihu.matisse.internal.ui.adapter.MediaClickListener;

import com.zhihu.matisse.internal.ui.widget.PagerDataHolder;
import hm.scanner.two.arr.R;

public class MyGalleryActivity extends AppCompatActivity implements ItemPreviewListener, AdapterView.OnItemSelectedListener, ActivityCallbacks, View.OnClickListener, ItemSelectionListener, ItemCheckListener, MediaClickListener {
    public TextView showAllButton;
    public TextView importButton;
    /**
     * Wired to this activity and the loader manager in onCreate; its currentIndex is the album
     * shown and the one saved across recreation.
     */
    public final AlbumCollection albumCollection = new AlbumCollection();
    /**
     * Holds the selected item set and collection type; restored in onCreate, saved in
     * onSaveInstanceState, copied into the preview bundle and read by updateBottomBar.
     */
    public final RangeSpec selectionManager = new RangeSpec(this);

    /**
     * Called when the selection set changes so the import button label and enabled state follow
     * the new count.
     */
    @Override
    public final void onSelectionChanged() {
        updateBottomBar();
        matisseConfig.getClass();
    }

    public GalleryConfig matisseConfig;

    /**
     * Sends a copy of the current selection and collection type to the preview screen under
     * request 23, so the preview edits the copy and onActivityResult decides whether to apply it.
     */
    @Override
    public final void openPreview(Album anchorAlbum, Item item, int position) {
        RangeSpec ctx = selectionManager;

        Intent intent = new Intent(this, AlbumPreviewActivity.class);
        intent.putExtra("extra_album", anchorAlbum);
        intent.putExtra("extra_item", item);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("state_selection", new ArrayList<Item>((Set<Item>) ctx.selectedItems));
        bundle.putInt("state_collection_type", ctx.collectionType);
        intent.putExtra("extra_default_bundle", bundle);
        intent.putExtra("extra_result_original_enable", originalEnable);
        startActivityForResult(intent, 23);
    }

    /**
     * Round-trips through the preview intent and instance state, and is returned with every result
     * under extra_result_original_enable.
     */
    public boolean originalEnable;
    public View fragmentContainer;
    public PagerDataHolder folderPopup;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored for every request, so a cancelled preview
        // leaves the current selection untouched.
        if (resultCode != RESULT_OK) return;

        if (requestCode == 5948) {
            if (data != null) {
                try {

                    // Keeps only the read-grant bit of the returned flags, which is what
                    // takePersistableUriPermission is asked for.
                    final int takeFlags = data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION;
                    ContentResolver resolver = activity.getContentResolver();
                    ArrayList<Uri> list = new ArrayList<>();
                    // A single pick arrives in getData and a multiple pick in ClipData; if neither
                    // is present the list stays empty and an empty OK result is still returned.
                    if (data.getData() != null) {
                        Uri uri = data.getData();
                        // Persisting the grant keeps the returned URI readable after this activity
                        // finishes.
                        resolver.takePersistableUriPermission(uri, takeFlags);
                        list.add(uri);
                    } else if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri uri = clipData.getItemAt(i).getUri();
                            resolver.takePersistableUriPermission(uri, takeFlags);
                            list.add(uri);
                        }
                    }

                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("extra_result_selection", list);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    AppLogger.report(e);
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
            }
        }
        // previewing
        if (requestCode == 23) {
            // The preview result must carry extra_result_bundle with the selection, because both
            // branches below read it.
            Bundle resultBundle = data.getBundleExtra("extra_result_bundle");
            ArrayList<Item> selected = resultBundle.getParcelableArrayList("state_selection");
            originalEnable = data.getBooleanExtra("extra_result_original_enable", false);
            int collectionType = resultBundle.getInt("state_collection_type", 0);
            // Apply finishes straight away with the previewed selection, in the same result format
            // as the import button.
            if (data.getBooleanExtra("extra_result_apply", false)) {
                Intent result = new Intent();
                ArrayList<Uri> selectedUris = new ArrayList<>();
                ArrayList<String> selectionPaths = new ArrayList<>();
                // A null selection yields empty URI and path lists rather than no extras.
                if (selected != null) {
                    for (Item row : selected) {
                        selectedUris.add(row.uri);
                        selectionPaths.add(DocumentHelper.getFilePathFromUri(this, row.uri));
                    }
                }
                result.putParcelableArrayListExtra("extra_result_selection", selectedUris);
                result.putStringArrayListExtra("extra_result_selection_path", selectionPaths);
                result.putExtra("extra_result_original_enable", originalEnable);
                setResult(RESULT_OK, result);
                finish();
            } else {
                RangeSpec ctx = selectionManager;
                // An emptied selection resets the collection type to 0; otherwise the preview's
                // type is kept.
                if (selected.size() == 0) {
                    ctx.collectionType = 0;
                } else {
                    ctx.collectionType = collectionType;
                }
                ((Set<Item>) ctx.selectedItems).clear();
                ((Set<Item>) ctx.selectedItems).addAll(selected);
                // Looks up the fragment by the tag showAlbum uses, so the grid redraws its checks
                // from the replaced set; if no album is shown nothing is refreshed.
                Fragment mediaSelectionFragment = getSupportFragmentManager().findFragmentByTag(
                        "MediaSelectionFragment");
                if (mediaSelectionFragment instanceof MediaSelectionFragment) {
                    ((MediaSelectionFragment) mediaSelectionFragment).adapter.notifyDataSetChanged();
                }
                updateBottomBar();
            }
        } else if (requestCode == 24) {
            throw null;
        }
    }

    /**
     * Logs the analytics event and returns RESULT_CANCELED, so a back press never passes a
     * selection to the caller.
     */
    @Override
    public final void onBackPressed() {
        AppLogger.logger.logEvent("Hom_Glry_BackPress");
        AppLogger.logger.addDescription( "Will be logged upon clicking back press icon or back press in gallery screen");
        setResult(RESULT_CANCELED);
        super.onBackPressed();

    }

    public MyGalleryActivity activity;
    public AlbumAdapter albumAdapter;

    @Override
    public void onClick(View v) {
        // Turns off the global show-all flag and opens the system picker for JPEG and PNG images
        // with multiple selection; the choice comes back under 5948.
        if (v.getId() == R.id.tv_gallery_show_all) {
            AppLogger.logger.logEvent("Hom_Glry_ShowAll");
            AppLogger.logger.addDescription( "Will be logged upon clicking show all photos in gallery screen");
            AppFlags.showAllEnabled = false;
            String[] mimeTypes = new String[]{"image/jpeg", "image/png"};
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, activity.getResources().getString(R.string.gallery_select_images)), 5948);
        } else if (v.getId() == R.id.tv_gallery_import) {
            AppLogger.logger.logEvent("Hom_Glry_Import");
            AppLogger.logger.addDescription( "Will be logged upon clicking import in gallery screen");
            Intent intent = new Intent();
            RangeSpec ctx = selectionManager;
            ArrayList<Uri> uris = new ArrayList<>();
            for (Item item : (Set<Item>) ctx.selectedItems) {
                uris.add(item.uri);
            }
            intent.putParcelableArrayListExtra("extra_result_selection", uris);
            ArrayList<String> paths = new ArrayList<>();
            for (Item item : (Set<Item>) ctx.selectedItems) {
                // ctx.context is the activity passed to the RangeSpec constructor, used here to
                // resolve each URI to a file path.
                paths.add(DocumentHelper.getFilePathFromUri((Context) ctx.context, item.uri));
            }
            intent.putStringArrayListExtra("extra_result_selection_path", paths);
            intent.putExtra("extra_result_original_enable", originalEnable);

            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.iv_gallery_album) {
            // The album button opens the album list under it; a pick shows that album.
            folderPopup.popup.setAnchorView(v);
            folderPopup.popup.show();
        }
    }

    /**
     * Order matters here: the theme must be set before super.onCreate, activity and importButton
     * before the first updateBottomBar, and the album index before initLoader.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The shared GalleryConfigHolder instance must be filled in before this activity starts;
        // an invalid one cancels and finishes before any view is created.
        matisseConfig = GalleryConfigHolder.instance;
        setTheme(matisseConfig.themeResId);
        super.onCreate(savedInstanceState);
        if (!matisseConfig.valid) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setContentView(R.layout.activity_gallery);
        activity = this;

        int requestOrientation = matisseConfig.screenOrientation;
        // A value of -1 leaves the screen orientation to the system.
        if (requestOrientation != -1) {
            setRequestedOrientation(requestOrientation);
        }

        // Toolbar setup failures are reported and skipped, so the picker still opens without its
        // custom back icon.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);

            Drawable navigationIcon = getResources().getDrawable(R.drawable.ic_back, null);
            toolbar.setNavigationIcon(navigationIcon);

        } catch (Exception | Error e) {
            AppLogger.report(e);
        }

        showAllButton = findViewById(R.id.tv_gallery_show_all);
        importButton = findViewById(R.id.tv_gallery_import);
        showAllButton.setOnClickListener(this);
        importButton.setOnClickListener(this);
        View imageView = findViewById(R.id.iv_gallery_album);
        imageView.setOnClickListener(this);

        fragmentContainer = findViewById(R.id.gallery_container);
        RangeSpec ctx = selectionManager;
        // The selection is restored before updateBottomBar so the button shows the restored count
        // after recreation.
        ctx.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            originalEnable = savedInstanceState.getBoolean("checkState");
        }
        updateBottomBar();

        albumAdapter = new AlbumAdapter(this);
        PagerDataHolder holder = new PagerDataHolder();
        // The album list pops up as a modal list of albumAdapter rows, and the holder receives
        // item clicks together with a reference back to this activity.
        ListPopupWindow listPopup = new ListPopupWindow(this, null, hm.scanner.two.arr.R.attr.listPopupWindowStyle, 0);
        holder.popup = listPopup;
        listPopup.setModal(true);

        // popup config
        float density = getResources().getDisplayMetrics().density;
        // Width 216dp, shifted 16dp right and 48dp up from the anchor; with density 3 that is
        // 648px, 48px and -144px.
        holder.popup.setContentWidth((int) (216 * density));
        ListPopupWindow popup = holder.popup;
        popup.setHorizontalOffset((int) (16 * density));
        popup.setVerticalOffset((int) (-48 * density));

        ListPopupWindow popup2 = holder.popup;
        popup2.setOnItemClickListener(holder);

        folderPopup = holder;
        holder.activity = this;
        popup2.setAdapter(albumAdapter);
        holder.adapter = albumAdapter;

        AlbumCollection collection = albumCollection;
        // The collection holds this activity weakly and sends load and reset events back to
        // onAlbumLoad and onAlbumReset.
        collection.activityRef = new WeakReference<>(this);
        collection.loaderManager = LoaderManager.getInstance(this);
        collection.loaderCallbacks = this;
        // Sets the saved album index before initLoader, so the first onAlbumLoad reopens the album
        // shown before recreation.
        if (savedInstanceState != null) {
            collection.currentIndex = savedInstanceState.getInt("state_current_selection");
        }
        ((LoaderManager) collection.loaderManager).initLoader(1, null, collection);

    }

    /**
     * Destroys loader 1, the id used in initLoader, and drops the callbacks so no cursor is
     * delivered after destruction.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        AlbumCollection collection = albumCollection;
        LoaderManager manager = (LoaderManager) collection.loaderManager;
        if (manager != null) manager.destroyLoader(1);
        collection.loaderCallbacks = null;
        matisseConfig.getClass();
        matisseConfig.getClass();
    }

    /**
     * Also called directly from onAlbumLoad with null parent and view; records the index, moves
     * the adapter's cursor there, builds the Album from that row, and shows it.
     */
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        AlbumCollection collection = albumCollection;
        collection.currentIndex = position;
        albumAdapter.getCursor().moveToPosition(position);
        Album album = Album.valueOf(albumAdapter.getCursor());
        album.isAll();

        showAlbum(album);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * The toolbar up arrow goes through onBackPressed, so it logs the same event and cancels.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RangeSpec ctx = selectionManager;
        ctx.getClass();
        // Uses the same keys as the preview bundle for selection and type; the last two keys are
        // the ones onCreate reads back.
        outState.putParcelableArrayList("state_selection", new ArrayList<Item>((Set<Item>) ctx.selectedItems));
        outState.putInt("state_collection_type", ctx.collectionType);
        outState.putInt("state_current_selection", albumCollection.currentIndex);
        outState.putBoolean("checkState", this.originalEnable);
    }

    /**
     * Swaps in the new album cursor, then shows the album at the saved index, so every reload
     * redisplays the current album.
     */
    @Override
    public final void onAlbumLoad(Cursor cursor) {
        albumAdapter.swapCursor(cursor);
        onItemSelected(null, null, albumCollection.currentIndex, 0);
    }

    /**
     * Releases the cursor when the loader is reset.
     */
    @Override
    public final void onAlbumReset() {
        albumAdapter.swapCursor(null);
    }

    @Override
    public final RangeSpec provideSelectedItemCollection() {
        return selectionManager;
    }

    public final void showAlbum(Album album) {
        // An "all" album with no items hides the container and leaves whatever fragment was there
        // in place.
        if (album.isAll() && album.count == 0) {
            fragmentContainer.setVisibility(View.GONE);
        } else {
            fragmentContainer.setVisibility(View.VISIBLE);
            Fragment mediaSelectionFragment = new MediaSelectionFragment();
            Bundle args = new Bundle();
            args.putParcelable("extra_album", album);
            mediaSelectionFragment.setArguments(args);
            // Replaces under the tag onActivityResult looks up; commitAllowingStateLoss lets the
            // change go through even when it comes from a loader callback after state was saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.gallery_container, mediaSelectionFragment, "MediaSelectionFragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Sets the import button for the selection count: 0 gives a disabled plain label, 1 in single,
     * non-countable mode gives an enabled plain label, and anything else shows the count, so 3
     * items use gallery_apply_count with 3.
     */
    public final void updateBottomBar() {
        int count = ((Set<Item>) selectionManager.selectedItems).size();
        // Reads the activity field for resources, which is why onCreate assigns it before its
        // first call here.
        if (count == 0) {
            importButton.setEnabled(false);
            importButton.setText(getString(R.string.gallery_apply));
            Drawable d = activity.getResources().getDrawable(R.drawable.bg_gallery_button_disabled);
            importButton.setBackground(d);

        } else if (count == 1 && !matisseConfig.countable && matisseConfig.maxSelectable == 1) {
            // Single-choice mode keeps the plain label even with one item picked.
            importButton.setText(R.string.gallery_apply);
            importButton.setEnabled(true);
            Drawable d = activity.getResources().getDrawable(R.drawable.bg_gallery_button);
            importButton.setBackground(d);

        } else {
            // Covers multi-select and countable setups, including a single item when maxSelectable
            // is not 1.
            importButton.setEnabled(true);
            importButton.setText(getString(R.string.gallery_apply_count, Integer.valueOf(count)));

            Drawable d = activity.getResources().getDrawable(R.drawable.bg_gallery_button);
            importButton.setBackground(d);
        }
    }
}
