/*
 * The loader starts in the constructor and each update polls it with isDone, so get only runs once
 * the result is ready and does not block the loop. draw shows animated dots from the time summed
 * in update, or the stored error.
 */
package calmevio.screens;

import calmevio.Main;
import calmevio.net.ICallback;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.util.concurrent.ExecutionException;

/**
 * Runs a level loader, then calls the completion once and removes itself.
 * If loading fails the error is shown instead.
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
		// The finished and error flags stop any further get after the first result, so the
		// completion runs at most once and an error stays on screen.
		if (finished || error != null || !task.isDone()) return;
		try {
			task.get();
			finished = true;
			ScreenManager.removeScreen(this);
			completion.Callback(this, "Loaded");
		} catch (InterruptedException e) {
			error = e.toString();
		} catch (ExecutionException e) {
			// The cause is the loader's own exception rather than the ExecutionException around
			// it.
			error = String.valueOf(e.getCause());
		}
	}

	@Override
	public boolean updateInput() {
		return true;
	}

	@Override
	public void draw(Graphics2D g) {
		g.setTransform(new AffineTransform());
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, Main.WIDTH, Main.HEIGHT);
		g.setFont(f);
		if (error == null) {
			g.setColor(Color.WHITE);
			// The dots count (time * 2) % 4: at time 1.6 it is 3, giving "...", at 2.0 it is 0
			// again, so the cycle repeats every 2 seconds.
			g.drawString("Loading level" + "...".substring(0, (int)(time * 2) % 4), 100, 360);
		} else {
			g.setColor(Color.RED);
			g.drawString("Could not load the level", 100, 300);
			g.setFont(small);
			g.drawString(error, 100, 350);
		}
	}
}
