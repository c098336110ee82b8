/*
 * Keeps pools of idle SoundClip objects, one set per file, keyed by lowercased filename. A single
 * lock guards the map because clips return from playback threads while the preload thread adds its
 * own. Callers take a clip with getAvailableClip, which either removes one from the pool or builds
 * a new unloaded clip. Clips come back through addFreeClip when they stop.
 */
package calmevio.sound;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SoundClipManager {
	private static Lock mapLock = new ReentrantLock();
	private static HashMap<String, HashSet<SoundClip>> freeClips =
		new HashMap<String, HashSet<SoundClip>>();

	/**
	 * Scans the Sound/ folder on a daemon thread and builds copies opened clips per .wav file,
	 * matching the extension in any case. Each clip is pooled under "Sound/" plus its file name,
	 * so lookups must use that same path form.
	 */
	public static void preLoadCache(final int copies) {
		Thread t = new Thread() {
				public void run() {
					try {
						File directory = new File("Sound/");
						System.out.println("Preloading cache from " +
								directory.getCanonicalPath());
						if (!directory.isDirectory())
							throw new IOException("Specified path must be a folder");
						File[] f = directory.listFiles();
						for (File file : f) {
							String name = file.getName();
							if (file.exists() && file.isFile() &&
									name.toLowerCase().endsWith(".wav")) {
								for (int i = 0; i < copies; i++)
									new SoundClip("Sound/" + file.getName(), true);
							}
						}
					}
					catch (IOException e) {
						System.out.println("Failed to precache sounds " + e);
					}
					System.out.println("Precached sounds");
				}
			};
		t.setDaemon(true);
		t.start();
	}

	public static SoundClip getAvailableClip(String s) {
		mapLock.lock();
		try {
			// Ignores case, matching the key addFreeClip uses.
			HashSet<SoundClip> set = freeClips.get(s.toLowerCase());
			if (set == null || set.size() == 0) {
				// Empty pool: a fresh clip that loads on its first Play and joins the pool only
				// after it stops.
				return new SoundClip(s, false);
			}
			else {
				SoundClip first = set.iterator().next();
				set.remove(first);
				return first;
			}
		}
		finally {
			mapLock.unlock();
		}
	}
	
	static void addFreeClip(SoundClip clip) {
		mapLock.lock();
		try {
			HashSet<SoundClip> set = freeClips.get(clip.filename.toLowerCase());
			if (set == null)
				set = new HashSet<SoundClip>();
			set.add(clip);
			// Putting the set back is harmless when it was already mapped, and stores it when it
			// was just created.
			freeClips.put(clip.filename.toLowerCase(), set);
		}
		finally {
			mapLock.unlock();
		}
	}

	/**
	 * Counts idle clips across all files, not distinct files.
	 */
	public static int size() {
		mapLock.lock();
		try {
			int count = 0;
			for (HashSet<SoundClip> set : freeClips.values()) {
				count += set.size();
			}
			return count;
		}
		finally {
			mapLock.unlock();
		}
	}
}
