/*
 * Base for game screens with a four-state life cycle of off, on, coming on and going off. New
 * screens start coming on. The default updateTransition finishes either transition in one call,
 * and subclasses override it to animate over several calls.
 */
package calmevio.screens;

import java.awt.Graphics2D;

public abstract class Screen {
	public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    public static final int STATE_COMING_ON = 2;
    public static final int STATE_GOING_OFF = 3;

    protected int CurrentState = Screen.STATE_COMING_ON;

    public Screen() {
    }

	public abstract void update(float dt, float t);
	public abstract boolean updateInput();
	public abstract void draw(Graphics2D graphics);

	public int getScreenState() { return CurrentState; }

	public void beginTransitionOn() { CurrentState = Screen.STATE_COMING_ON; }
	public void beginTransitionOff() { CurrentState = Screen.STATE_GOING_OFF; }
	public void updateTransition(float dT) {
		if (CurrentState == Screen.STATE_COMING_ON) { CurrentState = Screen.STATE_ON; }
		else if (CurrentState == Screen.STATE_GOING_OFF) { CurrentState = Screen.STATE_OFF; }
	}
	
}
