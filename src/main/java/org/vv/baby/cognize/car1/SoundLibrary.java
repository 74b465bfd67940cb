/*
 * Holds one process-wide SoundPool that maps card ids to loaded sounds. init must run before play
 * or close, since it creates the pool; it loads each card's asset file in list order and reports
 * each index to the callback.
 */
package org.vv.baby.cognize.car1;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.vv.vo.Card;

public class SoundLibrary {

	private HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();
	private SoundPool soundPool;
	private SoundLibrary() {
	}
	private static SoundLibrary instance;
	
	public static SoundLibrary getInstance() {
		if (instance == null)
			instance = new SoundLibrary();
		return instance;
	}

	public void close(){
		soundPool.release();
	}
	
	public void init(List<Card> cards, Context context, Callback callback) {
		// A maximum of one stream lets only one sound play at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < cards.size(); i++) {
			Card card = cards.get(i);
			AssetFileDescriptor afd = null;
			try {
				afd = context.getAssets().openFd(card.getSoundName());
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The key is the card id and the value is the sound id returned by load; a repeated id
			// keeps the later sound.
			soundPoolMap.put(card.getId(), soundPool.load(afd, 1));
			try {
				if (afd != null)
					afd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			callback.step(i);
		}
	}

	public void play(int id) {
		soundPool.play(soundPoolMap.get(id), 1, 1, 1, 0, 1f);
	}
	
	public interface Callback{
		void step(int i);
	}
}
