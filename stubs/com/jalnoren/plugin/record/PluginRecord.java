/*
 * Stand-in for the "Record" plugin, whose code is not part of this source. It records the
 * microphone with AudioRecord into a WAV file (16 kHz, mono, 16 bit; a relative path goes under
 * C.Path.RECORD_PATH), keeps the level of the sound last heard (recordAveragePower, dBFS from
 * -160 to 0), plays a recording back with MediaPlayer, and listens to the microphone level without
 * recording (startMuteListen, onlyMicVolumeListen).
 */
package com.jalnoren.plugin.record;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IRecord;
import com.jalnoren.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PluginRecord extends BasePlugin implements IRecord {

    private static final int RATE = 16000;
    private static final float SILENCE = -160f;

    private Listener listener;
    private boolean muteListen;
    private MediaPlayer player;
    private volatile float power = SILENCE;

    @Override
    public boolean canRecord() {
        App app = App.get();
        return app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
                && app.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @param recordTime the longest recording in seconds, none when 0 or less
     */
    @Override
    public void startRecord(String path, float recordTime, float minRecordTime, float maxRecordTime) {
        File file = new File(path);
        if (!file.isAbsolute()) file = new File(C.Path.RECORD_PATH, path);
        listen(file, recordTime > 0 ? (long) (recordTime * RATE) : Long.MAX_VALUE);
    }

    @Override
    public void stopRecord() {
        stopListener();
    }

    @Override
    public void playRecord(String path) {
        stopPlayRecord();
        File file = new File(path);
        if (!file.isAbsolute()) file = new File(C.Path.RECORD_PATH, path);
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(file.getPath());
            mp.prepare();
        } catch (IOException | RuntimeException e) {
            LogUtil.e(e);
            mp.release();
            return;
        }
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer done) {
                stopPlayRecord();
            }
        });
        mp.start();
        player = mp;
    }

    @Override
    public void stopPlayRecord() {
        if (player == null) return;
        player.release();
        player = null;
    }

    @Override
    public float recordAveragePower() {
        return power;
    }

    @Override
    public void startMuteListen() {
        listen(null, Long.MAX_VALUE);
        muteListen = listener != null;
    }

    @Override
    public boolean isMuteListen() {
        return muteListen;
    }

    @Override
    public void onlyMicVolumeListen() {
        listen(null, Long.MAX_VALUE);
    }

    @Override
    public void stopMuteListen() {
        stopListener();
    }

    private void listen(File file, long samples) {
        stopListener();
        if (!canRecord()) return;
        listener = new Listener(file, samples);
        listener.start();
    }

    private void stopListener() {
        muteListen = false;
        if (listener == null) return;
        listener.running = false;
        try {
            listener.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        listener = null;
        power = SILENCE;
    }

    /** Reads the microphone until stopped or the sample limit, writing the samples to file if any. */
    private class Listener extends Thread {
        private final File file;
        private final long limit;
        volatile boolean running = true;

        Listener(File file, long limit) {
            this.file = file;
            this.limit = limit;
        }

        @Override
        public void run() {
            int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), RATE / 5);
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            RandomAccessFile out = null;
            try {
                if (file != null) {
                    file.getParentFile().mkdirs();
                    out = new RandomAccessFile(file, "rw");
                    out.setLength(0);
                    out.write(new byte[44]);
                }
                record.startRecording();
                short[] buffer = new short[size / 2];
                byte[] bytes = new byte[buffer.length * 2];
                long done = 0;
                while (running && done < limit) {
                    int n = record.read(buffer, 0, (int) Math.min(buffer.length, limit - done));
                    if (n <= 0) break;
                    double sum = 0;
                    for (int i = 0; i < n; i++) {
                        sum += (double) buffer[i] * buffer[i];
                        bytes[2 * i] = (byte) buffer[i];
                        bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                    }
                    double rms = Math.sqrt(sum / n) / 32768;
                    power = rms > 0 ? (float) Math.max(SILENCE, 20 * Math.log10(rms)) : SILENCE;
                    if (out != null) out.write(bytes, 0, 2 * n);
                    done += n;
                }
                if (out != null) writeHeader(out, (int) (2 * done));
            } catch (IOException | RuntimeException e) {
                LogUtil.e(e);
            } finally {
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) record.stop();
                record.release();
                try {
                    if (out != null) out.close();
                } catch (IOException e) {
                    LogUtil.e(e);
                }
            }
        }

        private void writeHeader(RandomAccessFile out, int dataSize) throws IOException {
            out.seek(0);
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + dataSize));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(RATE));
            out.writeInt(Integer.reverseBytes(RATE * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(dataSize));
        }
    }
}
