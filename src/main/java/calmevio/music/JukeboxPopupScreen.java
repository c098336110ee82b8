/*
 * Draws a banner naming the current track that slides down from the top edge, stays, and slides
 * back up. BeginSong sets the text and starts the slide-in. Update counts the timer down through
 * the coming, shown and going phases and turns it into a vertical offset. Draw paints a gradient
 * strip and shadowed text at that offset while the timer is positive. The banner height is
 * measured in draw from the text bounds and read by update on the next frame.
 */
package calmevio.music;

import calmevio.Main;
import calmevio.screens.Screen;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class JukeboxPopupScreen extends Screen{
  Font f;
  AffineTransform id = new AffineTransform();
  JukeboxPopupScreen()
  {
   try{
    // The bundled font is used at 45 points; any load failure falls back to 30-point Monospaced.
    f = Font.createFont(Font.TRUETYPE_FONT, new File("Fonts/gameFont.ttf")).deriveFont(45f);
    }
   catch(FileNotFoundException e)
   {
     f = new Font("Monospaced",Font.PLAIN,30);
     System.out.println(e);
   }
   catch(FontFormatException e)
   {
     f = new Font("Monospaced",Font.PLAIN,30);
     System.out.println(e);
   }
   catch(IOException e)
   {
     f = new Font("Monospaced",Font.PLAIN,30);
     System.out.println(e);
   }
   // An identity transform is used both for measuring and for drawing, so the banner ignores any
   // transform the caller had set.
   id.setToIdentity();
  }
  @Override
  public void update(float dt,float _ignored_)
  {
    if(state==STATE_COMING)
    {
      timer-=dt;
      // The offset rises from -height to 0 as the timer runs down; for example, with height 60 and
      // half of the 0.5 s left, the offset is -30.
      offset=-(int)(height*(timer/TIME_COMING_ON));
      if(timer<=0)
      {
        timer=TIME_ON;
        state=STATE_SHOWN;   
      }
      
    }
    else if(state==STATE_SHOWN)
    {
      timer-=dt;
      offset=0;
      
                  
      if(timer<=0)
      {
        timer=TIME_GOING_OFF;
        state=STATE_GOING;  
      }
    }
    else if(state==STATE_GOING)
    {
      timer-=dt;
      // The offset falls from 0 to -height: with height 60, a timer of 0.5 gives 0, 0.25 gives -30
      // and 0 gives -60. The timer keeps decreasing afterwards, and draw stops painting once it is
      // not positive.
      offset=(int)(height*(timer/TIME_GOING_OFF)) - height;
    }
    else
    {
      // Any unknown state is forced into the going phase.
      state=STATE_GOING;
    }
  }
  @Override
  public boolean updateInput()
  {
    return true;
  }
  @Override
  public void draw(Graphics2D graphics)
  {
    // Nothing is drawn once the timer is spent, which hides the banner after it has slid off.
    if(timer>0){
   Rectangle2D r = f.getStringBounds(songName,new FontRenderContext(id,true,true));
   graphics.setTransform(id);
   // The cast happens before doubling, so the band is twice the truncated text height; update
   // reads this value, which is 0 before the first draw.
   height=(int)r.getHeight()*2;
   graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
   // The gradient runs from opaque dark blue at the top edge to transparent light blue at the
   // bottom.
   graphics.setPaint(new GradientPaint(0,offset,new Color(0,0,100,255),0,offset+height,new Color(100,100,255,0)));
  
   graphics.fillRect(0,offset,Main.WIDTH,height);
   
   
   graphics.setColor(Color.black);
   
   graphics.setFont(f);
   // Black text first and white text 2 pixels right and down give a shadow effect; the text's own
   // height serves as both the left margin and the baseline.
   graphics.drawString(songName, (int)r.getHeight(),(int)r.getHeight() +offset);
   graphics.setColor(Color.white);
    graphics.drawString(songName, (int)r.getHeight() + 2,(int)r.getHeight() +offset + 2);

   
   }
  }
  private static int height = 0;
  private static final float TIME_COMING_ON = .5f;
  private static final float TIME_ON = 2f;
  private static final float TIME_GOING_OFF = .5f;
  private static final int STATE_COMING = 1;
  private static final int STATE_SHOWN = 2; 
  private static final int STATE_GOING = 3;
  /**
   * STATE_HIDDEN has the same value as STATE_GOING, so a new popup starts in the going phase with
   * timer 0 and draws nothing until beginSong is called.
   */
  private static final int STATE_HIDDEN = 3;
  private int offset=0;
  private int state=STATE_HIDDEN;
  private String songName = "";
  private float timer=0f;
  
  /**
   * Calling this while a banner is showing restarts the slide-in with the new name.
   */
  void beginSong(String name)
  {
    state=STATE_COMING;
    timer=TIME_COMING_ON;
    songName="Now Playing: "+name;
  }

  @Override
  public int getScreenState() {
  // Reports off whatever phase the banner is in.
  return Screen.STATE_OFF;
  }

  @Override
  public void beginTransitionOn() {
    // Each of the three transition methods just sets the inherited state to going off.
    CurrentState= Screen.STATE_GOING_OFF;
  }

  @Override
  public void beginTransitionOff() {
   CurrentState= Screen.STATE_GOING_OFF;
  }

  @Override
  public void updateTransition(float dT) {
    CurrentState= Screen.STATE_GOING_OFF;
  }

  

  
  
}
