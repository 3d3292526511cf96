/*
 * The animation repeats without end and redraws every 50 ms, where the library keeps the GIF's
 * loop count and frame delays. Alpha and colour filters are ignored here, where the library
 * applies both.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for android-gif-drawable's GifDrawable (the served library decodes only through native
 * libraries that don't load here): plays a GIF resource through android.graphics.Movie, stretched
 * to the drawable's bounds.
 */
public class GifDrawable extends Drawable {

    private final Movie movie;
    private final long start = SystemClock.uptimeMillis();

    public GifDrawable(Resources resources, int id) throws IOException {
        try (InputStream inputStream = resources.openRawResource(id)) {
            movie = Movie.decodeStream(inputStream);
        }
        if (movie == null) {
            throw new IOException("Not a GIF: resource " + id);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int duration = movie.duration();
        movie.setTime(duration > 0 ? (int) ((SystemClock.uptimeMillis() - start) % duration) : 0);
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (duration > 0) {
            scheduleSelf(this::invalidateSelf, SystemClock.uptimeMillis() + 50);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie.height();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
