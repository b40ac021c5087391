package hmi.facades;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class HWMediaPlayerTest {

    @Test
    public void wavFilePlaysThroughTheMediaPlayerOrFromMemory() throws IOException {
        byte[] wav = new byte[44 + 1000];
        for (int i = 44; i < wav.length; i++) {
            wav[i] = (byte) (i % 100 + 1);
        }
        wav[40] = (byte) 1000;
        wav[41] = (byte) (1000 >> 8);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "prompt.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        List<String> events = new CopyOnWriteArrayList<>();
        HWMediaPlayer player = new HWMediaPlayer();
        player.setOnPlaySoundListener(new HWMediaPlayer.HWOnPlaySoundListenerInterface() {
            public void OnPlaySoundBegin() {
                events.add("begin");
            }

            public void OnPlaySoundFinish() {
                events.add("finish");
            }
        });
        assertEquals(0, player.play(file.getPath(), false));
        assertTrue(player.isPalying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(asList("begin", "finish"), events);
        assertFalse(player.isPalying());

        // from memory: the samples after the header on an AudioTrack, the last chunk filled with silence
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(audio);
        player.setPlayMemoryBuf(true);
        assertEquals(0, player.play(file.getPath(), true));
        Wait.until(() -> {
            synchronized (played) {
                return played.size() >= 1000;
            }
        });
        ShadowAudioTrack.removeAudioDataListener(audio);
        byte[] out = played.toByteArray();
        assertArrayEquals(Arrays.copyOfRange(wav, 44, wav.length), Arrays.copyOf(out, 1000));
        assertArrayEquals(new byte[out.length - 1000], Arrays.copyOfRange(out, 1000, out.length));
        assertEquals(2, events.size());

        player.release();
        assertEquals(1, player.play(file.getPath(), false));
    }
}
