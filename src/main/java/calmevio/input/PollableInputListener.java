/*
 * Turns AWT keyboard, mouse and wheel events into per-frame snapshots that are taken when poll is
 * called. Event callbacks write the live arrays, mousePosition and rotation. Poll copies these
 * into lastState, lastButtons, oldMousePosition and lastRotation, and records which entries differ
 * from the previous snapshot. The query methods read only the snapshot, so their answers stay
 * fixed between two poll calls. Typed characters take a separate path through a queue that the
 * caller drains, and Tab is routed through dispatchKeyEvent so that it reaches the key state like
 * other keys.
 */
package calmevio.input;

import calmevio.Vector2D;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayDeque;
import java.util.Queue;

public class PollableInputListener implements KeyListener,MouseListener,MouseMotionListener,MouseWheelListener,KeyEventDispatcher
	{
		/**
		 * Live key state indexed by key code, written by keyPressed and keyReleased; codes of 256
		 * or above are ignored.
		 */
		private boolean [] currentState = new boolean[NUM_KEYS];
		/**
		 * Key state as of the last poll; the query methods read this, not currentState.
		 */
		private boolean [] lastState = new boolean[NUM_KEYS];
		/**
		 * True for a key whose snapshot differs between the last two polls.
		 */
		private boolean [] keyChanged = new boolean[NUM_KEYS];
		
		/**
		 * Latest pointer position from move and drag events, relative to the source component.
		 */
		private Vector2D mousePosition;
		/**
		 * Pointer position captured at the last poll, returned by getMousePosition.
		 */
		private Vector2D oldMousePosition;
		private Vector2D mouseMovement;
		
		/**
		 * Index 0 holds BUTTON1 and index 2 holds BUTTON3; the query methods take 1-based numbers.
		 */
		private boolean[] currentButtons = new boolean [NUM_MOUSE_BUTTONS];
		private boolean[] lastButtons = new boolean [NUM_MOUSE_BUTTONS];
		private boolean[] buttonsChanged = new boolean [NUM_MOUSE_BUTTONS];
		
		/**
		 * Wheel notches summed since the last poll; lastRotation holds the total for the last
		 * completed frame.
		 */
		private int rotation;
		private int lastRotation;
		
		/**
		 * Characters from keyTyped in arrival order; poll does not touch this queue.
		 */
		private  Queue<Character> queue;
			
		private static final int NUM_KEYS = 256;
		private static final int NUM_MOUSE_BUTTONS = 3;
		
		/**
		 * create an object which listens to Input devices and queues the
		 * resulting events until poll() is called. The most recent result of an
		 * event is saved for those events resulting in an on/off state.
		 */
		public PollableInputListener() {
			mousePosition = new Vector2D(0, 0);
			oldMousePosition = new Vector2D(0, 0);
			mouseMovement = new Vector2D(0, 0);

			queue = new ArrayDeque<Character>();
		}
		
		/**
		 * Poll the listener, causing the events to be queued to be processed and
		 * become the 'active' events used by the query methods. This call should a
		 * single 'frame' of game time.
		 */
		public void poll() {
			// Comparing live state with the previous snapshot marks a key as changed for exactly
			// one frame; a press and a release that both fall between two polls leave both values
			// equal, so such a tap is never seen.
			for (int i = 0; i < NUM_KEYS; ++i) {
				keyChanged[i] = (currentState[i] != lastState[i]);
			}
			// Cloning keeps the snapshot apart from the live array, which later events keep
			// writing.
			lastState = currentState.clone();

			for (int i = 0; i < NUM_MOUSE_BUTTONS; ++i) {
				buttonsChanged[i] = (currentButtons[i] != lastButtons[i]);
			}
			lastButtons = currentButtons.clone();

			// Movement is the position now minus the position captured at the previous poll.
			mouseMovement = mousePosition.subtract(oldMousePosition);
			oldMousePosition = mousePosition;
			lastRotation = rotation;
			// Resetting makes the next frame's total count only the notches that arrive after this
			// poll; for example, two events of -1 before this call give lastRotation -2 and
			// rotation 0.
			rotation = 0;
		}
		
		  public boolean isKeyDown(int keyCode)
		  {
		    // Only the upper bound is checked here; keyCode must lie in 0 to 255.
		    if(keyCode>=NUM_KEYS){
		      throw new IllegalArgumentException("Keycode entered "+keyCode+" is outside the supported keycode range of 0-"+NUM_KEYS);
		    }
		    return lastState [keyCode];
		  }
		  
		  public boolean hasKeyChanged (int keyCode)
		  {
		    if(keyCode>=NUM_KEYS){
		      throw new IllegalArgumentException("Keycode entered "+keyCode+" is outside the supported keycode range of 0-"+NUM_KEYS);
		    }
		    return keyChanged[keyCode];	  
		  }
		  public Vector2D getMousePosition(){
		    return oldMousePosition;  
		  }
		  
		  public Vector2D getMouseMovement(){
		    return mouseMovement;  
		  }

			public boolean isMouseButtonDown(int buttonNumber) {
				// Numbers 1 to 3 are accepted and shifted down by one to index the arrays.
				if (buttonNumber > NUM_MOUSE_BUTTONS || buttonNumber < 1) {
					throw new IllegalArgumentException(
							"Button number entered " + buttonNumber
									+ " is outside the supported button range of 1-"
									+ NUM_MOUSE_BUTTONS);
				}
				return lastButtons[buttonNumber - 1];
			}

			public boolean hasMouseButtonChanged(int buttonNumber) {
				if (buttonNumber > NUM_MOUSE_BUTTONS || buttonNumber < 1) {
					throw new IllegalArgumentException(
							"Button number entered " + buttonNumber
									+ " is outside the supported button range of 1-"
									+ NUM_MOUSE_BUTTONS);
				}
				return buttonsChanged[buttonNumber - 1];
			}
			
			
			public int getMouseWheelMovement(){
				return lastRotation;
			}
			
			
		
		
		public void keyPressed(KeyEvent e) {
			// Key codes outside the array are dropped rather than stored.
			if (e.getKeyCode() < NUM_KEYS) {
				currentState[e.getKeyCode()] = true;
			}
		}
		public void keyReleased(KeyEvent e) {
			if (e.getKeyCode() < NUM_KEYS) {
				currentState[e.getKeyCode()] = false;
			}
		}
		  public void mousePressed(MouseEvent e)
		  {
		    // Buttons other than the first three leave the state unchanged.
		    switch (e.getButton())
		    {
		      case MouseEvent.BUTTON1:
		        currentButtons[0]=true;
		      break;
		      case MouseEvent.BUTTON2:
		        currentButtons[1]=true;
		      break;
		      case MouseEvent.BUTTON3:
		        currentButtons[2]=true;
		      default:
		      break;
		    }    
		  }
		public void mouseReleased(MouseEvent e) {
			switch (e.getButton()) {
			case MouseEvent.BUTTON1:
				currentButtons[0] = false;
				break;
			case MouseEvent.BUTTON2:
				currentButtons[1] = false;
				break;
			case MouseEvent.BUTTON3:
				currentButtons[2] = false;
			default:
				break;
			}
		}
		  
		  // key Buffer controls
		  public boolean isKeyBufferEmpty(){
		    return queue.isEmpty();  
		  }
		  
		  /**
		   * Call only when isKeyBufferEmpty is false: on an empty queue, poll returns null, and
		   * unboxing it to char throws NullPointerException.
		   */
		  public char getTypedKey(){
		    return queue.poll();
		  }
		  
		  public void flushBuffer(){
		    queue.clear();
		  }
		  
		  
		  //unused Methods
		  public void mouseClicked(MouseEvent e){}
		  public void mouseEntered(MouseEvent e){}
		  public void mouseExited(MouseEvent e){}
		  
		  
		  // mouse methods
		  public void mouseMoved(MouseEvent e){
		    // Move and drag both update the same live position, so holding a button does not stop
		    // tracking.
		    mousePosition=new Vector2D(e.getX(),e.getY());
		  }
		  public void mouseDragged(MouseEvent e){
		    mousePosition=new Vector2D(e.getX(),e.getY());
			  }
			public void mouseWheelMoved(MouseWheelEvent e) {
				// Notches are summed because several wheel events can arrive within one frame.
				rotation += e.getWheelRotation();
			}
		
		  
		  public void keyTyped(KeyEvent e)
		  {
		    // Every typed character is queued, and the ArrayDeque grows without a size limit.
		    queue.add(e.getKeyChar());
		  }
		  
		  /**
		   * AWT normally uses Tab for focus traversal, so it is caught here and sent to keyPressed
		   * or keyReleased; returning true stops further dispatch of Tab, while returning false
		   * lets every other key reach the listeners as usual.
		   */
		  public boolean dispatchKeyEvent(KeyEvent e)
			{
		    if(e.getKeyCode()==KeyEvent.VK_TAB)
		    {
		      if(e.getID()==KeyEvent.KEY_PRESSED){
		      keyPressed(e);
		      }
		      else if(e.getID()==KeyEvent.KEY_RELEASED){
		        keyReleased(e);
			    }
		    return true;
		    }
		    else{
		      return false;
		    }
		  }  
	}
