// Stand-in for Matisse's SelectionSpec: the picker's settings, filled by openGalleryPicker and read by the gallery screens.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MediaType;
import com.zhihu.matisse.engine.DefaultConfig;

import java.util.EnumSet;
import java.util.Set;

public class GalleryConfig {
    /** Only a config taken through GalleryConfigHolder.config is valid. */
    public boolean valid;
    public int themeResId;
    public int spanCount = 3;
    public int thumbnailSize;
    public float thumbnailScale = 0.5f;
    public DefaultConfig imageEngine = new DefaultConfig();
    public boolean showCameraOption;
    public int maxSelectable = 1;
    public boolean countable;
    public Set<MediaType> mimeTypes = EnumSet.of(MediaType.JPEG, MediaType.PNG);
    public boolean isSingleSelect;
    public int screenOrientation = -1;
    public boolean enableAnimation;
    public int maxVideoDuration;
}
