/*
 * Starts the game and runs its loop until Running is cleared. main can send output to a log file,
 * then shows a splash screen and starts music, the network session and the sound cache before
 * entering run. Each pass of the loop updates in steps of at most MAX_DT seconds, draws when
 * drawWaitTime has passed, and pumps network packets. Other code steers the loop through the
 * static Running, Paused, GameOver and GameOverScreen fields.
 */
package calmevio;

import calmevio.display.Drawable;
import calmevio.display.GraphicsSurface;
import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySet;
import calmevio.input.Input;
import calmevio.input.PollableInputListener;
import calmevio.music.Jukebox;
import calmevio.net.NetworkSession;
import calmevio.net.SessionState;
import calmevio.screens.GameOverScreen;
import calmevio.screens.ScreenManager;
import calmevio.screens.SplashScreen;
import calmevio.sound.SoundClipManager;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class Main
{
	/**
	 * Gets a valued determining if the game is running
	 */
	public static boolean Running = true;

	/**
	 * The default game width
	 */
	public static final int WIDTH = 1280;

	/**
	 * The default game height
	 */
	public static final int HEIGHT = 720;

	/**
	 * The surface to draw to
	 */
	private GraphicsSurface surface;

	/**
	 * The game "loads" in a paused state
	 */
	public static boolean Paused = true;

	/**
	 * Starting true makes the first update clear the scene and screens and show the splash screen.
	 */
	public static boolean GameOver = true;

	public static GameOverScreen GameOverScreen = null;

	/**
	 * Built when the class loads, so the constructor sets up the 1280 by 720 surface before main
	 * runs.
	 */
	private static final Main inst = new Main();

	/**
	 * The entry point of the game
	 * @param args An array of args
	 */
	public static void main(String[] args)
		throws FileNotFoundException
	{
		if (args.length > 0)
		{
			try
			{
				PrintStream stream = new PrintStream(new BufferedOutputStream(new FileOutputStream(args[0] + File.separator + "LogFile " + System.currentTimeMillis() + ".log")));
				System.setOut(stream);
				System.setErr(stream);
			}
			catch (IOException exc)
			{
				exc.printStackTrace();
			}
		}
		// Stays 1 unless run returns normally, and the exit in finally uses it, so any exception
		// ends with code 1.
		int status = 1;
		try
		{
			ScreenManager.showScreenTop(new SplashScreen(true));

			Jukebox.registerMusicPlaylist("MenuMusic");
			Jukebox.start();

			NetworkSession.getNetworkSession().start();

			SoundClipManager.preLoadCache(10);

			inst.setWindowed(true);
			inst.setDrawRate(30f);
			inst.run();
			status = 0;
		}
		catch (Exception ex)
		{
			System.out.println("ERROR IN GAME, GLOBAL EXCEPTION HANDLER TRIGGERED");
			ex.printStackTrace();
		}
		finally
		{
			// The log stream is buffered, so flushing before exit keeps its last lines.
			System.out.flush();
			System.err.flush();
			System.exit(status);
		}

	}

	public Main()
	{
		GraphicsSurface.initialise(WIDTH, HEIGHT, false);
		surface = GraphicsSurface.get();
	}

	public static void toggleFullScreen()
	{
		inst.setWindowed(!inst.windowed);
	}

	// Update on every pass of the game loop
	private float updateWaitTime = 0f;

	// Draw @ 60 times a second by default
	private float drawWaitTime = 1f / 60f;

	public void setDrawRate(float dps)
	{
		// A rate of 30 gives 1/30, about 0.033 seconds; a rate of 0 gives infinity, and then no
		// draw ever happens.
		this.drawWaitTime = 1 / dps;
	}

	private boolean windowed = true;

	public void setWindowed(boolean state)
	{
		if (state != windowed)
		{
			windowed = state;
			surface.setFullScreen(!state);
			System.out.println("Set full screen mode to " + !state);
		}
	}

	// Largest time step passed to a single update
	private static float MAX_DT = 1 / 120f;
	float gameTime = 0f;

	private void run()
	{
		float lastDraw = GetSystemTime();
		float lastUpdate = GetSystemTime();
		float now;
		float dt;

		// Created once so no new Drawable is allocated every frame
		final Drawable draw = new Drawable()
		{
			public void draw(Graphics2D g)
			{
				ScreenManager.draw(g);
			}
		};

		while (Running)
		{
			// Check we are still windowed
			windowed = !surface.isFullScreen();

			if (GetSystemTime() - lastUpdate >= updateWaitTime)
			{
				now = GetSystemTime();
				dt = now - lastUpdate;
				lastUpdate = now;

				// With dt 0.02 and MAX_DT about 0.00833, this calls update twice with MAX_DT, then
				// once with the remaining 0.00333.
				while (dt > MAX_DT)
				{
					dt -= MAX_DT;
					update(MAX_DT);
				}
				update(dt);
			}

			if (GetSystemTime() - lastDraw >= drawWaitTime)
			{
				lastDraw = GetSystemTime();
				surface.draw(draw);
			}

			// Get incoming network packets
			NetworkSession.getNetworkSession().pump();
		}

		System.out.println("While(running) loop FALSE, game over");

		System.out.println("Waiting for network session to become disconnected");
		// Waits, polling in a tight loop, until the session is DISCONNECTED or NULL, before the
		// music is stopped.
		while (NetworkSession.getSessionState() != SessionState.DISCONNECTED && NetworkSession.getSessionState() != SessionState.NULL)
		{
		}

		System.out.println("Disconnected");

		System.out.println("Stopping music");
		Jukebox.stop();
	}

	private void update(float dt)
	{
		gameTime += dt;

		final PollableInputListener input = Input.getInput();

		input.poll();

		if (input.isKeyDown(KeyEvent.VK_ENTER) && input.isKeyDown(KeyEvent.VK_ALT))
		{
			// Toggles only on the update where Enter or Alt has just changed, so holding Alt+Enter
			// does not switch the mode again on every pass.
			if (input.hasKeyChanged(KeyEvent.VK_ENTER) || input.hasKeyChanged(KeyEvent.VK_ALT))
			{
				setWindowed(!windowed);
			}
		}

		ScreenManager.update(dt, gameTime);

		// Screens update even while paused; controllers and deferred entity kills run only when
		// play is active.
		if (!Paused)
		{
			Controller.updateAll(dt, gameTime);
			Entity.applyDeferredKills();
		}

		if (GameOver)
		{
			GameOver = false;
			Paused = true;
			clearScene();
			ScreenManager.clear();
			// The splash screen receives true only when no game over screen is queued. The queued
			// screen goes on top, and the field is cleared so it is not shown twice.
			ScreenManager.showScreenBottom(new SplashScreen(GameOverScreen == null));
			if (GameOverScreen != null)
			{
				ScreenManager.showScreenTop(GameOverScreen);
			}
			GameOverScreen = null;
		}
	}

	public static void clearScene()
	{
		// Repeats until both the set count and the entity count read zero.
		while (EntitySet.getSetCount() > 0 || Entity.getEntityCount() > 0)
		{
			System.out.println("Clearing Entities and controllers");
			EntitySet.clearEntitySets();
			Entity.clearEntities();
		}
	}

	private static long startTime = System.nanoTime();

	private static float GetSystemTime()
	{
		// Converts nanoseconds since class load into seconds, for example 1500000000 ns becomes
		// 1.5.
		return (float)(System.nanoTime() - startTime) / 1000000f / 1000f;
	}
}
