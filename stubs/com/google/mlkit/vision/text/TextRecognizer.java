// Stand-in for ML Kit (its Japanese recognizer is not served and runs only on a phone): it hands the
// frame's luminance, turned upright by its rotation, to Debian's Tesseract
// (`tesseract FILE stdout -l jpn tsv`) and builds the Text from its answer. A failed run fails the Task.
package com.google.mlkit.vision.text;

import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class TextRecognizer {
    TextRecognizer() {}

    public Task<Text> process(InputImage image) {
        File pgm = null;
        try {
            pgm = File.createTempFile("frame", ".pgm");
            writeUpright(image, pgm);
            Process tesseract = new ProcessBuilder("tesseract", pgm.getPath(), "stdout", "-l", "jpn", "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String tsv = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (tesseract.waitFor() != 0) {
                throw new IOException("tesseract exited with " + tesseract.exitValue());
            }
            return Tasks.forResult(new Text(tsv));
        } catch (IOException | InterruptedException e) {
            return Tasks.forException(e);
        } finally {
            if (pgm != null) {
                pgm.delete();
            }
        }
    }

    /** Each frame's Tesseract run ends with it, so nothing is left to release. */
    public void close() {}

    /** Writes the Y plane as a PGM picture, turned clockwise by the rotation. */
    private static void writeUpright(InputImage image, File pgm) throws IOException {
        Image.Plane plane = image.getMediaImage().getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int width = image.getWidth(), height = image.getHeight(), rotation = image.getRotationDegrees();
        int uprightWidth = rotation % 180 == 0 ? width : height;
        int uprightHeight = rotation % 180 == 0 ? height : width;
        byte[] upright = new byte[uprightWidth * uprightHeight];
        for (int y = 0; y < uprightHeight; y++) {
            for (int x = 0; x < uprightWidth; x++) {
                int column = rotation == 0 ? x : rotation == 90 ? y : rotation == 180 ? width - 1 - x : width - 1 - y;
                int row = rotation == 0 ? y : rotation == 90 ? height - 1 - x : rotation == 180 ? height - 1 - y : x;
                upright[y * uprightWidth + x] = buffer.get(row * plane.getRowStride() + column * plane.getPixelStride());
            }
        }
        try (OutputStream out = new FileOutputStream(pgm)) {
            out.write(("P5\n" + uprightWidth + " " + uprightHeight + "\n255\n").getBytes(StandardCharsets.US_ASCII));
            out.write(upright);
        }
    }
}
