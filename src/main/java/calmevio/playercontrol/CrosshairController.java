package calmevio.playercontrol;

import calmevio.entities.Controller;
import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;
import calmevio.entities.properties.CameraProperty;
import calmevio.entities.properties.OrientationProperty;
import calmevio.input.Input;
import calmevio.renderer.CameraTuple;

import java.awt.geom.NoninvertibleTransformException;

/**
 * Puts the crosshair under the mouse: the mouse position is taken back
 * through the camera's view transform into world coordinates. The crosshair
 * and the camera register with it.
 */
public class CrosshairController extends Controller {

    private CrosshairTuple crosshair;
    private OrientationProperty crosshairOrientation;
    private CameraTuple camera;

    public CrosshairController() throws EntitySetException {
        // after the CameraController has moved the camera
        super(AFTER_MOVEMENT);
    }

    @Override
    public void update(float dt, float time) {
        // Does nothing until both the camera and a crosshair have registered.
        if (crosshair == null || camera == null) {
            return;
        }
        try {
            // The inverse view transform maps the mouse's screen position to world coordinates.
            crosshair.position.value = Input.getInput().getMousePosition()
                    .transform(camera.getTransform(1).createInverse());
            crosshairOrientation.setValue(camera.getOrientation());
        }
        catch (NoninvertibleTransformException ex) {
            // a zoom of 0: leave the crosshair where it is
        }
    }

    @Override
    protected void registerEntity(Entity e) throws PropertyException {
        // Any entity without a CameraProperty is taken as the crosshair. A later registration of
        // either kind replaces the earlier one.
        if (e.hasProperty(CameraProperty.class)) {
            camera = new CameraTuple(e);
        }
        else {
            crosshair = new CrosshairTuple(e);
            crosshairOrientation = e.getProperty(OrientationProperty.class);
        }
    }

    @Override
    protected void unregisterEntity(Entity e) {
        // Matches by identity, so unregistering an entity that is neither of these changes
        // nothing.
        if (camera != null && camera.getParent() == e) {
            camera = null;
        }
        if (crosshair != null && crosshair.getParent() == e) {
            crosshair = null;
        }
    }
}
