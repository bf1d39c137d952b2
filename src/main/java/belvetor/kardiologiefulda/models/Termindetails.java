/*
 * Collects an appointment request: a preferred weekday, a preferred part of the day and an
 * insurance type as enum values, plus a free-text note.
 */
package belvetor.kardiologiefulda.models;

import enumerations.Tagesabschnitt;
import enumerations.Versicherung;
import enumerations.Wochentag;

public class Termindetails {

    Wochentag wunschtag;
    Tagesabschnitt wunschabschnitt;
    Versicherung versicherung;
    String anmerkung;

    /**
     * This constructor is package-private, so only code in this package can create instances.
     * Every field starts null until its setter is called.
     */
    Termindetails() {

    }

    public Wochentag getWunschtag() {
        return wunschtag;
    }

    public void setWunschtag(Wochentag wunschtag) {
        this.wunschtag = wunschtag;
    }

    public Tagesabschnitt getWunschabschnitt() {
        return wunschabschnitt;
    }

    public void setWunschabschnitt(Tagesabschnitt wunschabschnitt) {
        this.wunschabschnitt = wunschabschnitt;
    }

    public Versicherung getVersicherung() {
        return versicherung;
    }

    public void setVersicherung(Versicherung versicherung) {
        this.versicherung = versicherung;
    }

    public String getAnmerkung() {
        return anmerkung;
    }

    public void setAnmerkung(String anmerkung) {
        this.anmerkung = anmerkung;
    }
}
