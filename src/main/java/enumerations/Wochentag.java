/*
 * The weekdays Monday through Friday, with ordinals 0 to 4.
 */
package enumerations;

public enum Wochentag {Montag, Dienstag, Mittwoch, Donnerstag, Freitag}
