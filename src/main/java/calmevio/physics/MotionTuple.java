/*
 * Bundles one entity's position, velocity, mass, orientation and time-speed properties and acts as
 * a set of per-frame accumulators. Controllers add acceleration, force, impulse and displacement
 * through the apply methods. Integrator then reads the sums, updates velocity and position, and
 * resets them to zero. The constructor fetches all nine properties through getProperty, which can
 * throw PropertyException.
 */
package calmevio.physics;

import calmevio.Vector2D;
import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.AccelerationProperty;
import calmevio.entities.properties.DisplacementProperty;
import calmevio.entities.properties.ForceProperty;
import calmevio.entities.properties.ImpulseProperty;
import calmevio.entities.properties.MassProperty;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.TimeSpeedProperty;
import calmevio.entities.properties.VelocityProperty;

/**
 * Tuples for integrating entities
 */
public class MotionTuple {
	private PositionProperty position;
	private VelocityProperty velocity;	
	private AccelerationProperty acceleration;
	private ForceProperty force;
	private DisplacementProperty displacement;
	private ImpulseProperty impulse;
	private MassProperty mass;
	/**
	 * Orientation and TimeSpeed are exposed as public fields; GravityController and Integrator
	 * read and change them directly.
	 */
	public final OrientationProperty Orientation;
	public final TimeSpeedProperty TimeSpeed;
	
	public MotionTuple(Entity e) throws PropertyException{
		position=e.getProperty(PositionProperty.class);
		mass=e.getProperty(MassProperty.class);
		Orientation=e.getProperty(OrientationProperty.class);
		TimeSpeed=e.getProperty(TimeSpeedProperty.class);

		velocity=e.getProperty(VelocityProperty.class);	
		acceleration=e.getProperty(AccelerationProperty.class);
		force=e.getProperty(ForceProperty.class);
		displacement=e.getProperty(DisplacementProperty.class);
		impulse=e.getProperty(ImpulseProperty.class);
	}

	public Vector2D getPosition() {
		return position.value;
	}

	public Vector2D getVelocity() {
		return velocity.value;
	}

	public Vector2D getAcceleration() {
		return acceleration.value;
	}
	
	public Vector2D getForce() {
		return force.value;
	}
	
	public Vector2D getDisplacement() {
		return displacement.value;
	}
	
	public Vector2D getImpulse() {
		return impulse.value;
	}
	/**
	 * The owning entity comes from the position property, and controllers compare it by reference
	 * to find the tuple to drop on unregister.
	 */
	public Entity getParent() {
		return position.getParent();
	}

	public void setPosition(Vector2D pos) {
		this.position.value = pos;
	}

	public void setVelocity(Vector2D vel) {
		this.velocity.value = vel;
	}

	/**
	 * The reset methods set their value back to Vector2D.ZERO, the starting point for the next
	 * frame's sums.
	 */
	public void resetAcceleration() {
		this.acceleration.value = Vector2D.ZERO;
	}

	public void resetForce() {
		this.force.value = Vector2D.ZERO;
	}

	public void resetDisplacement() {
		this.displacement.value = Vector2D.ZERO;
	}

	public void resetImpulse() {
		this.impulse.value = Vector2D.ZERO;
	}
	
	/**
	 * Replaces the accumulated impulse with Vector2D.ERROR; resetImpulse is the method here that
	 * sets it back to zero.
	 */
	public void setImpulseConflict(){
		this.impulse.value = Vector2D.ERROR;
	}

	public float getMass() {
		return mass.value;
	}

	public void applyImpulse(Vector2D impulseApplied) {
		this.impulse.value=this.impulse.value.add(impulseApplied);
	}

	public void applyAcceleration(Vector2D accelerationApplied) {
		this.acceleration.value=this.acceleration.value.add(accelerationApplied);
	}
	
	/**
	 * The apply methods add to the current value rather than replace it, so several contributions
	 * in one frame are summed. For example, applying (1,0) and then (0,2) to a zero force leaves
	 * (1,2).
	 */
	public void applyForce(Vector2D forceApplied) {
		this.force.value=this.force.value.add(forceApplied);
	}

	public void applyDisplacement(Vector2D displacementApplied) {
		this.displacement.value=this.displacement.value.add(displacementApplied);
	}

}
