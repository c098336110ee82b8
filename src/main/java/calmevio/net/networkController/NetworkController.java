/*
 * Keeps entities in step across a network session. Each locally registered entity gets a 16-bit id
 * and is announced to every connection when it is created and removed; if its canonical property
 * asks for updates, its position and velocity are broadcast fifteen times a second. Messages from
 * each connection are polled on every update call and used to build, move or kill local mirrors
 * held as LerpTuples, keyed by connection and id. A mirror whose entity dies sends a kill message
 * back to its owner, and a lost connection kills every mirror from that peer. All outgoing
 * payloads are written from byte offset 18.
 */
package calmevio.net.networkController;

import calmevio.Vector2D;
import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntityException;
import calmevio.entities.EntitySet;
import calmevio.entities.EntitySetException;
import calmevio.entities.Property;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.NetworkCanonicalProperty;
import calmevio.entities.properties.NetworkNoncanonicalProperty;
import calmevio.entities.templates.EntityTemplate;
import calmevio.net.Connection;
import calmevio.net.ConnectionException;
import calmevio.net.ConnectionState;
import calmevio.net.IConnectionLostListener;
import calmevio.net.NetworkSession;
import calmevio.net.SendType;
import calmevio.screens.NetgraphOverlay;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Synchronises local entities to all connections and mirrors remote entities locally.
 */
public class NetworkController extends Controller implements IConnectionLostListener {
	/* behavioural description:
	 * every period (1/15 s), send an update to every connection (do not buffer)
	 * 	send updates for every entity with canonical status 'true'
	 */
	
	private HashSet<LocalNetmasterTuple> localSynchronisedEntities=new HashSet();
	/**
	 * Entities whose SendUpdates flag is off; they get ids and create and destroy messages but are
	 * left out of the periodic position packets.
	 */
	private HashSet<LocalNetmasterTuple> localReckonedEntities=new HashSet();
	
	/**
	 * Mirrors are keyed by connection first and then by the sender's id, so the same id from two
	 * peers does not collide.
	 */
	private HashMap<Connection,HashMap<Short,LerpTuple>> remoteEntities=new HashMap();
		
	/**
	 * Continuous updates go unreliable-ordered; the create, destroy and kill events go
	 * reliable-unordered, each on its own channel.
	 */
	private final static byte CONTINUOUS_UPDATE_CHANNEL = 1;
	private final static byte CREATE_EVENT_CHANNEL = 2;
	private final static byte DESTROY_EVENT_CHANNEL = 3;
	private final static byte KILL_EVENT_CHANNEL = 4;
	

	public NetworkController() throws EntitySetException {
		super(MOVEMENT);
		// This registration lets connectionLost clean up the mirrors of a dropped peer.
		NetworkSession.getNetworkSession().registerConnectionLostListener(this);
	}
	
	/**
	 * timeBuffer gathers elapsed time between sends.
	 */
	private float timeBuffer=0;
	private float period=1/15f;
	@Override
	public void update(float dT,float time) {
		timeBuffer+=dT;
		// There is at most one send per call: with dT = 0.1 one send leaves about 0.033 in the
		// buffer, which carries over to the next frame.
		if (timeBuffer >= period) {
			timeBuffer-=period;
			clampedUpdate(period,time);
		}

		// receive
		receiveUpdates();
		lerpEntities(dT);
	}
	private void lerpEntities(float dt) {
			// Dead mirrors are collected first and removed after the inner loop, because removing
			// from a HashMap while iterating its values throws ConcurrentModificationException.
			ArrayList<LerpTuple> killList = new ArrayList();
		for (HashMap<Short,LerpTuple> m : remoteEntities.values()) {
			for (LerpTuple l : m.values()) {
				l.lerp(dt);
				if (!l.LocalEntity.isAlive())
					killList.add(l);
			}
				for (LerpTuple t : killList) {
				// The owner is told to kill its original, the shadow is killed and the entry is
				// dropped; the list is cleared after each map because each batch belongs to one
				// connection.
				netKill(t);
				t.RemoteEntity.kill();
				m.remove(t.Id);
			}
			killList.clear();
		}
	}

