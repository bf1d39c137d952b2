/*
 * Declares two constants, NONE and EXTENDABLE, for classifying cells.
 */
package belvetor.kardiologiefulda.enumerations;

public enum ExtendableCellType {
	NONE,
	EXTENDABLE;
}
