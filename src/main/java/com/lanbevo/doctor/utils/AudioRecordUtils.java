/*
 * Wraps one MediaRecorder for voice capture. start replaces any current recording, stop ends and
 * releases it, and getAmplitude reads the level in between. The recorder field is null whenever
 * nothing is recording, and every method checks it.
 */
package com.lanbevo.doctor.utils;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Records the microphone to an AMR file.
 */
public class AudioRecordUtils {

    private MediaRecorder recorder;

    /**
     * Records into dir + fileName (dir ends with a separator); a recorder that can't start leaves
     * no recording.
     */
    public void start(String dir, String fileName) {
        // Ends any recording in progress first, so at most one recorder holds the microphone.
        stop();
        new File(dir).mkdirs();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start. Calls out of order throw, and the catch below releases the recorder.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(dir + fileName);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Safe when nothing records.
     */
    public void stop() {
        if (recorder != null) {
            try {
                // stop can throw when no valid audio was captured, for example when it is called
                // right after start. release still runs afterwards.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * The loudness since the last call, about 0 to 12.
     */
    public double getAmplitude() {
        // getMaxAmplitude peaks at 32767, so dividing by 2700 gives at most about 12.1.
        return recorder == null ? 0 : recorder.getMaxAmplitude() / 2700.0;
    }
}
