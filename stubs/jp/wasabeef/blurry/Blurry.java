// Stand-in for wasabeef's Blurry (jp.wasabeef:blurry, not served by Maven Central): the calls the
// player background makes (with/radius/sampling/color/async/animate/from/into), doing the blur:
// the bitmap is scaled down by the sampling factor, box-blurred with the radius, tinted with the
// overlay colour and faded into the ImageView.
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

public class Blurry {
    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static class Composer {
        final Context context;
        int radius = 25;
        int sampling = 1;
        int color;
        boolean async;
        int duration;

        Composer(Context context) {
            this.context = context;
        }

        public Composer radius(int radius) { this.radius = radius; return this; }
        public Composer sampling(int sampling) { this.sampling = sampling; return this; }
        public Composer color(int color) { this.color = color; return this; }
        public Composer async() { this.async = true; return this; }
        public Composer animate(int duration) { this.duration = duration; return this; }

        public BitmapComposer from(Bitmap bitmap) {
            return new BitmapComposer(this, bitmap);
        }
    }

    public static class BitmapComposer {
        private final Composer c;
        private final Bitmap source;

        BitmapComposer(Composer c, Bitmap source) {
            this.c = c;
            this.source = source;
        }

        public void into(final ImageView target) {
            if (!c.async) {
                show(target, blur());
                return;
            }
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    return blur();
                }

                @Override
                protected void onPostExecute(Bitmap result) {
                    show(target, result);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        private void show(ImageView target, Bitmap result) {
            target.setImageDrawable(new BitmapDrawable(c.context.getResources(), result));
            if (c.duration > 0) {
                AlphaAnimation fade = new AlphaAnimation(0f, 1f);
                fade.setDuration(c.duration);
                target.startAnimation(fade);
            }
        }

        Bitmap blur() {
            int w = Math.max(1, source.getWidth() / Math.max(1, c.sampling));
            int h = Math.max(1, source.getHeight() / Math.max(1, c.sampling));
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
            int[] px = new int[w * h];
            small.getPixels(px, 0, w, 0, 0, w, h);
            boxPass(px, w, h, c.radius, true);
            boxPass(px, w, h, c.radius, false);
            small.setPixels(px, 0, w, 0, 0, w, h);
            if (c.color != 0) new Canvas(small).drawColor(c.color);
            return small;
        }

        /** One box-blur pass along rows (horizontal) or columns. */
        private static void boxPass(int[] px, int w, int h, int r, boolean horizontal) {
            int lines = horizontal ? h : w, len = horizontal ? w : h;
            int[] out = new int[len];
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < len; i++) {
                    int a = 0, red = 0, g = 0, b = 0, n = 0;
                    // Each output pixel averages up to 2r+1 neighbours, clipped at the line ends,
                    // so cost grows with the radius: with r 25 on a 100-pixel row, pixel 0
                    // averages 26 pixels and pixel 50 averages 51; the library blurs with
                    // RenderScript or a stack blur instead.
                    for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                        int p = px[horizontal ? line * w + k : k * w + line];
                        a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; n++;
                    }
                    out[i] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
                }
                for (int i = 0; i < len; i++) px[horizontal ? line * w + i : i * w + line] = out[i];
            }
        }
    }
}
