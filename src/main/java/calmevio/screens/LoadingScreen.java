package calmevio.screens;

import calmevio.input.Input;
import calmevio.net.ICallback;
import calmevio.net.NetworkSession;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.concurrent.ExecutionException;

/**
 * Runs a level loader, then calls the completion once and removes itself.
 * If loading fails the error is shown and a click returns to the main menu.
 */
public class LoadingScreen extends Screen {

	private EntityAndSettingsLoader task;
	private ICallback completion;
	private boolean finished = false;
	private String error = null;
	private float time = 0;

	private Font f = new Font("Monospaced", Font.BOLD, 40);
	private Font small = new Font("Monospaced", Font.PLAIN, 15);

	public LoadingScreen(EntityAndSettingsLoader task, ICallback completion) {
		this.task = task;
		this.completion = completion;
		task.start();
	}

	@Override
	public void update(float dt, float t) {
		time += dt;
		if (finished || error != null || !task.isDone()) return;
		try {
			task.get();
			finished = true;
			ScreenManager.removeScreen(this);
			completion.Callback(this, "Loaded");
		} catch (InterruptedException e) {
			error = e.toString();
		} catch (ExecutionException e) {
			error = String.valueOf(e.getCause());
		}
	}

	@Override
	public boolean updateInput() {
		if (error != null && Input.getInput().hasMouseButtonChanged(MouseEvent.BUTTON1)
				&& Input.getInput().isMouseButtonDown(MouseEvent.BUTTON1)) {
			error = null;
			finished = true;
			NetworkSession.getNetworkSession().disconnectSession();
			ScreenManager.clear();
			ScreenManager.showScreenTop(new MainMenu());
		}
		return true;
	}

	@Override
	public void draw(Graphics2D g) {
		g.setTransform(new AffineTransform());
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, 1280, 720);
		g.setFont(f);
		if (error == null) {
			g.setColor(Color.WHITE);
			g.drawString("Loading level" + "...".substring(0, (int)(time * 2) % 4), 100, 360);
		} else {
			g.setColor(Color.RED);
			g.drawString("Could not load the level", 100, 300);
			g.setFont(small);
			g.drawString(error, 100, 350);
			g.setColor(Color.WHITE);
			g.setFont(f);
			g.drawString("Click to return to the menu", 100, 450);
		}
	}
}
