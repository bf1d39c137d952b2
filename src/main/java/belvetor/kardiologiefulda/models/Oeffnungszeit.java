/*
 * Stores a weekday label and up to two time ranges as plain strings. Their format is never parsed
 * or checked.
 */
package belvetor.kardiologiefulda.models;

/**
 * Hält die Öffnungszeiten für einen Wochentag.
 */
public class Oeffnungszeit {
    private String wochentag;
    private String zeit1;
    private String zeit2;

    public Oeffnungszeit(String wochentag, String zeit1, String zeit2)
    {
        this.wochentag = wochentag;
        this.zeit1 = zeit1;
        this.zeit2 = zeit2;
    }

    /**
     * This single-range variant sets zeit2 to null, for a day with one opening period.
     */
    public Oeffnungszeit(String wochentag, String zeit1)
    {
        this.wochentag = wochentag;
        this.zeit1 = zeit1;
        this.zeit2 = null;
    }

    public String getWochentag() {
        return wochentag;
    }

    public void setWochentag(String wochentag) {
        this.wochentag = wochentag;
    }

    public String getZeit1() {
        return zeit1;
    }

    public void setZeit1(String zeit1) {
        this.zeit1 = zeit1;
    }

    public String getZeit2() {
        return zeit2;
    }

    public void setZeit2(String zeit2) { this.zeit2 = zeit2; }

    @Override
    public String toString() {
        // String concatenation renders a null zeit2 as the text "null", so an object from the
        // two-argument constructor prints as "Mo 8-12 null".
        return wochentag + " " + zeit1 + " " + zeit2;
    }

}
