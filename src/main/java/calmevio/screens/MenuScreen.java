/*
 * Keeps a vertical menu of text options, each paired with a caller-chosen id and a padded hit box
 * that is measured once, when the option is added. Each input poll finds the option under the
 * mouse cursor and stores it as the highlight. On a fresh left-button press it passes that
 * option's id to the subclass through selectOption, unless the screen is going off or is off. draw
 * paints the options at the same positions as the hit boxes and shows the highlighted one in
 * yellow. Hit boxes use the font as it is when each option is added, so changing f later leaves
 * them at the old size.
 */
package calmevio.screens;

import calmevio.Vector2D;
import calmevio.input.Input;
import calmevio.input.PollableInputListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A screen with a vertical list of options, chosen by a left click.
 * Option i is drawn with its baseline at OPTION_Y + i * OPTION_SPACING.
 */
public abstract class MenuScreen extends Screen {

	/**
	 * The left edge of every option's text; each hit box reaches 10 pixels further left and 10
	 * further right.
	 */
	static final int OPTION_X = 100;
	static final int OPTION_Y = 480;
	static final int OPTION_SPACING = 60;

	/**
	 * Used both to measure hit boxes and to draw; if the font file cannot be read or parsed, a
	 * 40-point monospaced font is used instead.
	 */
	protected Font f;

	/**
	 * Identity transform with antialiasing and fractional metrics, so string bounds are measured
	 * without needing a Graphics.
	 */
	private FontRenderContext c = new FontRenderContext(new AffineTransform(), true, true);
	/**
	 * Three parallel lists indexed by option position; addMenuOption appends to all three, which
	 * keeps text, id and hit box aligned.
	 */
	private List<String> texts = new ArrayList<String>();
	private List<Integer> ids = new ArrayList<Integer>();
	private List<Rectangle2D> bounds = new ArrayList<Rectangle2D>();
	/**
	 * Index of the option under the cursor, or -1 for none; updateInput recomputes it on every
	 * poll and draw reads it.
	 */
	private int highlighted = -1;

	public MenuScreen() {
		try {
			f = Font.createFont(Font.TRUETYPE_FONT, new File("Fonts/gameFont.ttf")).deriveFont(45f);
		} catch (FontFormatException e) {
			f = new Font("Monospaced", Font.PLAIN, 40);
		} catch (IOException e) {
			f = new Font("Monospaced", Font.PLAIN, 40);
		}
	}

	public void addMenuOption(String text, int id) {
		// Baseline of the option being added: the third one (index 2) sits at 480 + 2 * 60 = 600.
		int baseline = OPTION_Y + texts.size() * OPTION_SPACING;
		// The bounds are relative to the baseline, with a negative y for the ascent, so adding
		// them to the baseline gives the top of the text.
		Rectangle2D r = f.getStringBounds(text, c);
		texts.add(text);
		ids.add(id);
		// Example: with bounds at y -35, width 200 and height 45, the third option's box is x 90,
		// y 600 - 35 - 5 = 560, width 220, height 55.
		bounds.add(new Rectangle2D.Double(OPTION_X - 10, baseline + r.getY() - 5, r.getWidth() + 20, r.getHeight() + 10));
	}

	/**
	 * Receives the id given to addMenuOption, not the option's index.
	 */
	protected abstract void selectOption(int id);

	@Override
	public void update(float dt, float t) {
	}

	@Override
	public boolean updateInput() {
		PollableInputListener input = Input.getInput();
		Vector2D mouse = input.getMousePosition();
		// The loop does not stop at the first match, so if two boxes overlap, the later option
		// wins.
		highlighted = -1;
		for (int i = 0; i < bounds.size(); i++) {
			if (bounds.get(i).contains(mouse.getX(), mouse.getY())) {
				highlighted = i;
			}
		}
		// The button must have changed and be down, which is a press edge, so holding the button
		// selects only once.
		if (highlighted >= 0 && CurrentState != STATE_GOING_OFF && CurrentState != STATE_OFF
				&& input.hasMouseButtonChanged(MouseEvent.BUTTON1) && input.isMouseButtonDown(MouseEvent.BUTTON1)) {
			selectOption(ids.get(highlighted));
		}
		return true;
	}

	@Override
	public void draw(Graphics2D g) {
		// The transform is reset so the text lands at the fixed pixel positions the hit boxes were
		// built for.
		g.setTransform(new AffineTransform());
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(f);
		for (int i = 0; i < texts.size(); i++) {
			int y = OPTION_Y + i * OPTION_SPACING;
			// A black outline keeps the option readable on any background
			g.setColor(Color.BLACK);
			// The four black copies are offset by 2 pixels to the left, right, up and down, under
			// the coloured copy drawn last.
			g.drawString(texts.get(i), OPTION_X - 2, y);
			g.drawString(texts.get(i), OPTION_X + 2, y);
			g.drawString(texts.get(i), OPTION_X, y - 2);
			g.drawString(texts.get(i), OPTION_X, y + 2);
			g.setColor(i == highlighted ? Color.YELLOW : Color.LIGHT_GRAY);
			g.drawString(texts.get(i), OPTION_X, y);
		}
		// Left set for subclasses that draw on (IPScreen): readable on light and dark
		g.setColor(Color.RED);
	}
}
