package ixnozo.smartpay.Utils;

/**
 * Builds one ESC/POS print mode command, ESC ! n, where each style sets its bit of n.
 */
public class Formatter {
    private final byte[] format = {0x1B, 0x21, 0x00};

    public byte[] get() {
        return format;
    }

    public Formatter bold() {
        format[2] |= 0x08;
        return this;
    }

    /**
     * Double height.
     */
    public Formatter medium() {
        format[2] |= 0x10;
        return this;
    }

    public Formatter underlined() {
        format[2] |= (byte) 0x80;
        return this;
    }
}
