/*
 * Carries nine contact strings that the constructor sets once and the getters read back. There are
 * no setters, so an instance never changes after it is created.
 */
package belvetor.kardiologiefulda.models;

/**
 * Hält die Kontaktdaten eines Patienten, wie sie in den Einstellungen eingegeben werden.
 */
public class Adresse {
    private String name;
    private String vorname;
    private String geburtsdatum;
    private String strasse;
    /**
     * Kept as a String, so a value with a leading zero keeps that zero.
     */
    private String plz;
    private String ort;
    private String telNr;
    private String email;
    private String krankenversicherung;

    /**
     * All nine parameters are Strings, so swapping two arguments still compiles, and callers must
     * follow the parameter order. Nulls are stored as given.
     */
    public Adresse(String name, String vorname, String geburtsdatum, String strasse, String plz, String ort,
                   String telNr, String email, String krankenversicherung) {
        this.name = name;
        this.vorname = vorname;
        this.geburtsdatum = geburtsdatum;
        this.strasse = strasse;
        this.plz = plz;
        this.ort = ort;
        this.telNr = telNr;
        this.email = email;
        this.krankenversicherung = krankenversicherung;
    }

    public String getName() {
        return name;
    }

    public String getVorname() {
        return vorname;
    }

    public String getGeburtsdatum() {
        return geburtsdatum;
    }

    public String getStrasse() {
        return strasse;
    }

    public String getPlz() {
        return plz;
    }

    public String getOrt() {
        return ort;
    }

    public String getTelNr() {
        return telNr;
    }

    public String getEmail() {
        return email;
    }

    public String getKrankenversicherung() {
        return krankenversicherung;
    }
}
