/*
 * Draws the game world in two passes: parallax background tuples first, each under a camera
 * transform built from its own parallax factor, then foreground tuples under the camera transform
 * for factor 1. registerEntity sends a camera entity to the camera field, parallax entities to the
 * background set and all others to foreground tuples. unregisterEntity drops every tuple whose
 * parent is the given entity.
 */
package calmevio.renderer;

import calmevio.entities.Entity;
import calmevio.entities.EntitySetException;
import calmevio.entities.PropertyException;
import calmevio.entities.View;
import calmevio.entities.properties.CameraProperty;
import calmevio.entities.properties.FillProperty;
import calmevio.entities.properties.OffcentreSpriteSheetProperty;
import calmevio.entities.properties.OrientedPaintProperty;
import calmevio.entities.properties.PaintProperty;
import calmevio.entities.properties.ParallaxProperty;
import calmevio.entities.properties.SpriteProperty;
import calmevio.entities.properties.SpriteSheetProperty;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

/**
 * A view for drawing a game to the screen.
 */
public class GameViewer extends View {

    /**
     * TreeSet iterates in the tuples' compareTo order, which is the drawing order; a tuple that
     * compares equal to one already present is not added.
     */
    private Set<DrawableTuple> thingsToDraw;
    private Set<ParallaxTuple> backgrounds;
    /**
     * draw dereferences this without a check, so an entity with CameraProperty must be registered
     * before the first draw.
     */
    private CameraTuple camera;

    public GameViewer() throws EntitySetException {
        thingsToDraw = new TreeSet<DrawableTuple>();
        backgrounds = new TreeSet<ParallaxTuple>();
    }

    @Override
    public void draw(Graphics2D g) {

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

        // Backgrounds are drawn first so that foreground drawing paints over them, and each one
        // sets its own transform.
        for (ParallaxTuple item : backgrounds) {
            g.setTransform(camera.getTransform(item.getParallax()));
            item.draw(g);
        }

        g.setTransform(camera.getTransform(1.0f));

        for (DrawableTuple drawable : thingsToDraw) {
            drawable.draw(g);
        }
    }

    @Override
    protected void registerEntity(Entity e) throws PropertyException {
        //opportunity to clean this up to a cleverer solution.
        if (e.hasProperty(CameraProperty.class)) {
            // The camera check comes first, so a camera entity is never drawn even if it has
            // sprite properties, and a later camera replaces an earlier one.
            camera = new CameraTuple(e);
        } else if (e.hasProperty(ParallaxProperty.class)) {
            registerToBackground(e);
        } else {
            registerToForeground(e);
        }
    }

    /**
     * Only a parallax entity with both a sprite and a fill becomes a TiledBackgroundTuple; any
     * other one is rejected.
     */
    private void registerToBackground(Entity e) throws PropertyException {
        int count = 0;
        if (e.hasProperty(SpriteProperty.class) && e.hasProperty(FillProperty.class)) {
            count++;
            backgrounds.add(new TiledBackgroundTuple(e));
        }

        if (count == 0) {
            throw new IllegalArgumentException(e.Name + "is not a drawable object");
        }
    }

    /**
     * The checks are independent, so an entity with both SpriteProperty and PaintProperty gets a
     * SpriteTuple and a FilledShapeTuple; a count of 0 rejects the entity.
     */
    private void registerToForeground(Entity e) throws PropertyException {
        int count = 0;
        if (e.hasProperty(OffcentreSpriteSheetProperty.class)) {
            count++;
            thingsToDraw.add(new WeaponGraphicsTuple(e));
        }

        if (e.hasProperty(SpriteSheetProperty.class)) {
            count++;
            thingsToDraw.add(new AnimationTuple(e));
        }

        if (e.hasProperty(SpriteProperty.class)) {
            count++;
            thingsToDraw.add(new SpriteTuple(e));
        }

        if (e.hasProperty(OrientedPaintProperty.class)) {
            count++;
            thingsToDraw.add(new TexturedShapeTuple(e));
        }

        if (e.hasProperty(PaintProperty.class)) {
            count++;
            thingsToDraw.add(new FilledShapeTuple(e));
        }

        if (count == 0) {
            throw new IllegalArgumentException(e.Name + "is not a drawable object");
        }
    }

    @Override
    protected void unregisterEntity(Entity e) {
        if (camera != null && e == camera.getParent()) {
            camera = null;
        }

        // Matches are collected first because removing from a TreeSet while iterating it throws
        // ConcurrentModificationException.
        ArrayList<DrawableTuple> toRemove = new ArrayList<DrawableTuple>();

        for (DrawableTuple candidate : thingsToDraw) {
            // Parents are compared by reference, so only tuples built from this exact Entity
            // object are removed.
            if (candidate.getParent() == e) {
                toRemove.add(candidate);
            }
        }

        for (DrawableTuple removed : toRemove) {
            thingsToDraw.remove(removed);
        }

        ArrayList<ParallaxTuple> pToRemove = new ArrayList<ParallaxTuple>();

        for (ParallaxTuple candidate : backgrounds) {
            if (candidate.getParent() == e) {
                pToRemove.add(candidate);
            }
        }

        for (ParallaxTuple removed : pToRemove) {
            backgrounds.remove(removed);
        }
    }

    @Override
    public void updateSettings() {
        //graphics has no settings to update atm
        System.out.println("Applying settings");
    }
}