	private void clampedUpdate(float dT,float time) {
		NetgraphOverlay.tick();
		sendUpdates();		
	}
	
	private void sendUpdates() {
		// Each entry is a short id plus four floats, 2 + 16 = 18 bytes, and 20 more bytes cover
		// the 18-byte offset and the short count, so 3 entities need 3 * 18 + 20 = 74 bytes.
		int sizeOfEntity=18;
		ByteBuffer packet = ByteBuffer.allocate(localSynchronisedEntities.size() * sizeOfEntity + 18 + 2);
		packet.position(18);
		packet.putShort((short)localSynchronisedEntities.size());
		for ( LocalNetmasterTuple t : localSynchronisedEntities ) {
			packet.putShort(t.Id);
			// An entity without motion data is sent as zeros, so every entry keeps the same size.
			if (t.Motion != null) {
				packet.putFloat(t.Motion.getPosition().getX());
				packet.putFloat(t.Motion.getPosition().getY());
				packet.putFloat(t.Motion.getVelocity().getX());
				packet.putFloat(t.Motion.getVelocity().getY());
			}
			else {
				packet.putFloat(0);
				packet.putFloat(0);
				packet.putFloat(0);
				packet.putFloat(0);
			}
		}
		try {
			// On failure the error is printed and this tick is lost; the next tick sends fresh
			// state.
			NetworkSession.getNetworkSession().sendToAll(packet, CONTINUOUS_UPDATE_CHANNEL, SendType.UnreliableOrdered);

		} catch (IOException e) {
			System.out.println(e);
		}
	}
	
	private void receiveUpdates() {
		Collection<Connection> conns = NetworkSession.getNetworkSession().getConnections();
		for (Connection c : conns) {
			// Each channel is read once per call, so at most one message of each kind is handled
			// per connection per frame.
			ByteBuffer b=c.receive(SendType.UnreliableOrdered,CONTINUOUS_UPDATE_CHANNEL);
			if (b != null) {
				processContinuousUpdate(c,b);
			}
			b=c.receive(SendType.ReliableUnordered,CREATE_EVENT_CHANNEL);
			if (b != null) {
				processEntityCreation(c,b);
			}
			b=c.receive(SendType.ReliableUnordered,DESTROY_EVENT_CHANNEL);
			if (b != null) {
				processEntityDestruction(c,b);
			}
			b=c.receive(SendType.ReliableUnordered,KILL_EVENT_CHANNEL);
			if (b != null) {
				processEntityKill(c,b);
			}
		}
	}
	
