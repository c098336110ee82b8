/*
 * Describes the player entity as a template. getProperties builds a fresh array covering motion
 * vectors, mass, health, weapon state, jump and ground timing, layering, two collision polygons,
 * two sprite sheets and a death value. getControllers returns the ten entity sets the player
 * joins, from shape updating and integration through collision, drawing, animation and killing.
 * The inherited TemplateFactory constructor calls both methods once and keeps only the class
 * names, which hasType later checks.
 */
package calmevio.entities.templates;

import calmevio.Vector2D;
import calmevio.collisions.CollisionClass;
import calmevio.collisions.CollisionDetector;
import calmevio.collisions.shapes.Polygon2D;
import calmevio.collisions.shapes.ShapeUpdateController;
import calmevio.entities.EntitySet;
import calmevio.entities.Property;
import calmevio.entities.properties.AccelerationProperty;
import calmevio.entities.properties.CollisionClassProperty;
import calmevio.entities.properties.DisplacementProperty;
import calmevio.entities.properties.ElasticityProperty;
import calmevio.entities.properties.ForceProperty;
import calmevio.entities.properties.GravityProperty;
import calmevio.entities.properties.HealthProperty;
import calmevio.entities.properties.ImpulseProperty;
import calmevio.entities.properties.JumpAscentDirectionProperty;
import calmevio.entities.properties.JumpAscentProperty;
import calmevio.entities.properties.LastDamagedByProperty;
import calmevio.entities.properties.LastFiredProperty;
import calmevio.entities.properties.LastOnGroundProperty;
import calmevio.entities.properties.LayerProperty;
import calmevio.entities.properties.MassProperty;
import calmevio.entities.properties.ObjectShapeProperty;
import calmevio.entities.properties.OffcentreSpriteSheetProperty;
import calmevio.entities.properties.PlayerDeathProperty;
import calmevio.entities.properties.SpriteSheetProperty;
import calmevio.entities.properties.TimeSinceCreatedProperty;
import calmevio.entities.properties.TimeSpeedProperty;
import calmevio.entities.properties.VelocityProperty;
import calmevio.entities.properties.WeaponOrientationProperty;
import calmevio.entities.properties.WeaponSelectedProperty;
import calmevio.entities.properties.WorldShapeProperty;
import calmevio.physics.Displacer;
import calmevio.physics.GravityController;
import calmevio.physics.Integrator;
import calmevio.physics.OrientationLerpController;
import calmevio.playercontrol.KillController;
import calmevio.playercontrol.PlayerAnimationController;
import calmevio.playercontrol.WeaponAnimationController;
import calmevio.renderer.GameViewer;
import calmevio.weapons.Weapon;

public class PlayerFactory extends TemplateFactory {
	
	/**
	 * The superclass constructor calls getProperties and getControllers before this constructor
	 * body runs, so both must work without any instance state of this class; none is declared
	 * here.
	 */
	public PlayerFactory() {
		super();
	}
	 
	 /**
	  * Each call builds new property objects, including new Polygon2D instances, so two calls
	  * never return the same polygon. Vector2D.ZERO is a shared static reference rather than a new
	  * vector.
	  */
	 public Property[] getProperties() {
		// The object polygon has seven vertices and the world polygon six. Both span x from -24 to
		// 24 and y from -32 to 32, a 48 by 64 bounding box. Their sides end at y = 25 and y = 20
		// respectively. At the bottom, the object shape flattens between (10, 32) and (-10, 32),
		// while the world shape meets at the single point (0, 32).
		return new Property[] {
		 new AccelerationProperty(Vector2D.ZERO),
		 new ForceProperty(Vector2D.ZERO),
		 new DisplacementProperty(Vector2D.ZERO),
		 new ImpulseProperty(Vector2D.ZERO),
		 new CollisionClassProperty(CollisionClass.PLAYER),
		 new VelocityProperty(Vector2D.ZERO), 
		 new MassProperty(1000),
		 new HealthProperty(100),
		 new ElasticityProperty(0),
		 new WeaponOrientationProperty(0),
		 new WeaponSelectedProperty(Weapon.MACHINEGUN),
		 new TimeSpeedProperty(1),
		 new TimeSinceCreatedProperty(0),
		 new GravityProperty(),
		 new JumpAscentProperty(-1),
		 new LastFiredProperty(0),
		 new JumpAscentDirectionProperty(new Vector2D(0, 1)),
		 new LastOnGroundProperty(-1),
		 new LayerProperty(2),
		 new LastDamagedByProperty(),
		 new ObjectShapeProperty(new Polygon2D(new Vector2D[] {new Vector2D(-24, -20), new Vector2D(0, -32), new Vector2D(24, -20), new Vector2D(24, 25), new Vector2D(10, 32), new Vector2D(-10, 32), new Vector2D(-24, 25)})),
		 new WorldShapeProperty(new Polygon2D(new Vector2D[] {new Vector2D(-24, -20), new Vector2D(0, -32), new Vector2D(24, -20), new Vector2D(24, 20), new Vector2D(0, 32), new Vector2D(-24, 20)})),
		 new SpriteSheetProperty("Textures/boysheet.png", 72, 72),
		 new OffcentreSpriteSheetProperty("Textures/weaponsheet.png", 32, 72, 16, 8),
		 new PlayerDeathProperty(0)};
	 }
	 
	 /**
	  * Returns ten sets looked up by controller class. The constructor records the runtime class
	  * name of each returned EntitySet, not the controller class passed to getEntitySet.
	  */
	 public EntitySet[] getControllers() {
		 return new EntitySet[] {
			EntitySet.getEntitySet(ShapeUpdateController.class),
			EntitySet.getEntitySet(Integrator.class),
			EntitySet.getEntitySet(Displacer.class),
			EntitySet.getEntitySet(GravityController.class),
			EntitySet.getEntitySet(CollisionDetector.class),
			EntitySet.getEntitySet(GameViewer.class),
			EntitySet.getEntitySet(PlayerAnimationController.class),
			EntitySet.getEntitySet(WeaponAnimationController.class),
			EntitySet.getEntitySet(OrientationLerpController.class),
			EntitySet.getEntitySet(KillController.class)
		};
	 }

}
