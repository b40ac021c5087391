/*
 * Checks the wav player facade under Robolectric in two modes. In one, the file goes to the
 * platform media player, whose shadow is given a 500 ms duration and completes when the main
 * looper is idled that long. In the other, the samples after the 44-byte header are fed to an
 * AudioTrack and captured through a shadow listener. Test files are built with a non-zero sample
 * pattern and the sample length in header bytes 40 to 43. Worker threads are found by stack frames
 * from the player class, and a worker counts as waiting when it is parked in Object.wait.
 */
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
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class HWMediaPlayerTest {

    @Test
    public void wavFilePlaysThroughTheMediaPlayerOrFromMemory() throws IOException {
        // A 44-byte header followed by 1000 samples. Each sample is i%100+1, between 1 and 100 and
        // never zero, so zero padding cannot be mistaken for a sample.
        byte[] wav = new byte[44 + 1000];
        for (int i = 44; i < wav.length; i++) {
            wav[i] = (byte) (i % 100 + 1);
        }
        // Writes the length 1000 (0x03E8) little-endian: byte 40 gets 0xE8 and byte 41 gets 0x03,
        // while bytes 42 and 43 stay 0.
        wav[40] = (byte) 1000;
        wav[41] = (byte) (1000 >> 8);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "prompt.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav);
        }
        // The shadow reports a 500 ms duration and no preparation delay for this path.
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
        // Idling the main looper for the full duration lets the shadow finish, which fires both
        // callbacks in order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(asList("begin", "finish"), events);
        assertFalse(player.isPalying());

        // from memory: the samples after the header on an AudioTrack, the last chunk filled with silence
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> {
            // The AudioTrack writes arrive on the player's thread while the test thread checks the
            // size, so both sides lock the same stream.
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(audio);
        player.setPlayMemoryBuf(true);
        assertEquals(0, player.play(file.getPath(), true));
        // Waits for at least the 1000 sample bytes; anything beyond them is the silence that fills
        // the last chunk.
        Wait.until(() -> {
            synchronized (played) {
                return played.size() >= 1000;
            }
        });
        ShadowAudioTrack.removeAudioDataListener(audio);
        byte[] out = played.toByteArray();
        assertArrayEquals(Arrays.copyOfRange(wav, 44, wav.length), Arrays.copyOf(out, 1000));
        // Every byte after the samples is zero.
        assertArrayEquals(new byte[out.length - 1000], Arrays.copyOfRange(out, 1000, out.length));
        // When this is checked, events still holds only the two from the file playback.
        assertEquals(2, events.size());

        player.release();
        // After release, play answers 1 instead of 0.
        assertEquals(1, player.play(file.getPath(), false));
    }

    @Test
    public void pausedFileResumes() throws IOException {
        File file = wav("pause.wav", 1000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        HWMediaPlayer player = new HWMediaPlayer();
        assertEquals(0, player.play(file.getPath(), false));
        // While paused, idling twice the 500 ms duration leaves the player not playing, and resume
        // starts it again.
        player.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(player.isPalying());
        player.resume();
        assertTrue(player.isPalying());
        // After resuming, 500 ms more of idling brings it to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(player.isPalying());
        player.release();
    }

    @Test
    public void fileAsLargeAsTheBufferPlaysToItsEndFromMemory() throws IOException {
        // 512 KB read in full; its 524244 samples bytes end in a short chunk
        File file = wav("large.wav", 512 * 1024 - 44);
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(audio);
        HWMediaPlayer player = new HWMediaPlayer();
        player.setPlayMemoryBuf(true);
        try {
            assertEquals(0, player.play(file.getPath(), false));
            Wait.until(() -> {
                synchronized (played) {
                    // 512*1024-44 is 524244, the exact number of sample bytes written to the file.
                    return played.size() >= 512 * 1024 - 44;
                }
            });
        } finally {
            ShadowAudioTrack.removeAudioDataListener(audio);
            player.release();
        }
        byte[] wav = Files.readAllBytes(file.toPath());
        // Unlike the 1000-sample case, the played bytes equal the samples exactly, with nothing
        // after them.
        assertArrayEquals(Arrays.copyOfRange(wav, 44, wav.length), played.toByteArray());
    }

    @Test
    public void workersWaitAfterAPathThatIsNoFileAndEndAtRelease() {
        // Threads that exist before the player is made are excluded, so only the player's own
        // workers are counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        HWMediaPlayer player = new HWMediaPlayer();
        player.setPlayMemoryBuf(true);
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // A directory path still makes play answer 0. Each such call leaves one more worker
        // waiting: one after this call and two after the next.
        assertEquals(0, player.play(dir, false));
        Wait.until(() -> workersWaiting(before) == 1);
        assertEquals(0, player.play(dir, true));
        Wait.until(() -> workersWaiting(before) == 2);
        player.release();
        // Release ends every worker started here.
        Wait.until(() -> workers(before).isEmpty());
    }

    /** The players' worker threads started since before. */
    private static Set<Thread> workers(Set<Thread> before) {
        // A thread counts if it is new and any of its frames has a class name beginning with the
        // player's name, which also covers its nested classes.
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> !before.contains(e.getKey()) && Arrays.stream(e.getValue())
                        .anyMatch(f -> f.getClassName().startsWith(HWMediaPlayer.class.getName())))
                .map(e -> e.getKey()).collect(Collectors.toSet());
    }

    /** How many of those wait for a request. */
    private static long workersWaiting(Set<Thread> before) {
        return workers(before).stream().filter(t -> {
            StackTraceElement[] stack = t.getStackTrace();
            // Being in WAITING alone is not enough; the top frame must be Object.wait, meaning the
            // worker is waiting for a request.
            return t.getState() == Thread.State.WAITING && stack.length > 0
                    && stack[0].getClassName().equals("java.lang.Object") && stack[0].getMethodName().startsWith("wait");
        }).count();
    }

    /** A wav whose header gives the length of its samples, which follow a pattern. */
    private static File wav(String name, int samples) throws IOException {
        byte[] wav = new byte[44 + samples];
        for (int i = 44; i < wav.length; i++) {
            // Values run from 1 to 251 and are never zero.
            wav[i] = (byte) (i % 251 + 1);
        }
        for (int i = 0; i < 4; i++) {
            // Stores the length little-endian over four bytes; 1000, for example, becomes E8 03 00
            // 00.
            wav[40 + i] = (byte) (samples >> (8 * i));
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav);
        }
        return file;
    }
}
