/*
 * The host constructor creates the network session under the player's name and shows the local
 * IPv4 addresses. Start shows a LoadingScreen on top; its completion starts a daemon thread that
 * tells the session to start the game and then sets the volatile ready flag. update, running on
 * the main loop, sees that flag and swaps all screens for the DisplayScreen. draw lists this
 * player and each accepted connection on every frame.
 */
package calmevio.screens;

import calmevio.Main;
import calmevio.net.Connection;
import calmevio.net.ConnectionState;
import calmevio.net.ICallback;
import calmevio.net.NetworkSession;
import calmevio.net.SessionException;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The lobby before a game. The host's lobby (no argument) opens the session
 * and starts the game; a client's lobby (the host's ip) waits for the host.
 */
public class LobbyScreen extends MenuScreen {

	/**
	 * The level file loaded here and passed to the other players.
	 */
	private static final String LEVEL = "Arena.xml";
	/**
	 * Option ids passed back to selectOption.
	 */
	private static final int START = 0;
	private static final int BACK = 1;

	private final String ip;
	private String message;
	private Font small = f.deriveFont(30f);
	private LoadingScreen loading = null;
	/**
	 * Written by the starter thread and read by update, hence volatile.
	 */
	private volatile boolean ready = false;

	public LobbyScreen() {
		ip = null;
		try {
			NetworkSession.getNetworkSession().createSession(NetworkSession.getNetworkSession().MyName);
			message = "Others join at " + localAddresses();
		} catch (SessionException e) {
			// The session error is shown in place of the addresses; the options are still added.
			message = e.getMessage();
		}
		addMenuOption("Start Game", START);
		addMenuOption("Back", BACK);
	}

	public LobbyScreen(String ip) {
		this.ip = ip;
		message = "Connected to " + ip + ", waiting for the host";
		// A client's lobby offers only leaving.
		addMenuOption("Leave", BACK);
	}

	private static String localAddresses() {
		String s = "";
		try {
			for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// Interfaces that are down and loopback interfaces are skipped.
				if (!n.isUp() || n.isLoopback()) continue;
				for (InetAddress a : Collections.list(n.getInetAddresses())) {
					// Only IPv4 addresses are listed, joined with commas.
					if (a instanceof Inet4Address) s += (s.isEmpty() ? "" : ", ") + a.getHostAddress();
				}
			}
		} catch (SocketException e) {
			// A failure while listing keeps the addresses found so far.
			System.out.println(e);
		}
		return s.isEmpty() ? "no network address" : s;
	}

	@Override
	protected void selectOption(int id) {
		switch (id) {
		case START:
			startGame();
			break;
		case BACK:
			// Both the host and the client leave the session before going back to the main menu.
			NetworkSession.getNetworkSession().disconnectSession();
			ScreenManager.removeScreen(this);
			ScreenManager.showScreenTop(new MainMenu());
			break;
		}
	}

	/**
	 * Loads the level here, then has NetworkSession.startGame (which blocks
	 * until every client has loaded it) run off the main thread; update
	 * starts play once it returns.
	 */
	private void startGame() {
		loading = new LoadingScreen(new EntityAndSettingsLoader(LEVEL), new ICallback() {
			public void Callback(Object sender, String m) {
				message = "Waiting for the other players to load the level";
				Thread starter = new Thread("Start game") {
					public void run() {
						try {
							NetworkSession.getNetworkSession().startGame(LEVEL);
						} catch (Exception e) {
							// The failure is only printed and ready is still set below, so the
							// host starts playing anyway.
							System.out.println("Could not start the game on the other players: " + e);
						}
						ready = true;
					}
				};
				// A daemon thread does not keep the program running if it is still blocked when
				// the program exits.
				starter.setDaemon(true);
				starter.start();
			}
		});
		ScreenManager.showScreenTop(loading);
	}

	@Override
	public void update(float dt, float t) {
		super.update(dt, t);
		if (ready) {
			// The flag is cleared first so the screens are swapped only once.
			ready = false;
			// Clearing removes this lobby and the loading screen too, before the game screen
			// shows.
			ScreenManager.clear();
			Main.Paused = false;
			ScreenManager.showScreenTop(new DisplayScreen());
		}
	}

	@Override
	public boolean updateInput() {
		// While the game starts the menu gets no input, so its options cannot be picked twice.
		if (loading != null) return true;
		return super.updateInput();
	}

	@Override
	public void draw(Graphics2D g) {
		g.setTransform(new AffineTransform());
		g.setColor(new Color(0, 0, 0, 200));
		g.fillRect(0, 0, Main.WIDTH, Main.HEIGHT);
		// The options are hidden while the game starts
		if (loading == null) super.draw(g);
		g.setFont(f);
		g.setColor(Color.WHITE);
		g.drawString(ip == null ? "Hosting a game" : "Joined a game", 100, 100);
		g.setFont(small);
		g.drawString(message, 100, 160);
		List<String> players = new ArrayList<String>();
		players.add(NetworkSession.getNetworkSession().MyName + " (you)");
		// Only accepted connections are listed, read from a copy of the session's list.
		for (Connection c : new ArrayList<Connection>(NetworkSession.getNetworkSession().getConnections())) {
			if (c.getState() == ConnectionState.ACCEPTED) {
				players.add(c.getRemoteName() + " (" + c.RemoteAddress.getHostAddress() + ")");
			}
		}
		// A client that sees only itself has lost the host.
		if (ip != null && players.size() == 1) players.add("(the host has left)");
		g.drawString("Players:", 100, 230);
		for (int i = 0; i < players.size(); i++) {
			// Rows are 40 pixels apart, starting at 275.
			g.drawString(players.get(i), 140, 275 + 40 * i);
		}
	}
}
