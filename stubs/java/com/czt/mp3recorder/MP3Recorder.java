// Stand-in for the com.czt MP3Recorder: a small replacement written from the app's calls.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A microphone stand-in: while "recording" it writes silent MP3 frames (MPEG-1 layer III, 32 kHz,
 * 32 kbit/s, mono; 36 ms each) into the file, in real time, until stop().
 */
public class MP3Recorder {
    private static final int FRAME_BYTES = 144;
    private static final int FRAME_MILLIS = 36;
    private final File file;
    private volatile boolean recording;
    private Thread worker;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        final FileOutputStream out = new FileOutputStream(file);
        recording = true;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] frame = new byte[FRAME_BYTES];
                frame[0] = (byte) 0xFF;
                frame[1] = (byte) 0xFB;
                frame[2] = (byte) 0x18;
                frame[3] = (byte) 0xC0;
                long started = System.currentTimeMillis();
                long written = 0;
                try {
                    while (recording) {
                        long due = (System.currentTimeMillis() - started) / FRAME_MILLIS;
                        for (; written <= due; written++) {
                            out.write(frame);
                        }
                        Thread.sleep(100);
                    }
                } catch (IOException | InterruptedException ignored) {
                } finally {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }, "MP3Recorder");
        worker.start();
    }

    /** Stops and waits until the file is closed. */
    public void stop() {
        recording = false;
        Thread t = worker;
        if (t != null) {
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            worker = null;
        }
    }

    public boolean isRecording() {
        return recording;
    }
}
