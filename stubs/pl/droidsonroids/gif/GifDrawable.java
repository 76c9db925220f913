/*
 * Stand-in for android-gif-drawable (served, but it loads a native library that Robolectric cannot):
 * plays a GIF with Android's Movie decoder; where Movie cannot decode, it shows the first frame.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable {
    private final Movie movie;
    private final Bitmap firstFrame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean running = true;
    private boolean recycled;
    private int position;
    private long startTime = SystemClock.uptimeMillis();

    public GifDrawable(Resources res, int id) throws IOException {
        this(read(res.openRawResource(id)));
    }

    private GifDrawable(byte[] data) {
        Movie decoded;
        try {
            decoded = Movie.decodeByteArray(data, 0, data.length);
        } catch (RuntimeException | LinkageError e) {
            decoded = null;
        }
        movie = decoded != null && decoded.width() > 0 ? decoded : null;
        // Data that neither Movie nor BitmapFactory can decode leaves both fields null, so the
        // drawable draws nothing and reports -1 as its size; the library's constructor throws a
        // GifIOException instead.
        firstFrame = movie == null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
    }

    /** The GIF behind a resource, or null when the resource is not a GIF. */
    static GifDrawable fromResource(Resources res, int id) {
        try {
            byte[] head = new byte[3];
            InputStream in = res.openRawResource(id);
            boolean gif = in.read(head) == 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F';
            in.close();
            return gif ? new GifDrawable(res, id) : null;
        } catch (IOException | Resources.NotFoundException e) {
            return null;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private int currentPosition() {
        int duration = movie == null ? 0 : movie.duration();
        // The time runs modulo the duration, so the animation loops without end, where the library
        // stops after the loop count the GIF sets.
        return !running ? position : duration <= 0 ? 0 : (int) ((SystemClock.uptimeMillis() - startTime) % duration);
    }

    @Override
    public void start() {
        if (!running && !recycled) {
            running = true;
            startTime = SystemClock.uptimeMillis() - position;
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        if (running) {
            position = currentPosition();
            running = false;
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public boolean isPlaying() {
        return running;
    }

    public void seekTo(int millis) {
        position = Math.max(0, millis);
        startTime = SystemClock.uptimeMillis() - position;
        invalidateSelf();
    }

    public void recycle() {
        recycled = true;
        running = false;
        if (firstFrame != null) {
            firstFrame.recycle();
        }
    }

    public boolean isRecycled() {
        return recycled;
    }

    @Override
    public void draw(Canvas canvas) {
        if (recycled) {
            return;
        }
        Rect bounds = getBounds();
        if (movie != null) {
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
            movie.setTime(currentPosition());
            movie.draw(canvas, 0, 0, paint);
            canvas.restore();
            if (running) {
                invalidateSelf();
            }
        } else if (firstFrame != null) {
            canvas.drawBitmap(firstFrame, null, bounds, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return movie != null ? movie.width() : firstFrame != null ? firstFrame.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return movie != null ? movie.height() : firstFrame != null ? firstFrame.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
