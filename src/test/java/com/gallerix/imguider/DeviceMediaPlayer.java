package com.gallerix.imguider;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The device's media player over Robolectric's: it decodes WAV files, local or served (a source
 * it cannot read fails to open, a stream it cannot fetch fails when played), and keeps the
 * playback speed it is given.
 */
@Implements(MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {
    private PlaybackParams params = new PlaybackParams().setSpeed(1f);

    @Override
    public void setDataSource(DataSource source) throws IOException {
        String path = ReflectionHelpers.getField(source, "dataSource");
        boolean stream = path != null && path.startsWith("http");
        if (path != null) {
            MediaInfo info;
            try {
                info = new MediaInfo(durationMs(read(path)), 0);
            } catch (IOException e) {
                if (!stream) throw e;
                info = new MediaInfo(1000, 0);
                info.scheduleErrorAtOffset(0, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
            addMediaInfo(source, info);
        }
        super.setDataSource(source);
    }

    private static byte[] read(String path) throws IOException {
        if (!path.startsWith("http")) return Files.readAllBytes(Paths.get(path));
        try (InputStream in = new URL(path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The length of a PCM WAV file: its data size over its byte rate. */
    private static int durationMs(byte[] wav) throws IOException {
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        if (wav.length < 44 || b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) {
            throw new IOException("not a WAV file");
        }
        return (int) (b.getInt(40) * 1000L / b.getInt(28));
    }

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        this.params = params;
    }
}
