// Stand-in for Matisse's AlbumsSpinner: the album list popup; a pick tells the gallery.
package com.zhihu.matisse.internal.ui.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;

import androidx.appcompat.widget.ListPopupWindow;

public class PagerDataHolder implements AdapterView.OnItemClickListener {
    public ListPopupWindow popup;
    public AdapterView.OnItemSelectedListener activity;
    public CursorAdapter adapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();
        activity.onItemSelected(parent, view, position, id);
    }
}
