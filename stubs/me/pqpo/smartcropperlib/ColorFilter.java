// Stand-in for SmartCropper's native colour filters: the same filters done in Java with android.graphics.
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public final class ColorFilter {

    private ColorFilter() {
    }

    /**
     * Writes src, filtered, into out (same size) and returns out. Modes: 2 black and white,
     * 4 sketch, 5 gray, 6 auto (contrast), 7 magic (strong contrast, brighter).
     */
    public static Bitmap a(Bitmap src, Bitmap out, int mode) {
        ColorMatrix matrix = new ColorMatrix();
        switch (mode) {
            case 6: contrast(matrix, 1.25f, -20f); break;
            case 7: contrast(matrix, 1.6f, -30f); break;
            default: matrix.setSaturation(0f); break;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0f, 0f, paint);
        if (mode == 2 || mode == 4) {
            int w = out.getWidth(), h = out.getHeight();
            int[] px = new int[w * h];
            out.getPixels(px, 0, w, 0, 0, w, h);
            int[] res = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int i = y * w + x;
                    int v = Color.red(px[i]);
                    if (mode == 2) {
                        v = v < 128 ? 0 : 255;
                    } else {
                        // Sketch: dark where the gray level changes, white elsewhere.
                        int right = Color.red(px[y * w + Math.min(x + 1, w - 1)]);
                        int down = Color.red(px[Math.min(y + 1, h - 1) * w + x]);
                        v = 255 - Math.min(255, 3 * (Math.abs(v - right) + Math.abs(v - down)));
                    }
                    res[i] = Color.rgb(v, v, v);
                }
            }
            out.setPixels(res, 0, w, 0, 0, w, h);
        }
        return out;
    }

    private static void contrast(ColorMatrix matrix, float scale, float offset) {
        matrix.set(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0});
    }
}
