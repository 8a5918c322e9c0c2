/*
 * Stand-in for the MP3 recorder library's MP3Recorder (a microphone with a native MP3 encoder; no
 * native library is loaded here). start() creates the file and, until stop() closes it, writes
 * silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz) at the pace of real time, so the file is a
 * playable MP3 as long as the recording. getRealVolume() reports the level of a quiet room while
 * recording and 0 otherwise.
 */
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class MP3Recorder {
    private static final int FRAME_BYTES = 417;
    private static final double FRAME_MILLIS = 1152 * 1000.0 / 44100;

    private final File file;
    private final Random random = new Random();
    private volatile boolean recording;
    private FileOutputStream out;
    private Thread writer;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        out = new FileOutputStream(file);
        final byte[] frame = new byte[FRAME_BYTES];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC4;
        out.write(frame);
        recording = true;
        final long begin = System.currentTimeMillis();
        writer = new Thread(new Runnable() {
            @Override
            public void run() {
                long written = 1;
                try {
                    while (recording) {
                        long due = (long) ((System.currentTimeMillis() - begin) / FRAME_MILLIS) + 1;
                        for (; written < due; written++) {
                            out.write(frame);
                        }
                        Thread.sleep(20);
                    }
                } catch (IOException | InterruptedException e) {
                    recording = false;
                }
            }
        }, "MP3Recorder");
        writer.start();
    }

    public void stop() {
        recording = false;
        try {
            if (writer != null) {
                writer.join();
            }
            if (out != null) {
                out.close();
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        writer = null;
        out = null;
    }

    public int getRealVolume() {
        return recording ? 300 + random.nextInt(200) : 0;
    }
}
