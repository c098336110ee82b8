package calmevio.screens;

// SHELL: to be written (issue "Menus, lobby and level loading")
public class MainMenu extends MenuScreen {

	public MainMenu() {
	}

	@Override
	protected void selectOption(int id) {
	}
}
