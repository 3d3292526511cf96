/*
 * decodeStream creates the Movie and fills the two fields of its shadow; width, height, duration
 * and draw only read them. A failed decode returns null, so those methods are only reached after a
 * successful one. setTime accepts any time and changes nothing, so every draw shows the same first
 * frame.
 */
package com.sm.edgelight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import org.robolectric.shadow.api.Shadow;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

/**
 * Test-side fill for a Robolectric gap: Movie.decodeStream returns null on this host. This shadow
 * decodes a GIF's first frame with javax.imageio, draws it, and gives the GIF's duration.
 */
@Implements(Movie.class)
public class ShadowMovie {

    private Bitmap frame;
    private int duration;

    @Implementation
    protected static Movie decodeStream(InputStream inputStream) throws Exception {
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream input = ImageIO.createImageInputStream(inputStream)) {
            reader.setInput(input);
            BufferedImage image = reader.read(0);
            // The Movie is made by reflection through its constructor taking a long, and
            // Shadow.extract reaches this class's instance for it.
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
            ShadowMovie shadow = Shadow.extract(movie);
            // getRGB gives ARGB ints row by row with a scan size equal to the width, the layout
            // createBitmap takes.
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            shadow.frame = Bitmap.createBitmap(pixels, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            for (int i = 0; i < reader.getNumImages(true); i++) {
                IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
                // GIF delays count hundredths of a second, so times 10 gives milliseconds; a frame
                // without a control extension adds 0. Three frames with delay 5 give 150.
                shadow.duration += control == null ? 0 : Integer.parseInt(control.getAttribute("delayTime")) * 10;
            }
            return movie;
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected int width() {
        return frame.getWidth();
    }

    @Implementation
    protected int height() {
        return frame.getHeight();
    }

    @Implementation
    protected int duration() {
        return duration;
    }

    @Implementation
    protected boolean setTime(int time) {
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        canvas.drawBitmap(frame, x, y, null);
    }
}
