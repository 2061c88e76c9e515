package app.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

/** A compound button that can tint itself with a color list built from the current theme's colors. */
public final class TintedCheckBox extends AppCompatCheckBox {
  /**
   * Row order matters, because ColorStateList uses the first row that matches. A negative
   * attribute means that state must be absent. Row i is paired with colors[i].
   */
  public static final int[][] STATE_COLORS = {{android.R.attr.state_enabled, android.R.attr.state_checked}, {
    android.R.attr.state_enabled, -android.R.attr.state_checked}, {-android.R.attr.state_enabled,
    android.R.attr.state_checked}, {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

  public ColorStateList tintList;
  public boolean useMaterialThemeColors;

  public TintedCheckBox(Context context, AttributeSet fromXml) {
    super(context, fromXml);
  }

  /**
   * Built on the first call and cached in tintList. Later calls return the same list, so theme
   * colors read afterwards are never picked up.
   */
  private ColorStateList getMaterialThemeColorsTintList() {
    if (tintList == null) {
      int[] colors = new int[4];
      // colors resolved from theme attributes
      int colorControlActivated = MaterialColors.getColor(this, 2130968954);
      int colorOnSurface = MaterialColors.getColor(this, 2130968973);
      int colorSurface = MaterialColors.getColor(this, 2130968996);
      // Indices follow STATE_COLORS: 0 is enabled and checked, 1 is enabled and unchecked, 2 and 3
      // are the two disabled rows.
      colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
      colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
      colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      tintList = new ColorStateList(STATE_COLORS, colors);
    }
    return tintList;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The tint is reapplied on attach only when the flag is set and CompoundButtonCompat.getButtonTintList returns null for this
    // button.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Whether the button should use the theme colors as its tint list. When this is set to false,
   * the tint list is cleared.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      // Passes the cached list, so repeated calls reuse one instance.
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }
}
