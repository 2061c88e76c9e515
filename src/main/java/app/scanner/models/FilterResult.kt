/*
 * Pairs a Bitmap with a filter name string.
 */
package app.scanner.models

import android.graphics.Bitmap

class FilterResult constructor(val bitmap: Bitmap, val filterName: String)
