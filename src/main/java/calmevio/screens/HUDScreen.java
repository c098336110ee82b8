/*
 * Heads-up display drawn over the game. update copies the local player's score, life and current
 * weapon from the PlayerController and ScoreTrackerController entity sets. draw renders those
 * values or, while the player is dead, a full-screen skull with the respawn countdown. Fonts and
 * images are loaded once in the constructor; a load failure is only printed, leaving the remaining
 * fonts or images null.
 */
package calmevio.screens;

import calmevio.Content;
import calmevio.Main;
import calmevio.entities.EntitySet;
import calmevio.playercontrol.PlayerController;
import calmevio.playercontrol.ScoreTrackerController;
import calmevio.weapons.Weapon;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.IOException;

public class HUDScreen extends Screen implements ImageObserver {

	private Font gameFont, deadFont, numberFont;

	private FontRenderContext c;

	private PlayerController player;
	private ScoreTrackerController tracker;

	private BufferedImage kill;
	private BufferedImage life;
	private BufferedImage skull;
	private BufferedImage icons[];
	private BufferedImage greyIcons[];

	private int kills, lifeLeft;
	private Weapon weaponInUse;

	public HUDScreen() {
		c = new FontRenderContext(AffineTransform.getTranslateInstance(0, 0),
				true, true);

		// Both entity sets are looked up once at construction, and the HUD keeps these references
		// for its lifetime.
		player = EntitySet
				.getEntitySet(PlayerController.class);
		tracker = EntitySet
				.getEntitySet(ScoreTrackerController.class);

		icons = new BufferedImage[Weapon.values().length];
		greyIcons = new BufferedImage[Weapon.values().length];
		try {
			// Each font is created from its file and scaled with deriveFont; the game font file is
			// read twice, once for regular text and once for the large countdown digits.
			gameFont = Font.createFont(Font.TRUETYPE_FONT,
					new File("Fonts/gameFont.ttf")).deriveFont(45f);
			numberFont = Font.createFont(Font.TRUETYPE_FONT,
					new File("Fonts/gameFont.ttf")).deriveFont(150f);
			deadFont = Font.createFont(Font.TRUETYPE_FONT,
					new File("Fonts/Nightmare.ttf")).deriveFont(260f);
			
			// Index i must match Weapon ordinal i, because draw picks icons[w] for the weapon in
			// use and greyIcons[w] for all the others.
			icons[0] = Content.loadImage("Textures/wmy.png");
			icons[1] = Content.loadImage("Textures/wfy.png");
			icons[2] = Content.loadImage("Textures/wsy.png");
			icons[3] = Content.loadImage("Textures/wry.png");
			icons[4] = Content.loadImage("Textures/wgy.png");
			greyIcons[0] =  Content.loadImage("Textures/wmo.png");
			greyIcons[1] =  Content.loadImage("Textures/wfo.png");
			greyIcons[2] =  Content.loadImage("Textures/wso.png");
			greyIcons[3] =  Content.loadImage("Textures/wro.png");
			greyIcons[4] =  Content.loadImage("Textures/wgo.png");
			
			kill = Content.loadImage("Textures/small skull.png");
			life = Content.loadImage("Textures/heart.png");
			skull = Content.loadImage("Textures/bigSkull.png");
		} catch (FontFormatException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void update(float dt, float t) {
		// With no player, every value falls back to zero and no weapon, which greys out all the
		// weapon icons.
		if (player == null) {
			kills = 0;
			lifeLeft = 0;
			weaponInUse = null;
		} else {
			kills = tracker.getMyScore();
			// Life is truncated to an int for display, e.g. 37.9 shows as 37.
			lifeLeft = (int) player.getLife();
			weaponInUse = player.getWeaponUsed();
		}
	}

	@Override
	public boolean updateInput() {
		return true;
	}

	/**
	 * Moves x left by half the width and y up by half the height, then draws four copies one pixel
	 * off diagonally in the back colour before the front colour, giving a thin outline.
	 */
	private void drawCenteredString(Graphics2D g, String s, Font f, int x, int y, Color front, Color back){
		g.setFont(f);
		Rectangle2D bound = f.getStringBounds(s, c);
		x -= bound.getWidth() / 2;
		y -= bound.getHeight() / 2;
		g.setColor(back);
		g.drawString(s, x + 1, y + 1);
		g.drawString(s, x - 1, y - 1);
		g.drawString(s, x + 1, y - 1);
		g.drawString(s, x - 1, y + 1);
		g.setColor(front);
		g.drawString(s, x, y);
	}
	
	@Override
	public void draw(Graphics2D graphics) {
		// While dead, the whole HUD is replaced by the skull image and the countdown.
		if (player.isDead()) {
			graphics.setTransform(new AffineTransform());
			graphics.drawImage(skull, 0, 0, Main.WIDTH, Main.HEIGHT, this);
			
			graphics.setFont(deadFont);
			// Rounds the remaining spawn time up, so 2.1 seconds shows 3; drawCenteredString
			// replaces the deadFont set just before with numberFont.
			drawCenteredString(graphics, (int)Math.ceil(player.getSpawnTime()) + "",numberFont, 640, 610, Color.BLACK, Color.RED);
		} else {
			graphics.setFont(gameFont);
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			graphics.setColor(Color.RED);
			graphics.setTransform(new AffineTransform());
			String k = kills + "";
			String l = lifeLeft + "";
			// Both icons are raised by the kill text's height, and the kill icon's x is 1130 minus
			// the kill text width, so it moves left as the score gains digits.
			Rectangle2D r = gameFont.getStringBounds(k, c);
			graphics.drawImage(life, 30, (int) (675 - r.getHeight()), 60, 60,
					this);
			graphics.drawImage(kill, (int) (1130 - r.getWidth()),
					(int) (675 - r.getHeight()), 60, 60, this);
			graphics.drawString(l, 100, 675);
			graphics.setColor(Color.LIGHT_GRAY);
			graphics.drawString(k, 1180, 675);
			
			int width = 470;
			Rectangle2D iconArea = new Rectangle2D.Double(380, 690 - r.getHeight(),
					width, 50);
			// Slots divide a 470 pixel strip starting at x 380; with five weapons they are 94
			// pixels apart. Each icon is drawn 72 pixels wide at its own height, centred
			// vertically on the 50 pixel strip.
			int imgWidth = (int) (iconArea.getWidth() / Weapon.values().length);
			for (int w = 0; w < Weapon.values().length; w++) {
				// Only the icon whose index equals the held weapon's ordinal is coloured; every
				// other icon, or all of them when no weapon is held, uses the grey set.
				BufferedImage img = weaponInUse == null ? greyIcons[w] : (weaponInUse.ordinal() == w ? icons[w] : greyIcons[w]);
				float height = img.getHeight();
				graphics.drawImage(img, (int) iconArea.getX() + imgWidth * w,
						(int) (iconArea.getY() + iconArea.getHeight() / 2 - height / 2), 72, (int) height, this);
			}
		}
	}

	/**
	 * The arguments are ignored; returning true tells AWT that further updates for the image are
	 * still wanted.
	 */
	public boolean imageUpdate(Image img, int infoflags, int x, int y,
			int width, int height) {
		return true;
	}

}
