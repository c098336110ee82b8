/*
 * Moves the camera entity each AFTER_MOVEMENT update. It follows the focus entity's position and
 * orientation and leans toward the mouse by STICKINESS of the mouse's offset from the screen
 * centre. It also zooms with P and L. A registered entity with a CameraProperty becomes the
 * camera, and any other registered entity becomes the focus; updateFocus swaps the focus without
 * registering anything.
 */
package calmevio.renderer;

import calmevio.Vector2D;
import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CameraProperty;
import calmevio.input.Input;
import calmevio.input.PollableInputListener;

import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;

public class CameraController extends Controller {

    private CameraTuple camera;
    private FocusTuple focus;
    /**
     * Last followed position and orientation, seeded from the camera when it registers.
     */
    private Vector2D position;
    private float orientation;
    /**
     * The same centre CameraTuple.getTransform shifts the view to.
     */
    private static final Vector2D SCREEN_CENTRE = new Vector2D(640, 360);
    /**
     * Fraction of the mouse's offset from the screen centre by which the camera leans toward the
     * mouse.
     */
    private static final float STICKINESS = 0.5f;

    public CameraController() throws EntitySetException {
        super(AFTER_MOVEMENT);
    }

    @Override
    public void update(float dT, float time) {
        if (camera != null) {
            if (focus != null) {
                // Without a focus, the camera keeps using the last position and orientation it
                // had.
                position = focus.getPosition();
                orientation = focus.getOrientation();
            }
            Vector2D mousePosition = Input.getInput().getMousePosition();
            Vector2D toMouse = mousePosition.subtract(SCREEN_CENTRE);

            // With the mouse at (840, 360) and orientation 0, toMouse is (200, 0) and toPlayer is
            // (-100, 0). The camera then sits 100 units to the right of the focus.
            Vector2D toPlayer = toMouse.scale(-STICKINESS);
            // Rotating by the orientation turns the screen-space offset into world space, since
            // the view rotates by the negative orientation.
            toPlayer = toPlayer.transform(AffineTransform.getRotateInstance(orientation));
            camera.setPosition(position.subtract(toPlayer));
            camera.setOrientation(orientation);
            PollableInputListener input = Input.getInput();
            // Requiring both a key-down and a key change means a held key zooms once per press;
            // 1.25 and 0.8 are inverses, so one P and then one L restores the zoom.
            if (input.isKeyDown(KeyEvent.VK_P) && input.hasKeyChanged(KeyEvent.VK_P)) {
                camera.zoom.value *= 1.25f;
            }
            if (input.isKeyDown(KeyEvent.VK_L) && input.hasKeyChanged(KeyEvent.VK_L)) {
                camera.zoom.value *= 0.8f;
            }
        }
    }

    @Override
    protected void registerEntity(Entity e) throws PropertyException {
        if (e.hasProperty(CameraProperty.class)) {
            camera = new CameraTuple(e);
            position = camera.getPosition();
            orientation = camera.getOrientation();

        } else {
            // Every other entity replaces the focus; only the latest one is followed.
            focus = new FocusTuple(e);
        }
    }

    @Override
    protected void unregisterEntity(Entity e) {
        if (e.hasProperty(CameraProperty.class)) {
            camera = null;
        } else {
            // Unregistering any non-camera entity clears the focus, whichever entity that focus
            // wraps.
            focus = null;
        }
    }

    /**
     * Lets the focus change without going through registration; a later unregisterEntity of a
     * non-camera entity still clears it.
     */
    public void updateFocus(Entity e) throws PropertyException {
        focus = new FocusTuple(e);
    }
}
