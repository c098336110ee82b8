/*
 * Exposes one static PollableInputListener instance through getInput.
 */
package calmevio.input;

public class Input {
	
	private static PollableInputListener listener =new PollableInputListener();
	
	public static PollableInputListener getInput(){
		return listener;
	}
}
