/*
 * Demo screen that slides in a rotating line of text. Once it is fully on and five time units have
 * passed since it began coming on, it removes itself and pushes a fresh copy, so the cycle
 * repeats.
 */
package calmevio.screens;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class TestScreen extends Screen {

	
	public void show(Screen comingFrom) {
		
	}
	
	public void hide(Screen goingTo) {
		
	}
	
	float time = 0;
	
	public void update(float dt, float t) {
		this.time += dt;
		if (time > 5 && this.CurrentState == Screen.STATE_ON) {
			System.out.println("Removing");
			ScreenManager.removeScreen(this);
			ScreenManager.showScreenTop(new TestScreen());
		}
	}
	
	public boolean updateInput() {
		return true;
	}

	float transitionOffset = 0;
	
	public void beginTransitionOn() {
		super.beginTransitionOn();
		// Resetting time restarts both the removal timer and the rotation angle.
		time = 0;
		this.transitionOffset = 400;
	}
	public void beginTransitionOff() {
		super.beginTransitionOff();
		this.transitionOffset = 0;
	}
	/**
	 * Both transitions move the offset by 200 per unit of dT, so sliding in from 400 to 0 and
	 * sliding out from 0 to -400 each take two units.
	 */
	public void updateTransition(float dT) {
		if (this.getScreenState() == Screen.STATE_COMING_ON) {
			this.transitionOffset -= dT*200;
			if (this.transitionOffset <= 0f) {
				this.CurrentState = Screen.STATE_ON;
			}
		}
		if (this.getScreenState() == Screen.STATE_GOING_OFF) {
			this.transitionOffset -= dT*200;
			if (this.transitionOffset <= -400f) {
				this.CurrentState = Screen.STATE_OFF;
				System.out.println("State = off");
			}
		}
		
	}
	
	public void draw(Graphics2D graphics) {
        Font f = new Font("Monospaced", Font.PLAIN, 30);
        AffineTransform id = new AffineTransform();
        id.setToIdentity();
        String s = "Hello, World.";
        Rectangle2D r = f.getStringBounds(s,new FontRenderContext(id, true, true));
        
        AffineTransform Tx = AffineTransform.getRotateInstance(0);
        // Each preConcatenate applies after the steps before it: the text is centred on the
        // origin, rotated by time radians, then moved to (400 + transitionOffset, 300).
        Tx.preConcatenate(AffineTransform.getTranslateInstance(-r.getWidth()/2d, r.getHeight()/2d));
        Tx.preConcatenate(AffineTransform.getRotateInstance(time));
        Tx.preConcatenate(AffineTransform.getTranslateInstance(400f + transitionOffset, 300d));
        
        graphics.setColor(Color.RED);
        graphics.setFont(f);
        graphics.setTransform(Tx);
        graphics.drawString(s, 0,0);
	}
}