	private void processContinuousUpdate(Connection c,ByteBuffer b) {
		short count = b.getShort();
		// Reads the layout written by sendUpdates: a count, then for each entity an id, the x and
		// y position and the x and y velocity.
		for (short i=0; i<count; i++) {
			short id = b.getShort();
			HashMap<Short,LerpTuple> m = remoteEntities.get(c);
			// With no table for this connection, the rest of the packet is abandoned.
			if (m==null) {
				System.out.println("Could not find connection ("+c.RemoteAddress+") in remote entity table"); 
				return;
			}
			LerpTuple t = m.get(id);
			if (t==null) {
				b.position(b.position() + 16); // skip the unknown entity's floats
				continue;
			}
			float xPos,yPos;
			float xVel,yVel;
			xPos=b.getFloat();
			yPos=b.getFloat();
			xVel=b.getFloat();
			yVel=b.getFloat();
			// A mirror without motion reads its floats and ignores them; only the shadow is
			// written, and lerp moves the visible entity toward it.
			if (t.Remote != null) {
			t.Remote.setPosition(new Vector2D(xPos,yPos));
			t.Remote.setVelocity(new Vector2D(xVel,yVel));
			}
		}
	}
	private void processEntityKill(Connection c, ByteBuffer b) {
		// A peer asks for one of our entities to be killed by id; synchronised entities are
		// searched first, then reckoned ones.
		Short id = b.getShort();
		
		LocalNetmasterTuple tuple = null;
		for (LocalNetmasterTuple t : localSynchronisedEntities)
			if (t.Id==id) {
				tuple=t;
				break;
			}
		// The labelled block lets the second search stop at its first match, and it only runs when
		// the first search found nothing.
		find_reckoned: {
		if (tuple == null)
			for (LocalNetmasterTuple t : localReckonedEntities)
				if (t.Id==id) {
					tuple = t;
					break find_reckoned;
				}
		}
		if (tuple != null)
			tuple.Parent.kill();
	}
	private void netKill(LerpTuple t) {
		// 20 bytes hold the 18-byte offset plus the short id, which is the id the owner assigned.
		ByteBuffer b = ByteBuffer.allocate(18+2);
		b.position(18);
		b.putShort(t.Id);
		try {
			t.Owner.send(b.array(), SendType.ReliableUnordered, KILL_EVENT_CHANNEL);
		}
		catch (IOException io) {
			System.err.println(io);
		} catch (ConnectionException ex) {
			System.err.println(ex);
			// After a connection error, a connection that is no longer ACCEPTED is dropped.
			if (t.Owner.getState() != ConnectionState.ACCEPTED) {
				t.Owner.disconnect();
				System.out.println("Disconnected from "+t.Owner.RemoteAddress+" because connection became not accepted");
			}
		}
	}
	@Override
	protected void registerEntity(Entity e) throws PropertyException {
		try {
			LocalNetmasterTuple l = new LocalNetmasterTuple(e);
			// SendUpdates decides whether the entity joins the periodic broadcast or only gets
			// create and destroy events.
			if (l.canonical.SendUpdates)
				localSynchronisedEntities.add(l);
			else
				localReckonedEntities.add(l);
			netCreate(l);
		}
		catch (IdentifierException ex) {
			// Running out of the 16-bit id space is treated as fatal.
			throw new Error("No more identifiers");
		}
	}
	private void netCreate(LocalNetmasterTuple l) {
		// Only properties and controllers not already in the template are sent, together with the
		// template's ordinal.
		EntityTemplate template = l.Parent.Template;
		ArrayList<Property> properties= l.Parent.getPropertiesNotInTemplate();
		ArrayList<EntitySet> controllers = l.Parent.getControllersNotInTemplate();
		// The count is sent as a signed byte holding size minus one, so 128 properties give 127,
		// the largest value a byte can hold.
		if (properties.size()>128)
			throw new Error("Failed to send, entity has too many properties");
		// The buffer has a fixed size of 100 bytes, and only the bytes up to its final position
		// are sent.
		ByteBuffer b = ByteBuffer.allocate(100);
		b.position(18);
		b.putShort(l.Id);
		byte ordinal=(byte)template.ordinal();
		b.put(ordinal);
		// Size minus one equals the number of entries written below when the list holds one
		// NetworkCanonicalProperty, which is skipped; the receiver adds one slot back for its own
		// NetworkNoncanonicalProperty.
		b.put((byte)(properties.size()-1));
		for (Property p : properties) {
			// don't send network canonicality
			if (p instanceof NetworkCanonicalProperty)
				continue;
			b.putShort(p.getUniqueTypeId());
			p.encode(b);
		}
		// Again size minus one, which matches the ids written when the list includes this
		// controller, since it is skipped.
		b.put((byte)(controllers.size()-1));
		for (EntitySet e : controllers) {
			if (e==this)
				continue;
			b.put(e.getUniqueId());
		}
		try {
			NetworkSession.getNetworkSession().sendToAll(b.array(),0,b.position(),CREATE_EVENT_CHANNEL,SendType.ReliableUnordered);
		}
		catch (IOException e) {
			System.out.println(e);
		}
	}
	private void processEntityCreation(Connection c,ByteBuffer b) {
		short id=b.getShort();
		byte templateOrdinal=b.get();
		// The template is looked up by ordinal, so both sides need the same EntityTemplate order.
		EntityTemplate template= EntityTemplate.values()[templateOrdinal];
		// Slot 0 holds a NetworkNoncanonicalProperty naming the sending connection, and the
		// decoded properties fill the rest: a count byte of 2 gives 3 slots and 2 decoded
		// properties.
		Property[] props= new Property[b.get() + 1];
		props[0]=new NetworkNoncanonicalProperty(c);
		for (int i=1; i<props.length; i++) {
			short uniqueTypeId=b.getShort();
			try {
				// Each property is decoded by its type id, and any reflection failure becomes an
				// Error.
				props[i]=Property.decode(uniqueTypeId,b);
			}
			catch (java.lang.InstantiationException e) {
				throw new Error(e);
			} catch (NoSuchMethodException e) {
				throw new Error(e);
			} catch (IllegalAccessException e) {
				throw new Error(e);
			} catch (InvocationTargetException e) {
				throw new Error(e);
			}
		}
		try {
			Entity entity = new Entity("Remote Entity "+id,template,props);
			byte controllerCount=b.get();
			for (int k=0; k<controllerCount;k++) {
				// Controllers are found by their one-byte id, and this controller is skipped.
				EntitySet e=EntitySet.fromUniqueId(b.get());
				if (e==this)
					continue;
				entity.registerController(e);
			}
			LerpTuple l = new LerpTuple(entity,id,c); // creates the net shadow as well
			// A peer's table is made on its first create message; until then its continuous
			// updates are dropped by processContinuousUpdate.
			HashMap<Short,LerpTuple> map = remoteEntities.get(c);
			if (map==null) {
				map=new HashMap<Short, LerpTuple>();
				remoteEntities.put(c,map);
			}
			else {
				// A repeated id from the same peer keeps the existing mirror and kills the two
				// entities just built.
				if (map.containsKey(id)) {
					System.out.println("ID Collision, ignoring new entity");
					l.LocalEntity.kill();
					l.RemoteEntity.kill();
					return;
				}
			}
			map.put(id,l);
		} catch (PropertyException e) {
			System.out.println(e);
			e.printStackTrace();
		} catch (EntityException e) {
			System.out.println(e);
		}
	}
	@Override
	protected void unregisterEntity(Entity e) {
		try {
			// The set is chosen by the same SendUpdates flag that registerEntity used.
			HashSet<LocalNetmasterTuple> collection = ((NetworkCanonicalProperty)e.getProperty(NetworkCanonicalProperty.class)).SendUpdates ? localSynchronisedEntities : localReckonedEntities;
			LocalNetmasterTuple tuple=null;
			for (LocalNetmasterTuple t : collection)
				if (t.Parent==e) {
					tuple=t;
					break;
				}
			collection.remove(tuple);
			netRemove(tuple);
		}
		catch (PropertyException ex) {
			throw new Error(ex);
		}
	}
	private void netRemove(LocalNetmasterTuple l) {
		// Returns the id to the shared pool before the destroy message goes out.
		l.freeId(l.Id);
		ByteBuffer b = ByteBuffer.allocate(20); // we only send the ID.
		b.position(18);
		b.putShort(l.Id);
		try {
			NetworkSession.getNetworkSession().sendToAll(b, DESTROY_EVENT_CHANNEL, SendType.ReliableUnordered);
		}
		catch (IOException e) {
			System.out.println(e);
		}
	}
	private void processEntityDestruction(Connection c,ByteBuffer b) {
		Short id = b.getShort();
		HashMap<Short,LerpTuple> h = remoteEntities.get(c);
		// Only the entities are killed here; the table entry stays until lerpEntities finds its
		// local entity not alive, and that pass also sends a kill message to the owner.
		LerpTuple l = h == null ? null : h.get(id);
		if (l != null) {
			System.out.flush();
			l.LocalEntity.kill();
			l.RemoteEntity.kill();
		}
	}

	public void connectionLost(Connection c) {
		HashMap<Short,LerpTuple> entities=remoteEntities.get(c);
		// A peer that never sent a create message has no table, so there is nothing to clean up.
		if (entities==null)
			return;
		System.out.println("Lost a connection to "+c.RemoteAddress+", killing "+entities.size()+" entities");
		for ( LerpTuple t : entities.values()) {
			t.LocalEntity.kill();
			t.RemoteEntity.kill();
		}
		remoteEntities.remove(c);
	}

}
