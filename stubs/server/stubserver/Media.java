package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Media made in code for the stand-in server: silent MP3 files (MPEG-1 Layer III, 32 kHz, 32 kbit/s, mono;
 * every frame is 144 bytes of header, empty side info and zero padding, which decoders play as silence),
 * solid-colour PNG images, and the captcha PNG whose digits are drawn from a small block font.
 */
final class Media {
    static final int FRAME = 144;
    private static final double FRAMES_PER_SECOND = 32000.0 / 1152;

    static long mp3Size(long seconds) {
        return (long) Math.ceil(Math.max(1, seconds) * FRAMES_PER_SECOND) * FRAME;
    }

    /** Byte i of the silent MP3 file: each frame starts with the header FF FB 18 C4, the rest is zero. */
    static byte[] mp3Bytes(long from, int length) {
        byte[] header = {(byte) 0xFF, (byte) 0xFB, (byte) 0x18, (byte) 0xC4};
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            int inFrame = (int) ((from + i) % FRAME);
            out[i] = inFrame < 4 ? header[inFrame] : 0;
        }
        return out;
    }

    private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();

    static byte[] png(int w, int h, String hexColor) {
        return PNGS.computeIfAbsent(w + "x" + h + "/" + hexColor, key -> {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.decode("#" + hexColor));
            g.fillRect(0, 0, w, h);
            g.dispose();
            try { return encode(img); } catch (IOException e) { throw new UncheckedIOException(e); }
        });
    }

    // 3x5 block glyphs of the digits 0-9, one row of 3 bits per entry
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    static byte[] captcha(String digits) throws IOException {
        int cell = 6, w = digits.length() * 4 * cell + cell * 2, h = 7 * cell;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, 0xF4F1DE);
        for (int d = 0; d < digits.length(); d++) {
            int[] glyph = DIGITS[digits.charAt(d) - '0'];
            for (int row = 0; row < 5; row++)
                for (int col = 0; col < 3; col++)
                    if ((glyph[row] >> (2 - col) & 1) != 0)
                        for (int y = 0; y < cell; y++)
                            for (int x = 0; x < cell; x++)
                                img.setRGB(cell + (d * 4 + col) * cell + x, cell + row * cell + y, 0x3D405B);
        }
        return encode(img);
    }

    private static byte[] encode(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
