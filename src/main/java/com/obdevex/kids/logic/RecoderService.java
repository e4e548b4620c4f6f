package com.obdevex.kids.logic;

import android.media.MediaRecorder;

import java.io.File;

/**
 * 录一段 AMR 语音到给定的文件
 */
public class RecoderService {

    private MediaRecorder recorder;
    private String filePath;
    private boolean recording;

    /**
     * wideBand 为 true 时录宽带 AMR
     */
    public void start(String filePath, boolean wideBand) {
        release();
        this.filePath = filePath;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(wideBand ? MediaRecorder.OutputFormat.AMR_WB : MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(wideBand ? MediaRecorder.AudioEncoder.AMR_WB : MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    /**
     * 停下并返回录好的文件；没在录或没录成时返回 null
     */
    public String stop() {
        if (!recording) {
            return null;
        }
        String path = filePath;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录得太短时 stop 会失败，文件不能用
            new File(filePath).delete();
            path = null;
        }
        release();
        return path;
    }

    /**
     * 停下并丢掉录音
     */
    public void cancel() {
        String path = stop();
        if (path != null) {
            new File(path).delete();
        }
    }

    public void release() {
        recording = false;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public boolean isRecodeing() {
        return recording;
    }

    /**
     * 当前音量，1 到 maxLevel
     */
    public int getVoiceLevel(int maxLevel) {
        if (!recording) {
            return 1;
        }
        try {
            return maxLevel * recorder.getMaxAmplitude() / 32768 + 1;
        } catch (Exception e) {
            return 1;
        }
    }
}
