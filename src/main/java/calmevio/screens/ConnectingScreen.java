/*
 * Drives a connection attempt as a scrolling text log, advancing one stage per tick of at least a
 * second. The stages are: resolve the host, start the join through NetworkSession, poll the
 * returned Future, then read its ConnectionState. On an ACCEPTED state it swaps itself for a
 * LobbyScreen with the same address; on any failure it swaps itself for a fresh IPScreen. update
 * owns all the state, and draw only renders the log lines upward from the screen centre, newest
 * lowest.
 */
package calmevio.screens;

import calmevio.input.Input;
import calmevio.net.ConnectionState;
import calmevio.net.NetworkSession;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ConnectingScreen extends Screen {

	AffineTransform identity = java.awt.geom.AffineTransform.getTranslateInstance(0,0);
	Font f = new Font("Monospaced", Font.BOLD, 40);
	Font fOutline = new Font("Monospaced", Font.BOLD, 50);
	FontRenderContext c = new FontRenderContext(identity, true, true);
	ArrayList<String> log = new ArrayList<String>();
	
	public final String ip;
	
	private float lastTick = 0;
	/**
	 * NaN means the first update has not run yet; that update records the current time so the
	 * waiting message can report seconds elapsed.
	 */
	private float start = Float.NaN;
	
	private InetAddress address;
	private Future<ConnectionState> connector = null;
	
	private boolean failed = false;
	private boolean complete = false;
	
	private Rectangle2D cancelButton;
	
	public ConnectingScreen(String address){
		this.ip = address;
		log.add("Connecting to " + address);
	}

	@Override
	public void update(float dt, float t) {
		if(Float.isNaN(start)) start = t;
		lastTick += dt;
		// Accumulates frame time and acts at most once per second, with any excess discarded on
		// reset, so each stage below runs on a separate tick at least a second apart.
		if(lastTick < 1) return;
		lastTick = 0;
		
		//connecting logic
		if(failed){
			ScreenManager.removeScreen(this);
			ScreenManager.showScreenTop(new IPScreen());
		}else if(address == null){
			try {
				address = InetAddress.getByName(ip);
			} catch (UnknownHostException e) {
				log.add("Cannot find host " + ip);
				failed = true;
			}
		}else if(connector == null){
			connector = NetworkSession.getNetworkSession().beginJoinSession(address);
		}else if(!connector.isDone()){
			log.add("Waiting for " + Math.round(t - start) + " seconds");
			if(connector.isDone()) log.add("Done");
		}else if(!complete){
			complete = true;
			try {
				ConnectionState state = connector.get();
				log.add("Connection state is " + state.toString());
				if(state == ConnectionState.ACCEPTED){
					failed = false;
				}else{
					failed = true;
				}
			} catch (InterruptedException e) {
				log.add(e.getMessage());
				failed = true;
			} catch (ExecutionException e) {
				log.add(e.getMessage());
				failed = true;
			}
		}else{
			// Reached on the tick after the result is read; because failed is tested first, an
			// attempt that failed at any stage leaves through the first branch instead.
			ScreenManager.removeScreen(this);
			if(failed){
				ScreenManager.showScreenTop(new IPScreen());
			}else{
				ScreenManager.showScreenTop(new LobbyScreen(ip));
			}
		}
	}
	
	@Override
	public boolean updateInput() {
		// Reacts only on the press edge of the left button, and only when cancelButton is
		// non-null.
		if(cancelButton != null && Input.getInput().hasMouseButtonChanged(MouseEvent.BUTTON1) && Input.getInput().isMouseButtonDown(MouseEvent.BUTTON1)){
			if(cancelButton.contains(Input.getInput().getMousePosition().asPoint2D())){
				System.out.println("Cancel conneting");
				return false;
			}
		}
		return true;
	}
	@Override
	public void draw(Graphics2D graphics) {
		double offset = 0;
		for(int i = log.size() - 1; i >= 0; i --){
			String s = log.get(i);
			Rectangle2D r = f.getStringBounds(s, new FontRenderContext(identity, true, true));
			offset -= r.getHeight();
			drawStringOutlined(graphics, s, 640, 360 + (int)offset);
		}
	}
	private Rectangle2D drawStringOutlined(Graphics2D graphics, String s, int x, int y){
		Rectangle2D r = f.getStringBounds(s, new FontRenderContext(identity, true, true));
		Rectangle2D rOutline = fOutline.getStringBounds(s, new FontRenderContext(identity, true, true));

		graphics.setColor(Color.black);
		graphics.setFont(fOutline);
		// The black copy uses the larger outline font and is shifted down by a quarter of the
		// height difference between the two fonts. Both copies start at the same left edge,
		// computed from the smaller font's width, so the white text lies over the black one.
		graphics.drawString(s, x - (int)r.getWidth()/2, y + (int)(r.getHeight()/2.0) + (int)(rOutline.getHeight() - r.getHeight())/4);
		graphics.setColor(Color.WHITE);
		graphics.drawString(s, x - (int)r.getWidth()/2, y + (int)(r.getHeight()/2.0));
		return r;
	}
}
