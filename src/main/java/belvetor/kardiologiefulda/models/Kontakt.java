/*
 * Describes one phone contact entry: a title, an optional subtitle, a number, an extension and an
 * optional logo. getTitel folds the subtitle into a two-line label.
 */
package belvetor.kardiologiefulda.models;

public class Kontakt {

    /**
     * The constructor does not set this, so it stays null until setLogo is called.
     */
    String logo;
    String telefonnummer;
    String titel;
    String untertitel;
    int durchwahl;


    public Kontakt(String titel, String untertitel, String telefonnummer, int durchwahl) {
        this.telefonnummer = telefonnummer;
        this.titel = titel;
        this.untertitel = untertitel;
        this.durchwahl = durchwahl;
    }

    public String getTelefonnummer() {
        return telefonnummer;
    }

    public String getTitel() {
        String ret;
        // A null or empty subtitle yields the bare title. Otherwise the title and subtitle are
        // joined with CRLF, so "Praxis" and "Empfang" become "Praxis\r\nEmpfang".
        if(getUntertitel() == null || getUntertitel().equals("")) {
            ret = titel;
        } else
            ret = titel+"\r\n"+untertitel;

        return ret;
    }

    public String getUntertitel() {
        return untertitel;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getDurchwahl() {
        return durchwahl;
    }
}
