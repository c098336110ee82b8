/*
 * Lists the five selectable weapons. Each constant wraps one implementation instance and forwards
 * every callback to it unchanged. Because each constant exists only once, its cooldown or
 * held-grenade state is shared by all code using that constant.
 */
package calmevio.weapons;

import calmevio.playercontrol.CrosshairTuple;
import calmevio.playercontrol.PlayerTuple;

public enum Weapon implements WeaponInterface {
	MACHINEGUN(new MachineGun()),
	FLAMETHROWER(new FlameThrower()),
	SHOTGUN(new Shotgun()),
	ROCKETLAUNCHER(new RocketLauncher()),
	GRENADE(new Grenade());
	
	/**
	 * Set once by the constructor; it holds this constant's state for its whole lifetime.
	 */
	private WeaponInterface weapon;
	
	Weapon(WeaponInterface weapon) {
		this.weapon = weapon;
	}

	@Override
	public void mouseDown(PlayerTuple player, CrosshairTuple crosshair, float time) {
		weapon.mouseDown(player, crosshair, time);
	}

	@Override
	public void mousePressed(PlayerTuple player, CrosshairTuple crosshair, float time) {
		weapon.mousePressed(player, crosshair, time);
	}

	@Override
	public void mouseReleased(PlayerTuple player, CrosshairTuple crosshair, float time) {
		weapon.mouseReleased(player, crosshair, time);
	}

	@Override
	public void switchedIn(PlayerTuple player, CrosshairTuple crosshair, float time) {
		weapon.switchedIn(player, crosshair, time);
	}

	@Override
	public void switchedOut(PlayerTuple player, CrosshairTuple crosshair, float time) {
		weapon.switchedOut(player, crosshair, time);
	}
}
