// Stand-in for SmartCropper (native, not served): finds a page's four corners and crops it in Java with android.graphics.
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * Points are in the order left-top, right-top, right-bottom, left-bottom. The page is the region
 * whose colour differs from the image's border colour; with no such region the whole image is the
 * page.
 */
public final class SmartCropper {

    /** Reading it loads the cropper (nothing to load here). */
    public static int a = 0;

    private static final int SAMPLE = 200;
    private static final int THRESHOLD = 60;

    private SmartCropper() {
    }

    /** Init; there is no native library, so it always succeeds. */
    public static void e() {
    }

    /** Ensures the cropper is loaded. */
    public static void b() {
    }

    /** Scans the bitmap: the four corners of the page. */
    public static Point[] d(Bitmap bitmap) {
        Point[] found = detect(bitmap);
        if (found != null) return found;
        int r = bitmap.getWidth() - 1, bm = bitmap.getHeight() - 1;
        return new Point[]{new Point(0, 0), new Point(r, 0), new Point(r, bm), new Point(0, bm)};
    }

    /** Detection for a preview frame: fills points and returns 0 when a page is found, -1 when not. */
    public static int c(Bitmap bitmap, Point[] points) {
        Point[] found = detect(bitmap);
        if (found == null) return -1;
        System.arraycopy(found, 0, points, 0, 4);
        return 0;
    }

    /** Crops the quadrilateral out of the bitmap and straightens it to a rectangle. */
    public static Bitmap a(Bitmap bitmap, Point[] points) {
        Point lt = points[0], rt = points[1], rb = points[2], lb = points[3];
        int width = (int) Math.max(dist(lt, rt), dist(lb, rb));
        int height = (int) Math.max(dist(lt, lb), dist(rt, rb));
        if (width < 1 || height < 1) return null;
        float[] src = {lt.x, lt.y, rt.x, rt.y, rb.x, rb.y, lb.x, lb.y};
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        if (!matrix.setPolyToPoly(src, 0, dst, 0, 4)) return null;
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static double dist(Point p, Point q) {
        return Math.hypot(p.x - q.x, p.y - q.y);
    }

    /** Corners of the region that differs from the border colour, found on a small copy; null if none. */
    private static Point[] detect(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        float scale = Math.min(1f, (float) SAMPLE / Math.max(w, h));
        int sw = Math.max(1, Math.round(w * scale)), sh = Math.max(1, Math.round(h * scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, sw, sh, true);
        int[] px = new int[sw * sh];
        small.getPixels(px, 0, sw, 0, 0, sw, sh);
        if (small != bitmap) small.recycle();
        long r = 0, g = 0, b = 0, n = 0;
        for (int x = 0; x < sw; x++) {
            for (int y : new int[]{0, sh - 1}) {
                int c = px[y * sw + x];
                r += Color.red(c); g += Color.green(c); b += Color.blue(c); n++;
            }
        }
        for (int y = 0; y < sh; y++) {
            for (int x : new int[]{0, sw - 1}) {
                int c = px[y * sw + x];
                r += Color.red(c); g += Color.green(c); b += Color.blue(c); n++;
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        int minSum = Integer.MAX_VALUE, maxSum = Integer.MIN_VALUE, minDiff = Integer.MAX_VALUE, maxDiff = Integer.MIN_VALUE;
        int[] lt = null, rb = null, rt = null, lb = null;
        int count = 0;
        for (int y = 0; y < sh; y++) {
            for (int x = 0; x < sw; x++) {
                int c = px[y * sw + x];
                int d = Math.abs(Color.red(c) - br) + Math.abs(Color.green(c) - bg) + Math.abs(Color.blue(c) - bb);
                if (d < THRESHOLD) continue;
                count++;
                if (x + y < minSum) { minSum = x + y; lt = new int[]{x, y}; }
                if (x + y > maxSum) { maxSum = x + y; rb = new int[]{x, y}; }
                if (x - y > maxDiff) { maxDiff = x - y; rt = new int[]{x, y}; }
                if (x - y < minDiff) { minDiff = x - y; lb = new int[]{x, y}; }
            }
        }
        // A region smaller than a twentieth of the image is noise, not a page.
        if (count * 20 < sw * sh) return null;
        return new Point[]{scaled(lt, scale, w, h), scaled(rt, scale, w, h), scaled(rb, scale, w, h), scaled(lb, scale, w, h)};
    }

    private static Point scaled(int[] p, float scale, int w, int h) {
        return new Point(Math.min(w - 1, Math.round(p[0] / scale)), Math.min(h - 1, Math.round(p[1] / scale)));
    }
}
