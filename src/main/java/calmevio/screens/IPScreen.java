/*
 * Menu screen where the player types an address to join. Typed characters are drained from the
 * input buffer into ip, backspace removes the last one, and Enter acts like Connect. Connect
 * replaces this screen with a ConnectingScreen for the typed text, and Return to Menu goes back to
 * MainMenu.
 */
package calmevio.screens;

import calmevio.input.Input;
import calmevio.input.PollableInputListener;

import java.awt.Graphics2D;

public class IPScreen extends MenuScreen {
	
	private String ip = "";
	private Graphics2D g;
	
	public IPScreen(){
		addMenuOption("Connect", 0);
		addMenuOption("Return to Menu", 1);
		// Clears pending keys so characters typed before this screen appeared are not added to the
		// address.
		Input.getInput().flushBuffer();
	}
	@Override
	protected void selectOption(int i) {
		switch(i){
		case 0:
			ScreenManager.removeScreen(this);
			try{
				System.out.println("connecting...");
				ScreenManager.showScreenTop(new ConnectingScreen(ip));
			}catch(Exception e){
				ScreenManager.showScreenTop(new IPScreen());
				System.out.println(e);
			}
			break;
		case 1:
			ScreenManager.removeScreen(this);
			try{
				System.out.println("returning...");
				ScreenManager.showScreenTop(new MainMenu());
			}catch(Exception e){
				e.printStackTrace();
				System.exit(0);
			}
			break;
		}
	}
	
	@Override
	public boolean updateInput() {
		PollableInputListener input = Input.getInput();
		while(!input.isKeyBufferEmpty()){
			char typedKey = input.getTypedKey();
			// Backspace on an empty address does nothing; any other character except newline,
			// including spaces, is appended as typed.
			if(typedKey == '\b'){
				if(ip.length() > 0)
					ip = ip.substring(0, ip.length() - 1);
			}else if(typedKey == '\n'){
				selectOption(0);
			}else{
				ip += typedKey;
			}
		}
		super.updateInput();
		return false;
	}
	@Override
	public void draw(Graphics2D g) {
		this.g = g;
		super.draw(g);
		g.drawString("Please enter IP address:", 50, 260);
		// The address is drawn in a 40 point copy of f, set only after the prompt so the prompt
		// keeps its earlier font.
		g.setFont(f.deriveFont(40f));
		g.drawString(ip, 50, 360);
	}
}
