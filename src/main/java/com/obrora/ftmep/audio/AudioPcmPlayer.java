/*
 * Couples a native instance, created in the constructor, with an Android AudioTrack that plays
 * 16-bit PCM. InitAudioTrack opens a streaming track sized from the device minimum buffer.
 * AudioPlay reports each frame's pts to an optional observer and then writes the bytes.
 * releaseAudioTrack stops and frees the track. All three take one static lock, so track work is
 * serialized across every player, and writes made before InitAudioTrack or after release are
 * dropped.
 */
package com.obrora.ftmep.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

//音频数据输出类,可以把音频数据播放到扬声器
public class AudioPcmPlayer implements AudioFrameOut {
    /**
     * Holds the handle from nativeNewInstance; it is 0 until the constructor sets it, and
     * getAFONativeObject hands it out.
     */
    long m_NativeObject = 0;
    int instanceId = -1;

    @Override
    public long getAFONativeObject() {
        return m_NativeObject;
    }

    public AudioPcmPlayer() {
        m_NativeObject = nativeNewInstance();
        // Each new player takes the next value of the shared static counter, so the first player
        // gets 1.
        instanceId = ++instanceCount;
    }

    /**
     * Frees only the native instance; mAudioTrack is left to releaseAudioTrack.
     */
    public void destory() {
        nativeDestroyInstance();
    }

    native long nativeNewInstance();

    native void nativeDestroyInstance();


    ///////////////////自定义audioframeobserver////////////////////////////////////////////////////////////////////
    public interface IAudioFrameObserver {
        void onAudioFrameComing(long pts);
    }

    IAudioFrameObserver audioFrameObserver;

    public void setAudioFrameObserver(IAudioFrameObserver audioFrameObserver) {
        this.audioFrameObserver = audioFrameObserver;
    }

    ///////////////////////////////////////////////////////////////////////////

    //audiotrack
    static final String TAG = AudioPcmPlayer.class.getCanonicalName();
    private int mAudioChannels;//声道配置
    private int mAudioSamplerate;//采样率
    private int mAudioChannelCount;
    private static final int AUDIO_FORMATE = AudioFormat.ENCODING_PCM_16BIT; //格式
    private AudioTrack mAudioTrack = null;
    private int mMinBuffSize;
    public static final Object audioTrackLock = new Object();
    static int instanceCount = 0;

    int InitAudioTrack(int channelCount, int samplerate) {
        mAudioSamplerate = samplerate;
        mAudioChannelCount = channelCount;
        // Any count above 1 maps to stereo, so 6 channels still play as 2. Counts of 0 or 1 map to
        // mono.
        if (channelCount > 1)
            mAudioChannels = AudioFormat.CHANNEL_OUT_STEREO;//双声道
        else
            mAudioChannels = AudioFormat.CHANNEL_OUT_MONO;//单声道

        // For an unsupported rate or layout this returns a negative error value, which the
        // AudioTrack constructor rejects; the catch then turns that into -1.
        mMinBuffSize = AudioTrack.getMinBufferSize(mAudioSamplerate,
                mAudioChannels, AUDIO_FORMATE);

        // audioTrackLock is static, so creating, writing and releasing tracks is serialized
        // across all players.
        synchronized (audioTrackLock) {
            try {
                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                        mAudioSamplerate,
                        mAudioChannels,
                        AUDIO_FORMATE,
                        mMinBuffSize,
                        AudioTrack.MODE_STREAM);
                mAudioTrack.play();
            } catch (Exception e) {
                Log.e(TAG, "can not create audiotrack");
                mAudioTrack = null;
                return -1;
            }
        }

        // Returns twice the minimum buffer in bytes, e.g. a 3528-byte minimum gives 7056. -1 means
        // no track was created.
        return mMinBuffSize * 2;
    }

    /**
     * The null check makes a second call, or a call before InitAudioTrack, do nothing.
     */
    void releaseAudioTrack() {
        synchronized (audioTrackLock) {
            if (mAudioTrack != null) {
                mAudioTrack.stop();
                mAudioTrack.release();
                Log.d(TAG, "release audio track");

                mAudioTrack = null;
            }
        }
    }

    /**
     * The observer is called before the write and outside the lock. size bytes are written from
     * offset 0. The result is 0 even when no track exists and the data is dropped.
     */
    int AudioPlay(byte[] audioData, int size, long pts) {
        if (audioFrameObserver != null) {
            audioFrameObserver.onAudioFrameComing(pts);
        }

        synchronized (audioTrackLock) {
            if (mAudioTrack != null)
                mAudioTrack.write(audioData, 0, size);
        }
        return 0;
    }

}
