/*
 * Plays one MP3 file through a JLayer AdvancedPlayer on a background daemon thread and can close
 * it early. The file is opened synchronously in play, so a missing file fails in the caller, and
 * the given Jukebox receives the playback events.
 */
package calmevio.music;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.advanced.AdvancedPlayer;

public class Mp3{

	
	private String filename;
	/**
	 * Set by play and null until then, which stop checks.
	 */
	private AdvancedPlayer player;
        private Jukebox listener;
        

	public String getFilename()
        {
		return filename;
	}

	public Mp3(String filename,Jukebox listener)
        {
		this.filename = filename;
                this.listener = listener;
	}

        /**
         * stop the currently loaded and playing Mp3 file, if possible.
         */

	public void stop()
        {
		if(player!=null){
			player.close();
		}
	}
	
        /**
         * play MP3 on a daemon thread, throws FileNotFoundException if not found
         */
	public void play() throws FileNotFoundException , JavaLayerException
        {
                    
				// Opening the stream here, before the thread starts, lets FileNotFoundException
				// reach the caller.
				player = 
                                        new AdvancedPlayer(
                                        new BufferedInputStream(
                                        new FileInputStream(filename)));
				
                                player.setPlayBackListener(listener);
                                
				Thread t = new Thread() {
					@Override
					public void run() {
						try {
							// AdvancedPlayer.play blocks until the track ends or is closed, hence
							// the separate thread; errors there are only printed.
							player.play();
						} catch (Exception e) {
							System.out.println(e);
						}
					}
				};
                                // A daemon thread does not keep the JVM running after the other
                                // threads end.
                                t.setDaemon(true);
				t.start();
			
	}
}
