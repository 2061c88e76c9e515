// Stand-in for Matisse's AlbumMediaAdapter and MediaSelectionFragment listeners: what the grid tells the gallery.
package com.zhihu.matisse.internal.ui.adapter

import com.zhihu.matisse.internal.entity.Album
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.model.RangeSpec

/** A thumbnail was tapped: open the preview. */
interface ItemPreviewListener {
    fun openPreview(album: Album, item: Item, position: Int)
}

/** The selection changed. */
interface ItemCheckListener {
    fun onSelectionChanged()
}

/** The gallery's selection, for the grid. */
interface ItemSelectionListener {
    fun provideSelectedItemCollection(): RangeSpec
}

/** The capture cell (not offered by this gallery). */
interface MediaClickListener
