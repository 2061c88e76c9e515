// Stand-in for Matisse's AlbumCollection: loads the image buckets of MediaStore ("All" first) for the gallery.
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.zhihu.matisse.MediaType;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.GalleryConfigHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumCollection implements LoaderManager.LoaderCallbacks<Cursor> {
    public WeakReference<? extends Context> activityRef;
    public LoaderManager loaderManager;
    public ActivityCallbacks loaderCallbacks;
    public int currentIndex;

    /** Selection of image rows of the configured types, and its arguments. */
    public static String mimeSelection(List<String> args) {
        StringBuilder sb = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE + " IN (");
        for (MediaType type : GalleryConfigHolder.instance.mimeTypes) {
            sb.append(args.isEmpty() ? "?" : ",?");
            args.add(type.getMimeType());
        }
        return sb.append(")").toString();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries synchronously in onStartLoading on the thread that starts the loader, with no
        // content observer; Matisse's AlbumLoader is a CursorLoader that queries in the
        // background.
        return new Loader<Cursor>(activityRef.get()) {
            @Override
            protected void onStartLoading() {
                deliverResult(queryAlbums(getContext()));
            }
        };
    }

    static Cursor queryAlbums(Context context) {
        List<String> args = new ArrayList<>();
        String selection = mimeSelection(args);
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        long total = 0;
        Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                selection, args.toArray(new String[0]), MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                Object[] row = buckets.get(c.getString(0));
                if (row == null) buckets.put(c.getString(0), row = new Object[]{buckets.size() + 1, c.getString(0), c.getString(1), 0L});
                row[3] = (Long) row[3] + 1;
                total++;
            }
            c.close();
        }
        MatrixCursor albums = new MatrixCursor(Album.COLUMNS);
        // The "All" row keeps this fixed English name when shown; Matisse's Album swaps in a
        // localised string.
        albums.addRow(new Object[]{0, Album.ALL_ID, "All", total});
        for (Object[] row : buckets.values()) albums.addRow(row);
        return albums;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (loaderCallbacks != null) loaderCallbacks.onAlbumLoad(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loaderCallbacks != null) loaderCallbacks.onAlbumReset();
    }
}
