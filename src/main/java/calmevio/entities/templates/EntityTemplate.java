package calmevio.entities.templates;

import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.entities.properties.NetworkCanonicalProperty;
import calmevio.net.networkController.NetworkController;

/** This class is responsible for containing all entity templates.
 * Entity templates are essentially blueprints for entities;
 * they are lists of the types of properties that an entity should have 
 * when it is made.  They consist of lists of property 
 * classes for the manager to attach to entities that are being 
 * created from the templates.
 */
public enum EntityTemplate{

	/**
	 * None has empty property and controller arrays.
	 */
	None(new NoneFactory()),
	/** This is a properly placed entity of the player. */
	Player(new PlayerFactory()),
	/** This is a wall. */
	Wall(new WallFactory()),
	/** Zone to exert forces on entities inside it*/
	PhysicsZone(new ZoneFactory()),
	/** The explosion from rocket! */	
	Explosion(new ExplosionFactory()),
	/** A rocket projectile! */
	Rocket(new RocketFactory()),
	/** A pellet projectile from the shotgun!*/
	ShotgunPellet(new ShotgunPelletFactory()),
	/** A flame on collision projectile! */
    CollisionFlame(new CollisionFlameFactory()),
    /** A recharging spawn location!*/
    Spawn(new RespawnFactory()),
    /** A networked shadow of a remote game object*/
    NetworkShadow(new NetshadowFactory()),
    /** A grenade projectile */
    Grenade(new GrenadeFactory()),
    /** A machinegun bullet */
    MachinegunBullet(new MachinegunBulletFactory()),
    SmokePuff(new SmokePuffFactory()),
    Gibshower(new GibShowerFactory()),
    ScoreToken(new ScoreTokenFactory()),
    Camera(new CameraFactory()),
    /** This is the crosshair of each player*/
    Crosshair(new CrosshairFactory());
     
    
    
	/** A different main type of template should have its own factory class */

	static{
		// Runs once, when the enum is initialised and every constant and its factory already
		// exist. The Error leaves class initialisation, so one template holding a
		// NetworkController or a NetworkCanonicalProperty makes the whole enum unusable. values()
		// returns a new copy on each call.
		for (int i = 0; i < values().length; i++){
			if (values()[i].hasType(NetworkController.class)){
				throw new Error("Template " + values()[i] + " has a network controller in it!");
			}
			if (values()[i].hasType(NetworkCanonicalProperty.class)){
				throw new Error("Template " + values()[i] + " has a network canonical in it!");
			}
		}
	}

	private TemplateFactory factory;

	EntityTemplate(TemplateFactory templateFactory){
		factory = templateFactory;
	}
	
	public Property[] getProperties(){
		return factory.getProperties();
	}
	
	public EntitySet[] getControllers(){
		return factory.getControllers();
	}
	
	/**
	 * The static check passes both a controller class and a property class here.
	 */
	public boolean hasType(Class type) {
		return factory.hasType(type);
	}

	
	/**
	 * Prints each constant with its ordinal. Inserting or reordering constants changes these
	 * numbers.
	 */
	public static void main(String[] args){
		for (EntityTemplate a : values()){
			System.out.println(a + ": Ordinal = " + a.ordinal());
		}
	}
}
