package calmevio.renderer;

import calmevio.entities.Entity;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.LayerProperty;

import java.awt.Graphics2D;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Class for the renderer to access an entity
 */
public abstract class DrawableTuple implements Comparable<DrawableTuple> {

    /**
     * Layer on which to draw
     */
    private LayerProperty layer;

    /**
     * Creation order, tells apart tuples on one layer with equal hash codes
     */
    private static final AtomicLong created = new AtomicLong();
    /**
     * Unique per instance, even across threads, through the shared AtomicLong.
     */
    private final long order = created.getAndIncrement();

    public DrawableTuple(Entity e) throws PropertyException {
        layer = e.getProperty(LayerProperty.class);
    }

    /**
     * Orders by layer, lowest first. Within a layer it orders by hash code, then creation order,
     * so distinct tuples on one layer are still told apart and a sorted set keeps both.
     */
    public int compareTo(DrawableTuple d) {
        if (getLayer() != d.getLayer()) {
            return Float.compare(this.getLayer(), d.getLayer());
        }
        int hashA = hashCode();
        int hashB = d.hashCode();
        return hashA != hashB ? hashA - hashB : Long.compare(order, d.order);
    }

    public float getLayer() {
        return layer.value;
    }

    public abstract void draw(Graphics2D g);

    public Entity getParent() {
        return layer.getParent();
    }

}
