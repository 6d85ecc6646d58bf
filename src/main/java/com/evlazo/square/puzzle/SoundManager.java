/*
 * Loads short sounds into one SoundPool and plays them by the caller's own integer index. The map
 * links that index to the pool's sound id. initSounds must run first, because it creates the pool
 * and the map that addSound and playSound both use.
 */
package com.evlazo.square.puzzle;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Short sounds kept in a SoundPool under the app's own ids, e.g. id 1 for the click.
 */
public class SoundManager {

	SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private Context context;

	public void initSounds(Context context) {
		this.context = context;
		soundPool = new SoundPool.Builder().setMaxStreams(4).build();
		soundPoolMap = new HashMap<Integer, Integer>();
	}

	public void addSound(int index, int resId) {
		soundPoolMap.put(index, soundPool.load(context, resId, 1));
	}

	public void playSound(int index) {
		// An index never added gives null from the map, and unboxing that null throws
		// NullPointerException.
		soundPool.play(soundPoolMap.get(index), 1.0f, 1.0f, 1, 0, 1.0f);
	}
}
