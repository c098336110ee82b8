/*
 * Views register themselves on construction; drawAll draws every view in creation order.
 */
package calmevio.entities;

import java.awt.Graphics2D;
import java.util.ArrayList;

public abstract class View extends EntitySet
{
	private static ArrayList<View> allViews = new ArrayList<View>();
	
	public View() throws EntitySetException
	{
		allViews.add(this);
	}
	
	public abstract void draw(Graphics2D g);
	
	public static void drawAll(Graphics2D g)
	{
		for (int i = 0; i < allViews.size(); i++)
		{
			allViews.get(i).draw(g);
		}
	}
}
