/*
 * Wraps a locally owned entity for network sync, holding its motion data, its
 * NetworkCanonicalProperty and a 16-bit id. The id comes from a pool shared by all instances,
 * handed out by a counter that walks the short range and skips ids still in use. freeId returns an
 * id to the pool.
 */
package calmevio.net.networkController;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.NetworkCanonicalProperty;
import calmevio.physics.MotionTuple;

import java.util.HashSet;

public class LocalNetmasterTuple {
			/**
			 * Static, so an id stays unique across every tuple in the process until it is freed.
			 */
			final static HashSet<Short> usedIds = new HashSet<Short>();
			private static short nextId = Short.MIN_VALUE;
			
			public final short Id;
			public final MotionTuple Motion;
			public final Entity Parent;
			public final NetworkCanonicalProperty canonical;
			public LocalNetmasterTuple(Entity e) throws IdentifierException, PropertyException {
				MotionTuple m=null;
				try
				{
					m=new MotionTuple(e);
				}
				catch (PropertyException ex) {
					// no motion available.
				}
				Motion=m;
				Parent=e;
				// The id is allocated last, so if getProperty throws, no id is taken from the
				// pool; Motion may be null when the entity has no motion data.
				canonical=e.getProperty(NetworkCanonicalProperty.class);
				Id=allocateId();
				
			}
			public static int getFreeIdCount() {
				// Short.MAX_VALUE * 2 + 1 is 65535, and the free count is that minus the ids in
				// use.
				return Short.MAX_VALUE * 2 + 1 - usedIds.size();
			}
			public static boolean noMoreIds() {
				return getFreeIdCount()==0;
			}
			static short allocateId() throws IdentifierException {
				if (noMoreIds())
					throw new IdentifierException("No more Ids available (that means there are 2^16 active items, I doubt that's really the case");
				short id;
				do {
					// The short counter wraps from 32767 to -32768, so after the top of the range
					// the search carries on from the bottom.
					id = nextId++;
				} while (usedIds.contains(id));
				usedIds.add(id);
				return id;
			}
			static void freeId(Short i) {
				usedIds.remove(i);
			}
		}
