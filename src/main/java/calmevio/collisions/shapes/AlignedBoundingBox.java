package calmevio.collisions.shapes;

/**
 * A box aligned with the axes, used to rule out collisions cheaply
 */
public class AlignedBoundingBox {

    private final float minX;
    private final float minY;
    private final float maxX;
    private final float maxY;

    public AlignedBoundingBox(float minX, float minY, float maxX, float maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public float getMinX() {
        return minX;
    }

    public float getMinY() {
        return minY;
    }

    public float getMaxX() {
        return maxX;
    }

    public float getMaxY() {
        return maxY;
    }

    /**
     * Returns true if the two boxes overlap
     */
    public boolean collidesWith(AlignedBoundingBox other) {
        // The tests include equality, so boxes whose edges only touch still collide, e.g. maxX 5
        // against other.minX 5. Each box must have min no greater than max on both axes; the
        // constructor does not check this.
        return minX <= other.maxX && other.minX <= maxX
                && minY <= other.maxY && other.minY <= maxY;
    }
}
