/*
 * Groups three byte arrays, text, format and alignment, as one unit; the no-argument constructor
 * leaves all three null.
 */
package ixnozo.smartpay.Entities;

public class ByteObject {
    public byte[] alignment;
    public byte[] format;
    public byte[] text;

    public ByteObject() {

    }

    /**
     * Arguments come as text, then format, then alignment; the arrays are stored by reference, so
     * later changes by the caller show through the getters.
     */
    public ByteObject(byte[] text, byte[] format, byte[] alignment) {
        this.text = text;
        this.format = format;
        this.alignment = alignment;
    }

    public byte[] getAlignment() {
        return alignment;
    }

    public byte[] getFormat() {
        return format;
    }

    public byte[] getText() {
        return text;
    }

    public void setAlignment(byte[] alignment) {
        this.alignment = alignment;
    }

    public void setFormat(byte[] format) {
        this.format = format;
    }

    public void setText(byte[] text) {
        this.text = text;
    }
}
