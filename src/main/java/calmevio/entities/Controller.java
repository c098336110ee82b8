/*
 * Entity sets that update once per updateAll call, ordered by phase number. Each controller adds
 * one entry per listed phase to a shared static list kept sorted, so a controller listed for two
 * phases runs twice per pass.
 */
package calmevio.entities;

import calmevio.GenericTuple2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public abstract class Controller extends EntitySet {
	
	private static ArrayList<GenericTuple2<Integer, Controller>> allControllers =
			new ArrayList<GenericTuple2<Integer, Controller>>();
	
	public static final int MOVEMENT = 0;
	public static final int INTEGRATE = 1;
	public static final int INTEGRATE_UPDATE = 2;
	public static final int COLLISIONS = 3;
	public static final int DISPLACE = 4;
	public static final int DISPLACE_UPDATE = 5;
	public static final int AFTER_MOVEMENT = 6;

	public Controller(int first, int... positions) throws EntitySetException {
		// The EntitySet constructor has already registered this type, so a duplicate type throws
		// before any entry is added here.
		allControllers.add(new GenericTuple2<Integer, Controller>(first, this));
		for (int i = 0; i < positions.length ; i++)
			allControllers.add(new GenericTuple2<Integer, Controller>(positions[i], this));
		Comparator c = new Comparator() {
			@Override
			public int compare(Object a, Object b) {
				if (a instanceof GenericTuple2 && b instanceof GenericTuple2) {
					GenericTuple2 tupleA = (GenericTuple2) a;
					GenericTuple2 tupleB = (GenericTuple2) b;
					if (tupleA.getKey() instanceof Integer && tupleB.getKey() instanceof Integer) {
						return (Integer)tupleA.getKey() - (Integer)tupleB.getKey();
					}
				}
				return 0;
			}
		};
		// Collections.sort is stable, so controllers sharing a phase keep their creation order.
		Collections.sort(allControllers,c);
	}

	public abstract void update(float dt, float time);

	public static void updateAll(float dt, float time) {
		// controllers of a cleared scene (EntitySet.clearEntitySets) no longer update
		allControllers.removeIf(t -> allEntitySets.get(t.getValue().getClass()) != t.getValue());
		// Entries whose class now maps to a different set instance are also dropped.
		for (int i = 0; i < allControllers.size(); i++)
			allControllers.get(i).getValue().update(dt, time);
	}

}
