/*
 * Holds three on/off switches named save, print and qr, all false until set, since only the
 * default constructor exists.
 */
package ixnozo.smartpay.Entities;

public class ButtonControl {
    public boolean save;
    public boolean print;
    public boolean qr;

    public boolean isPrint() {
        return print;
    }

    public boolean isQr() {
        return qr;
    }

    public boolean isSave() {
        return save;
    }

    public void setPrint(boolean print) {
        this.print = print;
    }

    public void setQr(boolean qr) {
        this.qr = qr;
    }

    public void setSave(boolean save) {
        this.save = save;
    }
}
