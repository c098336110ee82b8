/*
 * Enumeration of property identifiers, currently holding one constant for position.
 */
package calmevio.entities.properties;

public enum PropertyNums
{
    POSITION_PROPERTY
}
