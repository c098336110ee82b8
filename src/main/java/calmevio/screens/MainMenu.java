/*
 * Offers three options: hosting and joining each replace this menu with the host's lobby or the ip
 * entry screen, and quitting clears the main loop's running flag.
 */
package calmevio.screens;

import calmevio.Main;

public class MainMenu extends MenuScreen {

	private static final int HOST = 0;
	private static final int JOIN = 1;
	private static final int QUIT = 2;

	public MainMenu() {
		addMenuOption("Host Game", HOST);
		addMenuOption("Join Game", JOIN);
		addMenuOption("Quit", QUIT);
	}

	@Override
	protected void selectOption(int id) {
		switch (id) {
		case HOST:
			ScreenManager.removeScreen(this);
			ScreenManager.showScreenTop(new LobbyScreen());
			break;
		case JOIN:
			ScreenManager.removeScreen(this);
			ScreenManager.showScreenTop(new IPScreen());
			break;
		case QUIT:
			// As closing the window does
			Main.Running = false;
			break;
		}
	}
}
