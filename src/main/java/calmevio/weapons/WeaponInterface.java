/*
 * Defines the callbacks a weapon receives for mouse input and for being equipped or unequipped,
 * each given the player, the crosshair and the current time.
 */
package calmevio.weapons;

import calmevio.playercontrol.CrosshairTuple;
import calmevio.playercontrol.PlayerTuple;

public interface WeaponInterface {
	/**
	 * The machine gun and flamethrower fire from this call, limited by their cooldown.
	 */
	public void mouseDown(PlayerTuple player, CrosshairTuple crosshair, float time);
	/**
	 * The rocket launcher, shotgun and grenade act on this call.
	 */
	public void mousePressed(PlayerTuple player, CrosshairTuple crosshair, float time);
	public void mouseReleased(PlayerTuple player, CrosshairTuple crosshair, float time);
	public void switchedIn(PlayerTuple player, CrosshairTuple crosshair, float time);
	public void switchedOut(PlayerTuple player, CrosshairTuple crosshair, float time);
}
