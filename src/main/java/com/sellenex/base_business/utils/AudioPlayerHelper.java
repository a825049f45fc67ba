/*
 * Loads sound files from assets into SoundPoolAgent under integer marks, and plays them back by
 * mark. loadCommon registers each file under its mark, and the play methods pass only that mark to
 * SoundPoolAgent.play.
 */
package com.sellenex.base_business.utils;

import android.content.Context;

import com.sellenex.base_business.utils.player.SoundPoolAgent;

public class AudioPlayerHelper {
    public static void loadCommon(Context context) {
        SoundPoolAgent.load(context,"scan_wrong_audio.mp3", AudioMark.error);
        SoundPoolAgent.load(context,"scan_right_audio.mp3", AudioMark.pass);

        SoundPoolAgent.load(context, "jiaji.mp3", AudioMark.jiaji);
        SoundPoolAgent.load(context, "juqian.mp3", AudioMark.juqian);
        SoundPoolAgent.load(context, "qianshou.mp3", AudioMark.qianshou);
    }
    /**
     * 播放错误语音
     */
    public static void playErrorVoice(Context context) {
        SoundPoolAgent.play(AudioMark.error);
    }

    /**
     * 播放正常语音
     */
    public static void playPassVoice(Context context) {
        SoundPoolAgent.play(AudioMark.pass);
    }

    /**
     * 按标记播放已加载的语音
     */
    public static void playVoice(Context context,int mark) {
        SoundPoolAgent.play(mark);
    }

    /**
     * The error and pass marks are private, so outside code reaches those sounds only through
     * playErrorVoice and playPassVoice; the public marks can be passed to playVoice.
     */
    public class AudioMark
    {
        private static final int error = 10;
        private static final int pass = 11;

        public static final int jiaji = 12;
        public static final int juqian = 13;
        public static final int qianshou = 14;
    }
}
