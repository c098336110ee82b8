/*
 * Hosts the in-game view. On construction it swaps the menu playlist for the game playlist, and on
 * its first update it pushes a HUDScreen above itself. While Tab is held it shows a ScoreScreen,
 * which it removes on release. Drawing is delegated to the GameViewer entity set.
 */
package calmevio.screens;

import calmevio.entities.EntitySet;
import calmevio.input.Input;
import calmevio.music.Jukebox;
import calmevio.music.NoMusicException;
import calmevio.renderer.GameViewer;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.io.IOException;

public class DisplayScreen extends Screen {
    
	boolean loadedHud;

	ScoreScreen scores;

    public DisplayScreen() {
		super();
        scores = new ScoreScreen();
		loadedHud = false;
        try {
            Jukebox.unregisterMusicPlaylist("MenuMusic");
            Jukebox.stop();
            Jukebox.registerMusicPlaylist("GameMusic");
            Jukebox.start();
        }
        catch (IOException ex) {
            System.out.println(ex);
        }
        catch (NoMusicException ex) {
            System.out.println(ex);
        }
    }
    
    @Override
    public void update(float dt, float t) {

		// Done on the first update and guarded by the flag so the HUD is pushed exactly once.
		if(!loadedHud){
			loadedHud = true;
			ScreenManager.showScreenTop(new HUDScreen());
		}

        // Acts only when the Tab state changes, so the scores screen is shown once per press and
        // removed once per release rather than every frame.
        if (Input.getInput().hasKeyChanged(KeyEvent.VK_TAB)) {
            if (Input.getInput().isKeyDown(KeyEvent.VK_TAB))
                ScreenManager.showScreenTop(scores);
            else
                ScreenManager.removeScreen(scores);
        }
    }
	
    @Override
    public void draw(Graphics2D g) {
        GameViewer s = EntitySet.getEntitySet(GameViewer.class);
		s.draw(g);
    }

    @Override
    public boolean updateInput() {
        return false;
    }
}
