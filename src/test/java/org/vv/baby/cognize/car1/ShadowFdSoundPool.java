/*
 * Replaces SoundPool's native load, play and release so tests can see which asset each sound came
 * from. _load numbers loads from 1 in call order and stores offset and descriptor at index id − 1;
 * _play keeps the last id; native_release sets a flag. latest is static, shared across pools and
 * tests, and reset on every load.
 */
package org.vv.baby.cognize.car1;

import android.media.SoundPool;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Test shadow: Robolectric's SoundPool gives every load from a file descriptor the id 0. This one
 * numbers them, keeps the descriptor and the offset in the resource package each was read from,
 * and records the sound last played and the release.
 */
@Implements(SoundPool.class)
public class ShadowFdSoundPool extends ShadowSoundPool {
	/** The pool that loaded last. */
	static ShadowFdSoundPool latest;
	/** The offset of the sound with id i + 1. */
	final List<Long> offsets = new ArrayList<Long>();
	final List<FileDescriptor> fds = new ArrayList<FileDescriptor>();
	/**
	 * Stays -1 until something is played.
	 */
	int played = -1;
	boolean released;

	@Implementation
	protected int _load(FileDescriptor fd, long offset, long length, int priority) {
		latest = this;
		offsets.add(offset);
		fds.add(fd);
		// The first load returns 1, so a loaded sound never gets id 0.
		return offsets.size();
	}

	@Implementation
	protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop,
			float rate, int playerIId) {
		played = soundID;
		return 1;
	}

	@Implementation
	protected void native_release() {
		released = true;
	}
}
