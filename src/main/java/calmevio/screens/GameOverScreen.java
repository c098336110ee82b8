/*
 * Final menu screen that names the top scorer and offers only a Quit option. The constructor turns
 * each (connection, score) pair into a (name, score) pair, using the local player's name where the
 * connection is null. It also switches the music back to the menu playlist. draw paints a gradient
 * title and an outlined winner line, then lets MenuScreen draw the options.
 */
package calmevio.screens;

import calmevio.GenericTuple2;
import calmevio.music.Jukebox;
import calmevio.music.NoMusicException;
import calmevio.net.Connection;
import calmevio.net.NetworkSession;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GameOverScreen extends MenuScreen {
	private List<GenericTuple2<String, Integer>> scores;
	private int winningScore = 0;
	private String winner = "No one";
	Font fOutline;
	
	public GameOverScreen(List<GenericTuple2<Connection, Integer>> scores){
		f.deriveFont(110);
		this.scores = new ArrayList<GenericTuple2<String, Integer>>();
		for(int i = 0; i < scores.size(); i ++){
			this.scores.add(new GenericTuple2<String, Integer>(scores.get(i).getKey() == null ? NetworkSession.getNetworkSession().MyName : scores.get(i).getKey().getRemoteName(), scores.get(i).getValue()));
			// Uses strictly greater, so ties keep the earlier entry, and if no score exceeds zero
			// the default "No one" stays the winner.
			if(scores.get(i).getValue() > winningScore){
				winner = scores.get(i).getKey() == null ? NetworkSession.getNetworkSession().MyName : scores.get(i).getKey().getRemoteName();
				winningScore = scores.get(i).getValue();
			}
		}
		
		this.addMenuOption("Quit", 0);
		try {
			Jukebox.stop();
			Jukebox.unregisterMusicPlaylist("GameMusic");
			Jukebox.registerMusicPlaylist("MenuMusic");
			Jukebox.start();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (NoMusicException e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void draw(Graphics2D graphics) {
		AffineTransform id = new AffineTransform();
		id.setToIdentity();
		String s = "GAME OVER";
		Rectangle2D r = f.getStringBounds(s, new FontRenderContext(id, true, true));
		// The baseline sits one text height below a 20 pixel margin; top and bottom bound the
		// glyphs so the gradient runs from yellow to red across the text.
		int drawPoint = 20 + (int)r.getHeight();
		int top = (int)r.getMinY() + drawPoint;
		int bottom = (int)r.getMaxY() + drawPoint;
		graphics.setPaint(new GradientPaint(0,top,Color.YELLOW,0, bottom,Color.RED));
		graphics.setFont(f);
		graphics.drawString(s, 640   , drawPoint);
		
		s = winner + " wins";
		Font bigFont = f.deriveFont(100f);
		graphics.setFont(bigFont);
		r = bigFont.getStringBounds(s, new FontRenderContext(id, true, true));
		// Adding half the text height to 360 centres the line vertically; subtracting half its
		// width from 640 centres it horizontally.
		drawPoint = (int)(360 + r.getHeight()/2);
		top = (int)r.getMinY() + drawPoint;
		bottom = (int)r.getMaxY() + drawPoint;
		graphics.setPaint(Color.BLACK);
		// Builds a black outline by drawing the line four times, shifted 2 pixels left, right, up
		// and down, before the gradient copy goes on top.
		int offset = 2;
		graphics.drawString(s, (int)(640 - r.getWidth()/2) - offset, drawPoint);
		graphics.drawString(s, (int)(640 - r.getWidth()/2) + offset, drawPoint);
		graphics.drawString(s, (int)(640 - r.getWidth()/2), drawPoint - offset);
		graphics.drawString(s, (int)(640 - r.getWidth()/2), drawPoint + offset);
		graphics.setPaint(new GradientPaint(0,top,Color.YELLOW,0, bottom,Color.RED));
		graphics.drawString(s, (int)(640 - r.getWidth()/2), drawPoint);
		
		super.draw(graphics);
	}
	
	@Override
	protected void selectOption(int i) {
		switch(i){
		// Quit ends the whole process.
		case 0: System.exit(0); break;
		default: break;
		}
	}

}
