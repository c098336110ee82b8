/*
 * Base for debug overlays that stay out of transitions: it always reports STATE_OFF, forces off on
 * either transition and never consumes input.
 */
package calmevio.screens;

public abstract class Overlay extends Screen {

    @Override
    public boolean updateInput() {
        return true;
    }

    @Override
    public int getScreenState() {
        return Screen.STATE_OFF;
    }

    @Override
    public void beginTransitionOn() {
        this.CurrentState = Screen.STATE_OFF;
    }

    @Override
    public void beginTransitionOff() {
        this.CurrentState = Screen.STATE_OFF;
    }

    @Override
    public void updateTransition(float dT) {
    }
}
