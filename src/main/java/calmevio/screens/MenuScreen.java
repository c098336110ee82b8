package calmevio.screens;

import java.awt.Font;
import java.awt.Graphics2D;

// SHELL: to be written (issue "Menus, lobby and level loading")
public abstract class MenuScreen extends Screen {

	protected Font f = new Font("Monospaced", Font.PLAIN, 40);

	public void addMenuOption(String text, int id) {
	}

	protected abstract void selectOption(int id);

	@Override
	public void update(float dt, float t) {
	}

	@Override
	public boolean updateInput() {
		return false;
	}

	@Override
	public void draw(Graphics2D g) {
	}
}
