/*
 * Wraps one sound file as a reusable Java Sound Clip that SoundClipManager lends out and takes
 * back into its free pool. A clip is either opened at construction and pooled at once, or opened
 * lazily on its first Play. Play runs on its own daemon thread: it rewinds the clip, sets the gain
 * and plays it once. The clip registers itself as a line listener, so the STOP event hands it back
 * to the pool for reuse.
 */
package calmevio.sound;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class SoundClip implements LineListener {
	/**
	 * Pool key: SoundClipManager files the clip under this name lowercased.
	 */
	public final String filename;
	private Clip clip;
	private AudioInputStream soundStream;
	/**
	 * Set after any load attempt, even one that failed, so Play relies on checking clip itself
	 * before using it.
	 */
	private boolean loaded = false;

	/**
	 * With loadToCache the clip is opened now and goes straight into the free pool; otherwise
	 * nothing is opened until the first Play.
	 */
	SoundClip(String filename, boolean loadToCache) {
		this.filename = filename;
		if (loadToCache) {
			Load();
			addToCache();
		}
	}

	private void Load() {
		try {
			soundStream = AudioSystem.getAudioInputStream(new File(filename));

			AudioFormat streamFormat = soundStream.getFormat();
			DataLine.Info clipInfo = new DataLine.Info(Clip.class, streamFormat);
			clip = (Clip) AudioSystem.getLine(clipInfo);
			// The stream is closed in finally right after open; playback then works from the clip,
			// which holds the loaded data.
			clip.open(soundStream);
		} catch (UnsupportedAudioFileException e) {
			System.out.println("Unknown format for sound clip " + filename);
		} catch (IOException e) {
			System.out.println("IOException for sound clip " + filename + " "
					+ e);
		} catch (LineUnavailableException e) {
			System.out.println("Not audio line available for " + filename);
		} finally {
			try {
				// soundStream is null when getAudioInputStream itself failed, so there is nothing
				// to close.
				if (soundStream != null)
					soundStream.close();
			} catch (IOException e) {
			}
		}
		loaded = true;
	}

	public void Play(final float gainDB) {
		// The anonymous thread needs the outer instance to register as the clip's listener.
		final SoundClip thisClip = this;
		Thread t = new Thread() {
			public void run() {
				if (!loaded)
					Load();
				// Covers a load that failed to get or open a line; the thread just ends with no
				// sound.
				if (clip == null || !clip.isOpen())
					return;
				clip.setMicrosecondPosition(0);
				clip.start();
				
				clip.addLineListener(thisClip);
				FloatControl gainControl =
				    (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
				// Treats gainDB as a linear amplitude factor and converts it with 20·log10: 1.0
				// gives 0 dB, 0.5 gives about -6.02 dB, and 2.0 gives about 6.02 dB, which the
				// next line caps to 6.
				float dB = (float) (Math.log(gainDB) / Math.log(10.0) * 20.0);
				gainControl.setValue(Math.min(dB, 6));

				clip.loop(0);
			}
		};
		t.setDaemon(true);
		t.start();
	}
	
	void addToCache() {
		SoundClipManager.addFreeClip(this);
	}

	/**
	 * Each STOP, including the natural end of one play, returns the clip to the pool; the pool's
	 * set keeps a given instance only once, so repeated STOP events do not duplicate it.
	 */
	public void update(LineEvent event) {
		if (event.getType() == LineEvent.Type.STOP) {
			addToCache();
		}
	}
}
