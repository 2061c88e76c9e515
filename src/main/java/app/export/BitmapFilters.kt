/*
 * Runs an input bitmap through one of five filters by passing it, with a new blank RGB_565 bitmap
 * of the same size, to ColorFilter.a, each filter with its own mode code. applyEnhance turns an
 * enhance-type number into one of these filters. When a filter throws, the caller gets the input
 * bitmap back unchanged.
 */
package app.export

import android.graphics.Bitmap
import me.pqpo.smartcropperlib.ColorFilter
import util.EnumOrdinal

object BitmapFilters {
    
    /**
     * Allocates a blank bitmap of the input's width and height and copies no pixels; RGB_565 has
     * no alpha channel.
     */
    fun createRgb565Copy(bitmap: Bitmap): Bitmap {
        return Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.RGB_565)
    }
    
    @Synchronized
    fun applyGray(bitmap: Bitmap): Bitmap {
        // The input is kept as the fallback, so a thrown Exception or Error, such as
        // OutOfMemoryError while allocating the output, returns the original bitmap.
        var result = bitmap
        try {
            // This class lock, together with the method's @Synchronized lock on the object, runs
            // filter calls one at a time.
            synchronized(BitmapFilters::class.java) {
                val out = createRgb565Copy(bitmap)
                result = ColorFilter.a(bitmap, out, 5)
            }
        } catch (e: Exception) {
        } catch (e: Error) {
        }
        return result
    }
    
    @Synchronized
    fun applyBlackWhite(bitmap: Bitmap): Bitmap {
        var result = bitmap
        try {
            synchronized(BitmapFilters::class.java) {
                val out = createRgb565Copy(bitmap)
                result = ColorFilter.a(bitmap, out, 2)
            }
        } catch (e: Exception) {
        } catch (e: Error) {
        }
        return result
    }
    
    @Synchronized
    fun applySketch(bitmap: Bitmap): Bitmap {
        var result = bitmap
        try {
            synchronized(BitmapFilters::class.java) {
                val out = createRgb565Copy(bitmap)
                result = ColorFilter.a(bitmap, out, 4)
            }
        } catch (e: Exception) {
        } catch (e: Error) {
        }
        return result
    }
    
    @Synchronized
    fun applyAutoGeneric(bitmap: Bitmap): Bitmap {
        var result = bitmap
        try {
            synchronized(BitmapFilters::class.java) {
                val out = createRgb565Copy(bitmap)
                result = ColorFilter.a(bitmap, out, 6)
            }
        } catch (e: Exception) {
        } catch (e: Error) {
        }
        return result
    }
    
    @Synchronized
    fun applyAutoMagic(bitmap: Bitmap): Bitmap {
        var result = bitmap
        try {
            synchronized(BitmapFilters::class.java) {
                val out = createRgb565Copy(bitmap)
                result = ColorFilter.a(bitmap, out, 7)
            }
        } catch (e: Exception) {
        } catch (e: Error) {
        }
        return result
    }
    
    /**
     * For i of 0 the lookup is skipped and the type is -1. Otherwise the EnhanceTypeMap.switchMap
     * entry for EnumOrdinal.ordinal(i) picks the branch. Any type without a branch, such as -1 or
     * 1, returns the input unchanged.
     */
    fun applyEnhance(pBitmap: Bitmap, i: Int): Bitmap {
        var bitmap = pBitmap
        try {
            val filterType = if (i == 0) -1 else EnhanceTypeMap.switchMap[EnumOrdinal.ordinal(i)]
            bitmap = when (filterType) {
                2 -> applyAutoMagic(bitmap)
                3 -> applyAutoGeneric(bitmap)
                6 -> applyBlackWhite(bitmap)
                4 -> applySketch(bitmap)
                5 -> applyGray(bitmap)
                else -> bitmap
            }
        } catch (e: Exception) {
        } catch (e: Error) {
        }
        return bitmap
    }
}
