/*
 * Holds an introduction text with an optional image name and image caption as a plain mutable
 * value object. Nothing here reads or checks the stored values.
 */
package belvetor.kardiologiefulda.models;

public class Geschichte {
    private String einleitung;
    private String bildname;
    private String bild_text;

    public Geschichte(String einleitung, String bildname, String bild_text) {
        this.einleitung = einleitung;
        this.bildname = bildname;
        this.bild_text = bild_text;
    }

    /**
     * This text-only variant leaves bildname and bild_text null, so any code that shows a story
     * must handle the case with no image.
     */
    public Geschichte(String einleitung) {
        this.einleitung = einleitung;
        this.bildname = null;
        this.bild_text = null;
    }

    public String getEinleitung() {
        return einleitung;
    }

    public void setEinleitung(String einleitung) {
        this.einleitung = einleitung;
    }

    public String getBildname() {
        return bildname;
    }

    public void setBildname(String bildname) {
        this.bildname = bildname;
    }

    public String getBild_text() {
        return bild_text;
    }

    public void setBild_text(String bild_text) {
        this.bild_text = bild_text;
    }
}
