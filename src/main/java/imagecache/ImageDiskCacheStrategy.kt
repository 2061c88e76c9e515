package imagecache

import com.bumptech.glide.load.engine.DiskCacheStrategy

object ImageDiskCacheStrategy {
    /** Page files are rewritten under the same path, so thumbnails are not cached on disk. */
    @JvmField
    val forThumbnails: DiskCacheStrategy = DiskCacheStrategy.NONE
}
