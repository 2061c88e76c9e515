// Stand-in for Matisse's AlbumsAdapter: one row per album (name and count) for the album list.
package com.zhihu.matisse.internal.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.zhihu.matisse.internal.entity.Album;

public class AlbumAdapter extends CursorAdapter {
    public AlbumAdapter(Context context) {
        super(context, null, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Text only here; Matisse's row also shows the album cover and a localised "All" name.
        Album album = Album.valueOf(cursor);
        ((TextView) view).setText(album.displayName + " (" + album.count + ")");
    }
}
