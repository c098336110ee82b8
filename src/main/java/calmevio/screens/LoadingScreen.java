package calmevio.screens;

import calmevio.net.ICallback;

import java.awt.Graphics2D;

// SHELL: to be written (issue "Menus, lobby and level loading")
public class LoadingScreen extends Screen {

	public LoadingScreen(EntityAndSettingsLoader task, ICallback completion) {
	}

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
