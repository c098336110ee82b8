/*
 * Pairs a mirrored entity with a hidden shadow entity that takes the network's latest position and
 * velocity, and eases the mirror toward that shadow every frame. The constructor copies the
 * entity's current motion into a new shadow built from the NetworkShadow template. If the entity
 * has no motion data, both motion tuples stay null, a motionless shadow is still made, and lerp
 * does nothing. Id and Owner record the sender's id and connection.
 */
package calmevio.net.networkController;

import calmevio.Vector2D;
import calmevio.entities.Entity;
import calmevio.entities.EntityException;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.AccelerationProperty;
import calmevio.entities.properties.DisplacementProperty;
import calmevio.entities.properties.ForceProperty;
import calmevio.entities.properties.GravityProperty;
import calmevio.entities.properties.ImpulseProperty;
import calmevio.entities.properties.MassProperty;
import calmevio.entities.properties.OrientationProperty;
import calmevio.entities.properties.PositionProperty;
import calmevio.entities.properties.TimeSpeedProperty;
import calmevio.entities.properties.VelocityProperty;
import calmevio.entities.templates.EntityTemplate;
import calmevio.net.Connection;
import calmevio.physics.MotionTuple;

public class LerpTuple {
	/**
	 * LocalEntity and Local are the visible mirror; RemoteEntity and Remote are the shadow that
	 * incoming updates write to.
	 */
	public final Entity LocalEntity;
	public final Entity RemoteEntity;
	public final MotionTuple Local;
	public final MotionTuple Remote;
	
	public final short Id;
	
	public final Connection Owner;
	
	public LerpTuple(Entity e, short netId, Connection c) throws PropertyException, EntityException {
		if (e==null)
			throw new Error("Entity is null creating for LerpTuple");
		Id=netId;
		Owner=c;
		
		MotionTuple m=null;
		// A PropertyException here means the entity has no usable motion properties, so Local is
		// left null.
		try {
			m=new MotionTuple(e);
		}
		catch (PropertyException ex) {
		}
		Local=m;
		if (Local != null) {
			// The shadow starts with the mirror's own motion, so before any update arrives the
			// distance is zero and lerp changes nothing visible.
			Entity shadow = new Entity("Network shadow \""+e.Name+"\"",EntityTemplate.NetworkShadow,
					new PositionProperty(Local.getPosition()),
					new MassProperty(Local.getMass()),
					new OrientationProperty(Local.Orientation.getFinalValue()),
					new TimeSpeedProperty(Local.TimeSpeed.Factor),
					new VelocityProperty(Local.getVelocity()),
					new AccelerationProperty(Local.getAcceleration()),
					new ForceProperty(Local.getForce()),
					new DisplacementProperty(Local.getDisplacement()),
					new ImpulseProperty(Local.getImpulse()),
					new GravityProperty());
			Remote = new MotionTuple(shadow);
			RemoteEntity=shadow;
		}
		else {
			Remote=null;
			RemoteEntity=new Entity("motionless net shadow",EntityTemplate.None);
		}
		LocalEntity=e;
	}
	
	public void lerp(float dt) {
		if (Local==null || Remote==null)
			return;
		Vector2D vectorToRemote= Remote.getPosition().subtract(Local.getPosition());
		// The mirror moves at 300 units per second, and any gap over 300 * 0.5 = 150 units is
		// treated as lag and closed at once.
		float linearVelocity=300,lagTime=0.5f;
		float length = vectorToRemote.getLength();
		float deltaLength=linearVelocity*dt;
		// With dt = 0.02 a step covers 6 units: at 4 units away it snaps, at 100 it moves 6 units
		// toward the shadow, and at 200 it snaps.
		if (length <= deltaLength || length > linearVelocity * lagTime ) {
			Local.setPosition(Remote.getPosition());
		} else {
			Local.setPosition(Local.getPosition().add(vectorToRemote.normalize().scale(deltaLength)));
		}
		// Velocity is copied outright each frame rather than blended.
		Local.setVelocity(Remote.getVelocity());
	}
}
