/*
 * Keeps a static playlist of MP3 paths with display names and plays random tracks from it one
 * after another. Folders under Music/ are scanned to add or remove entries. Start picks a random
 * entry, and startSong stops the current track, plays the new one and tells the popup banner to
 * show its name. A single Jukebox instance is the playback listener for each Mp3, so when a track
 * finishes, playbackFinished calls start again.
 */
package calmevio.music;

import calmevio.GenericTuple2;
import calmevio.screens.Screen;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.advanced.PlaybackEvent;
import javazoom.jl.player.advanced.PlaybackListener;

public  class Jukebox extends PlaybackListener {

  /**
   * Created in the static initializer so that it exists before any Mp3 needs a listener.
   */
  private static Jukebox singleton = null;
  
  private static Mp3 currentSong;
  private static JukeboxPopupScreen jukeboxPopupScreen = new JukeboxPopupScreen();
  private static Random shuffler = new Random();
        
  /**
   * Each entry pairs a canonical file path (key) with the name shown in the popup (value).
   */
  private static ArrayList<GenericTuple2<String,String>> songs = new ArrayList<GenericTuple2<String,String>>();
  static{
    Jukebox.singleton = new Jukebox();
    
  }
  
 private static void startSong(int i)throws FileNotFoundException, JavaLayerException 
        {
          // The previous track is closed first so it does not keep playing alongside the new one.
          Jukebox.stop();
          
          // Mp3.play throws FileNotFoundException before any thread starts, which lets start drop
          // the bad entry.
          currentSong = new Mp3(songs.get(i).getKey(),singleton);
          
          currentSong.play();
          jukeboxPopupScreen.beginSong(songs.get(i).getValue());
        }
        
  public static Screen getJukeboxPopupScreen(){
    return Jukebox.jukeboxPopupScreen;
  }
  
  
  private static void registerMusicTrack(String path,String name)
  {
    // A path already in the list keeps its place and only gets the new name, so scanning a folder
    // twice adds no duplicates.
    for(GenericTuple2<String,String> t :songs)
    {
      if(t.getKey().equals(path))
      {
        t.setValue(name);
        return;
      }
    }
    songs.add(new GenericTuple2<String,String>(path,name));
    System.out.println("Jukeboxed added "+path);
  }

  public static void registerMusicPlaylist(String folderPath)throws IOException
  {
    // The path is relative to the working directory; a missing folder or a plain file adds
    // nothing.
    File f = new File("Music/"+folderPath);
    
    if(f.isDirectory())
    {
      
      for(File fi: f.listFiles())
      {
      // The check ignores case, but only .mp3 and .MP3 are cut from the name, so a file named
      // Song.Mp3 keeps its extension in the display name.
      if(isMp3(fi.getCanonicalPath())) 
      {
          
         //we add this song to the arraylist after removing .mp3
         
            registerMusicTrack(fi.getCanonicalPath(),fi.getName().replace(".mp3", "").replace(".MP3",""));
            
      }

      }
    }
    
    
  }
 /**
  * Removes the first entry whose display name matches and returns its path, or null if no entry
  * matches.
  */
 private static String unregisterMusicTrack(String name){
   for(int i=0;i<songs.size();++i)
   {
     if(songs.get(i).getValue().equals(name))
     {
       GenericTuple2<String,String> s = songs.get(i);
       songs.remove(i);
              System.out.println("Jukebox removed "+s.getKey());
       return s.getKey();
     }
   }
  return null;
 }
 
  public static void unregisterMusicPlaylist(String folderPath)throws IOException{
    File f = new File("Music/"+folderPath);
    
    if(f.isDirectory())
    {
      
      for(File fi: f.listFiles())
      {
      if(isMp3(fi.getCanonicalPath())) 
      {
           // Entries are matched by the display name, built the same way as at registration, not
           // by path; the first entry with that name is removed.
           unregisterMusicTrack(fi.getName().replace(".mp3", "").replace(".MP3",""));
      }

      }
    }
  }
  
  private static boolean isMp3(String path)
  {
    int dot = path.lastIndexOf(".");
    // For example, a/b.MP3 yields .mp3 and passes, while a path with no dot gives -1 and fails.
    return dot >= 0 && path.substring(dot).toLowerCase().equals(".mp3");
  }
  
  public static void start() throws NoMusicException{
    
   
    if(songs.size()==0)
    {
      throw new NoMusicException();
    }
    // A random index means the same track can play twice in a row.
    int i  = shuffler.nextInt(songs.size());
    try{
    startSong(i);
    } 
    catch(FileNotFoundException ex){
      // A missing file is dropped and another pick is made; the recursion ends when a track
      // starts, or when the list empties and NoMusicException is thrown.
      songs.remove(i);
      start();
    }
    catch (JavaLayerException  ex){
      // A decoding error is only printed, so no track plays and no next track is chosen.
      System.out.println(ex);
    }
}

  public static void stop()
  {
    if(currentSong !=null){
      currentSong.stop();
    }
  }

  @Override
  public void playbackStarted(PlaybackEvent evt) {
    
  }

  @Override
  public void playbackFinished(PlaybackEvent evt) {
    // Starting the next track from the listener keeps the music going until the list is empty.
    try {
      Jukebox.start();
    } catch (NoMusicException ex) {
      Logger.getLogger(Jukebox.class.getName()).log(Level.SEVERE, null, ex);
    }
  }
  
  
}
