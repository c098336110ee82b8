/*
 * Builds a splash image from a grid of particles that start at random screen positions and move
 * toward their tile of the picture as t approaches life. Once every particle reports done, the
 * whole image is drawn in one piece and a MainMenu is pushed, unless a mouse click already pushed
 * it or showMenu was false from the start.
 */
package calmevio.screens;

import calmevio.Content;
import calmevio.DestinedParticle;
import calmevio.Main;
import calmevio.Vector2D;
import calmevio.input.Input;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class SplashScreen extends Screen implements ImageObserver {
	BufferedImage img = null;

	ArrayList<DestinedParticle> particles = new ArrayList<DestinedParticle>();

	float lerp = 0f;
	float life = 4f;
	private boolean incomplete = true;
	private boolean showMenu = true;

	public SplashScreen(boolean showMenu) {
		this.showMenu = showMenu;
		try {
			img = Content.loadImage("Textures/bunny.png");
		} catch (IOException e) {
			System.out.println(e);
		}

		Random r = new Random();

		// 160 by 180 tiles make 28,800 particles; an image 640 pixels wide gives each tile a
		// source width of 4, which is truncated to int when passed on.
		float countX = 160;
		float countY = 180;
		float sampleWidth = img.getWidth() / countX;
		float sampleHeight = img.getHeight() / countY;
		float drawWidth = Main.WIDTH / countX;
		float drawHeight = Main.HEIGHT / countY;

		for (int i = 0; i < countX; i++) {
			for (int j = 0; j < countY; j++) {
				float rx = r.nextFloat() * Main.WIDTH;
				float ry = r.nextFloat() * Main.HEIGHT;

				DestinedParticle p = new DestinedParticle(new Vector2D(rx, ry),
						new Vector2D(i * drawWidth, j * drawHeight),
						(int) sampleWidth, (int) sampleHeight,
						(int) sampleWidth, (int) sampleHeight,
						(int) (i * sampleWidth), (int) (j * sampleHeight),
						1f + (0.5f * r.nextFloat()));
				particles.add(p);
			}
		}

	}

	public void update(float dt, float t) {

		// The fraction t/life is clamped to 1, so at t=2 with life 4 it is 0.5.
		lerp = Math.min(t / life, 1f);

		if (Input.getInput().hasMouseButtonChanged(1) && showMenu) {
			try {
				ScreenManager.showScreenTop(new MainMenu());
				showMenu = false;
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		if (showMenu && !incomplete) {
			showMenu = false;
			try {
				ScreenManager.showScreenTop(new MainMenu());
			} catch (Exception e) {
				System.out.println(e);
			}
		} else if (this.CurrentState == Screen.STATE_OFF) {
			img.flush();
		}
	}

	public boolean updateInput() {
		return true;
	}

	public void draw(Graphics2D graphics) {
		if (!incomplete) {
			graphics.drawImage(img, 0, 0, Main.WIDTH, Main.HEIGHT, 0, 0, img.getWidth(),
					img.getHeight(), null);
		} else {

			graphics.setColor(Color.white);
			graphics.drawRect(0, 0, Main.WIDTH, Main.HEIGHT);
			// Reset to false, then set back to true by any particle whose draw returns false, so
			// the grid keeps drawing until all of them report completion.
			incomplete = false;
			for (int i = 0; i < particles.size(); i++) {
				DestinedParticle p = particles.get(i);
				incomplete = (!p.draw(graphics, lerp, 1f - lerp, img, this))
						|| incomplete;
			}
		}

	}

	public boolean imageUpdate(Image img, int infoflags, int x, int y,
			int width, int height) {
		return true;
	}
}
