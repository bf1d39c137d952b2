/*
 * Pairs a service name with a flag that can be changed later through setDetailansicht. The class
 * never reads the flag itself.
 */
package belvetor.kardiologiefulda.models;

/**
 * Names one service; detailansicht starts as the constructor's isDetail.
 */
public class Leistung {
    boolean detailansicht;
    String leistung;

    public boolean isDetailansicht() {
        return detailansicht;
    }

    public void setDetailansicht(boolean detailansicht) {
        this.detailansicht = detailansicht;
    }

    /**
     * Both arguments are stored exactly as given, with no checks.
     */
    public Leistung(String leistung, boolean isDetail) {
        this.leistung = leistung;
        this.detailansicht = isDetail;
    }

    public String getLeistung() {
        return leistung;
    }

    public void setLeistung(String leistung) {
        this.leistung = leistung;
    }
}
