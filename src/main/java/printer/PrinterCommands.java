/*
 * Byte sequences sent to the printer for a line feed and for text alignment. The three alignment
 * arrays differ only in their last byte.
 */
package printer;

public class PrinterCommands {

    public static byte[] lineFeed = new byte[]{0x0A};

    // Alignment
    public static final byte[] alignLeft = new byte[]{0x1b, 0x61, 0x00};

    public static final byte[] alignRight = new byte[]{0x1b, 0x61, 0x02};

    public static final byte[] alignCenter = new byte[]{0x1b, 0x61, 0x01};
}
