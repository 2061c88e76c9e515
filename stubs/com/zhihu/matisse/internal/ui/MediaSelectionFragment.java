// Stand-in for Matisse's MediaSelectionFragment: the album's images from MediaStore in a grid; tap a thumbnail to preview, its corner to choose.
package com.zhihu.matisse.internal.ui;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.GalleryConfig;
import com.zhihu.matisse.internal.entity.GalleryConfigHolder;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.model.AlbumCollection;
import com.zhihu.matisse.internal.model.RangeSpec;
import com.zhihu.matisse.internal.ui.adapter.ItemCheckListener;
import com.zhihu.matisse.internal.ui.adapter.ItemPreviewListener;
import com.zhihu.matisse.internal.ui.adapter.ItemSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectionFragment extends Fragment {
    public RecyclerView.Adapter<?> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GalleryConfig spec = GalleryConfigHolder.instance;
        Album album = requireArguments().getParcelable("extra_album");
        RecyclerView grid = new RecyclerView(requireContext());
        grid.setLayoutManager(new GridLayoutManager(requireContext(), spec.spanCount));
        // No capture cell is ever added, even with showCameraOption set; Matisse puts one first in
        // the All album when capture is on.
        adapter = new MediaAdapter(album, queryItems(album), spec);
        grid.setAdapter(adapter);
        return grid;
    }

    private List<Item> queryItems(Album album) {
        List<String> args = new ArrayList<>();
        String selection = AlbumCollection.mimeSelection(args);
        if (!album.isAll()) {
            selection += " AND " + MediaStore.Images.Media.BUCKET_ID + "=?";
            args.add(album.id);
        }
        List<Item> items = new ArrayList<>();
        // Runs the MediaStore query synchronously while the view is created; Matisse's fragment
        // loads the album through a CursorLoader in the background.
        Cursor c = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, selection, args.toArray(new String[0]),
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (c != null) {
            while (c.moveToNext()) items.add(new Item(c.getLong(0)));
            c.close();
        }
        return items;
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;

        Holder(FrameLayout cell, ImageView image, TextView check) {
            super(cell);
            this.image = image;
            this.check = check;
        }
    }

    private class MediaAdapter extends RecyclerView.Adapter<Holder> {
        private final Album album;
        private final List<Item> items;
        private final GalleryConfig spec;

        MediaAdapter(Album album, List<Item> items, GalleryConfig spec) {
            this.album = album;
            this.items = items;
            this.spec = spec;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int size = parent.getResources().getDisplayMetrics().widthPixels / spec.spanCount;
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView check = new TextView(parent.getContext());
            check.setGravity(Gravity.CENTER);
            check.setTextColor(Color.WHITE);
            int checkSize = size / 4;
            cell.addView(check, new FrameLayout.LayoutParams(checkSize, checkSize, Gravity.TOP | Gravity.END));
            return new Holder(cell, image, check);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Item item = items.get(position);
            RangeSpec selection = ((ItemSelectionListener) requireActivity()).provideSelectedItemCollection();
            int num = selection.checkedNumOf(item);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // Unchosen cells look the same once the limit is reached; Matisse disables their check
            // marks then.
            circle.setColor(num > 0 ? 0xFF1E88E5 : 0x66000000);
            circle.setStroke(3, Color.WHITE);
            holder.check.setBackground(circle);
            holder.check.setText(num == 0 ? "" : spec.countable ? String.valueOf(num) : "\u2713");
            spec.imageEngine.loadThumbnail((int) (holder.itemView.getLayoutParams().height * spec.thumbnailScale), holder.image, item.uri);
            holder.image.setOnClickListener(v ->
                    ((ItemPreviewListener) requireActivity()).openPreview(album, item, holder.getAdapterPosition()));
            holder.check.setOnClickListener(v -> {
                // A refused add changes nothing on screen; Matisse reports the limit to the user
                // instead.
                if (selection.toggle(item, spec.maxSelectable)) {
                    notifyDataSetChanged();
                    ((ItemCheckListener) requireActivity()).onSelectionChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
