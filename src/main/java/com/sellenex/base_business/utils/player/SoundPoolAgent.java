package com.sellenex.base_business.utils.player;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

import java.io.IOException;

/**
 * Short sounds from assets, loaded once under a caller's mark and played by that mark.
 */
public class SoundPoolAgent {
    private static final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(5).build();
    private static final SparseIntArray soundIds = new SparseIntArray();

    public static void load(Context context, String assetFileName, int mark) {
        try {
            soundIds.put(mark, soundPool.load(context.getAssets().openFd(assetFileName), 1));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A mark that was never loaded maps to sound id 0, which SoundPool does not play.
     */
    public static void play(int mark) {
        soundPool.play(soundIds.get(mark), 1, 1, 1, 0, 1);
    }
}
