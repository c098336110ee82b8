package calmevio.entities.templates;

import calmevio.entities.EntitySet;
import calmevio.entities.Property;

import java.util.HashSet;

/**
 * A TemplateFactory is a one-stop class for producing a set of properties
 * and registering them with the EntitySets relevant for an entity.
 */
public abstract class TemplateFactory {

    private HashSet<String> types;

    /**
     * Calls the abstract getters before any subclass constructor body runs, so overrides must not
     * rely on subclass fields. Duplicate classes collapse in the set.
     */
    public TemplateFactory() {
        types = new HashSet<String>();

        Property[] props = this.getProperties();
        for (Property p : props) {
            types.add(p.getClass().getCanonicalName());
        }

        EntitySet[] sets = this.getControllers();
        for (EntitySet s : sets) {
            types.add(s.getClass().getCanonicalName());
        }
    }

    /**
     * Matches the exact class by canonical name; a supertype or interface of a stored class does
     * not match.
     */
    public boolean hasType(Class c) {
        return types.contains(c.getCanonicalName());
    }

    public abstract Property[] getProperties();
    
    public abstract EntitySet[] getControllers();

}
