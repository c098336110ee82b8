package calmevio.screens;

// SHELL: to be written (issue "Menus, lobby and level loading")
public class LobbyScreen extends MenuScreen {

	public LobbyScreen(String ip) {
	}

	@Override
	protected void selectOption(int id) {
	}
}
