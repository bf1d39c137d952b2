/*
 * Three parts of a day: morning, afternoon and whole day.
 */
package enumerations;

public enum Tagesabschnitt {vormittags,nachmittags,ganztags}
