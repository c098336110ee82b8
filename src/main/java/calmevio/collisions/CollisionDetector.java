package calmevio.collisions;

import calmevio.collisions.handlers.CollisionHandler;
import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CollisionClassProperty;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Checks for Collisions in the game, provides infrastructure to respond to allow collisions
 * between Entities
 */
public class CollisionDetector extends Controller
{
	/**
	 * The entities that can be collided, indexed by their CollisionClass
	 * Each entity is stored as a CollisionTuple, pairing their Property instances
	 */
	private EnumMap<CollisionClass, ArrayList<CollisionTuple>> objects;
	
	
	/**
	 * Creates a new CollisionDetector
	 * @throws EntitySetException
	 */
	public CollisionDetector() throws EntitySetException
	{
		super(COLLISIONS);
		
		objects = new EnumMap<CollisionClass, ArrayList<CollisionTuple>>( CollisionClass.class );
		
		
		// Every class gets a list up front, so objects.get never returns null in update,
		// registerEntity or unregisterEntity.
		for( CollisionClass type : CollisionClass.values() )
			objects.put( type, new ArrayList<CollisionTuple>() );
	}
	
	
	@Override
	public void update(float dT, float time)
	{
		//Each pair of classes is only checked once
		Set<CollisionClass> alreadyDone = new HashSet<CollisionClass>();
		for( CollisionClass classA : CollisionClass.values() )
		{
			// EnumSet.copyOf rejects an empty plain collection, hence the noneOf branch. The
			// complement still holds classA, so objects of the same class are checked against each
			// other.
			for( CollisionClass classB : EnumSet.complementOf( alreadyDone.isEmpty() ? EnumSet.noneOf(CollisionClass.class)  : EnumSet.copyOf(alreadyDone) )  )
				if( classA.collidesWith( classB ) )
					checkCollisionsBetweenCategories( classA, classB, time );
			alreadyDone.add( classA );
		}
	}
	
	/**
	 * Checks for collisions between objects of two CollisionClasses
	 * @param classA: The class to find collisions for
	 * @param classB: The class to find collisions with
	 */
	private void checkCollisionsBetweenCategories( CollisionClass classA, CollisionClass classB, float time )
	{
		// Not null, since update calls this only when collidesWith holds.
		CollisionHandler handler = classA.getHandler( classB );
		if( classA != classB )
		{
			// Each item hands over the tuple it built for the other's class, with classA's tuple
			// always first.
			for( CollisionTuple itemA : objects.get( classA ) )
				for( CollisionTuple itemB : objects.get( classB ) )
					if( itemA.getShape().collides( itemB.getShape() ) )
						handler.collides( itemA.getHandlerTuple( classB ), itemB.getHandlerTuple( classA ), time );
		}
		else
		{
			CollisionTuple[] items = objects.get( classA ).toArray( new CollisionTuple[0] );
			// Starting j at i+1 checks each unordered pair once and never pairs an item with
			// itself.
			for( int i = 0; i < items.length; i++ )
				for( int j = i+1; j < items.length; j++ )
					if( items[i].getShape().collides( items[j].getShape() ) )
						handler.collides( items[i].getHandlerTuple( classB ), items[j].getHandlerTuple( classA ), time );
		}
	}


	@Override
	protected void registerEntity(Entity e) throws PropertyException
	{
		CollisionTuple tuple = new CollisionTuple( e );
		// The list is chosen by the class value at registration; unregisterEntity reads it again,
		// so a class changed in between leaves the tuple in its old list.
		objects.get( tuple.getColClass() ).add( tuple );
	}


	@Override
	protected void unregisterEntity(Entity e)
	{
		CollisionClass type;
		try
		{
			type = ((CollisionClassProperty)e.getProperty( CollisionClassProperty.class )).value;
			CollisionTuple toRemove = null;
			for( CollisionTuple t : objects.get( type )  )
			{
				// Matches by identity; if an entity was registered twice, only one tuple is
				// removed per call.
				if( t.getParent() == e )
					toRemove = t;
			}
			if( toRemove != null )
				objects.get( type ).remove( toRemove );
		}
		catch (PropertyException ex) 
		{
			// A missing class property is printed, and the call returns normally.
			ex.printStackTrace();
		}
	}
}
