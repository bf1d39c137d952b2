package belvetor.kardiologiefulda.models;

/**
 * Names one service; detailansicht starts false and changes only through setDetailansicht.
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

    public Leistung(String leistung, boolean isDetail) {
        this.leistung = leistung;

    }

    public String getLeistung() {
        return leistung;
    }

    public void setLeistung(String leistung) {
        this.leistung = leistung;
    }
}
