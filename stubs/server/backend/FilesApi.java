/*
 * Part of the backend stand-in (see BackendServer): the media files that seed data points at
 * ({base}/files/pic/<name>.png and {base}/files/audio/<name>.wav), made from their names: a small
 * picture of one solid colour and a short tone, so downloads and image views get real files.
 */
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

final class FilesApi {
    private FilesApi() {
    }

    static void register(BackendServer server) {
        server.route("GET", "/files/pic/([^/]+)\\.png", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                return new BackendServer.Raw(picture(call.param(0)), "image/png");
            }
        });
        server.route("GET", "/files/audio/([^/]+)\\.wav", new BackendServer.Handler() {
            @Override
            public Object handle(Call call) throws Exception {
                return new BackendServer.Raw(tone(call.param(0)), "audio/wav");
            }
        });
    }

    /** A 64x64 PNG of one colour picked from the name. */
    static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One second of 8 kHz 8-bit mono PCM: a sine tone whose pitch comes from the name. */
    static byte[] tone(String name) {
        int rate = 8000;
        double hz = 220 + (name.hashCode() & 0xff);
        ByteBuffer wav = ByteBuffer.allocate(44 + rate).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + rate).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(rate);
        for (int i = 0; i < rate; i++) {
            wav.put((byte) (128 + 100 * Math.sin(2 * Math.PI * hz * i / rate)));
        }
        return wav.array();
    }
}
