/*
 * Models a list row that either shows plain text or can expand to reveal its content. toggle flips
 * the expanded state and returns the new display text, which toString builds from the title, the
 * content and the current state.
 */
package belvetor.kardiologiefulda.widgets;

import belvetor.kardiologiefulda.enumerations.ExtendableCellType;

public class ExtendableCell {

    private String title;
    private String content;
    private boolean extended;
    private ExtendableCellType type;

    /**
     * Creates a title-only cell of type NONE, which toggle never changes.
     */
    public ExtendableCell (String title) {
        this.title = title;
        this.content = "";
        this.extended = false;
        this.type = ExtendableCellType.NONE;
    }

    public ExtendableCell (String title, String content) {
        this.title = title;
        this.content = content;
        this.extended = false;
        this.type = ExtendableCellType.EXTENDABLE;
    }

    @Override
    public String toString() {
        String ret="";
        switch(type) {
            case EXTENDABLE:
                // An expanded cell puts a "v" marker and a line break before its content. A
                // collapsed cell shows the title followed by ">", for example "Sprechzeiten >".
                if(extended) {
                    ret += title + " v\n";
                    ret += content;
                } else {
                    ret += title + " >"; }
                break;
            case NONE :
                ret += title;
        }
        return ret;
    }

    public String toggle() {
        // Only EXTENDABLE cells flip their state. A NONE cell returns its unchanged title.
        switch(type) {
            case EXTENDABLE:
                extended = !extended;
                break;
        }
        return toString();
    }


}
