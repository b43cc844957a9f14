/*
 * Represents one tab label with a selected flag and a masked flag.
 */
package ixnozo.smartpay.Entities;

public class TabHeader {

    public String name;
    public boolean masked;
    public boolean selected;

    /**
     * With this constructor, masked keeps its default of false.
     */
    public TabHeader(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    /**
     * Use this form when the tab must start out masked; it sets all three fields.
     */
    public TabHeader(String name, boolean selected, boolean masked) {
        this.name = name;
        this.selected = selected;
        this.masked = masked;
    }

    public String getName() {
        return name;
    }

    public boolean isMasked() {
        return masked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setMasked(boolean masked) {
        this.masked = masked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
