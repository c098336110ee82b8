/*
 * Checked exception that Jukebox.start throws when no tracks are registered.
 */
package calmevio.music;

public class NoMusicException extends Exception
        {


    public NoMusicException() {
        super("No music to play");
    }

        }
