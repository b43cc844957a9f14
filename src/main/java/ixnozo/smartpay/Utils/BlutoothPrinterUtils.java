/*
 * Formats receipts and reports for a printer by writing raw command bytes, text lines and
 * rasterized bitmaps in sequence to a caller-supplied OutputStream. The four receipt methods
 * (summary, test, bill and eVoucher) chain small write helpers. Each helper returns the stream it
 * was given, so every reassignment still points at the original stream. IOExceptions inside the
 * helpers become UserException. The receipt methods catch any Exception and report it through
 * PrinterCallbacks.onFailure; otherwise they call onSuccess after the final line feeds. Text that
 * goes out as an image is drawn onto 380-pixel-wide white ARGB_8888 bitmaps, then passed to
 * BitmapConverter.decodeBitmap to get printer bytes.
 */
package ixnozo.smartpay.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

import app.callbacks.PrinterCallbacks;
import sdk.core.command.BitmapConverter;
import printer.PrinterCommands;

import ixnozo.smartpay.Entities.BillPrintTemplate;
import ixnozo.smartpay.Entities.EVoucherPrintTemplate;
import ixnozo.smartpay.Entities.SummaryObject;
import ixnozo.smartpay.Entities.SummaryPrintTemplate;
import ixnozo.smartpay.Entities.UserException;
import ixnozo.smartpay.Printer.DeviceList;
import ixnozo.smartpay.R;

/**
 * Almost all helpers are static and take the Context as a parameter; only createImageFromString
 * and createBitmapFromTwoImagesByBitMap need an instance.
 */
public class BlutoothPrinterUtils {

    public static final int LARGE_FONT_HEIGHT_WITH_EXTRA_MARGIN = 40;
    public static final int REGULAR_FONT_HEIGHT_WITH_EXTRA_MARGIN = 24;
    public static final int REGULAR_SPACE_HEIGHT = 20;
    public static final int SMALL_SPACE_HEIGHT = 16;
    /**
     * These are pixel sizes for Paint.setTextSize in the bitmap helpers; eVoucherPrint also uses
     * MEDIUM_FONT_SIZE (28) as the height of the PIN label bitmap.
     */
    public static final int MEDIUM_FONT_SIZE = 28;
    public static final int REGULAR_FONT_SIZE = 20;
    public static final int LARGE_FONT_SIZE = 36;
    /**
     * Each logo is scaled to these dimensions before being composed side by side on a
     * 380-pixel-wide canvas.
     */
    public static final int BILLER_LOGO_HEIGHT = 100;
    public static final int BILLER_LOGO_WIDTH = 125;
    public  OutputStream outputStream;
    public AtomicInteger atomicInteger = new AtomicInteger(0);
    public int counter = 0;
    public Context context;

    /**
     * The stored context is read only by createImageFromString, which needs it to load the font
     * asset.
     */
    public BlutoothPrinterUtils(Context context){
        this.context=context;
    }

    /**
     * Prints a centered title, the date range, totals, one two-line block per SummaryObject, then
     * template details and the footer. On any exception, onFailure receives the stream and the
     * rest of the report is not written.
     */
    public static void summaryPrint(Context context, OutputStream outputStream,
                                    String address, SummaryPrintTemplate template, PrinterCallbacks callbacks) {
        OutputStream outputStream1 = outputStream;
        try {
            outputStream1 = printCustom("Sales History Summary Report", 5, 1, outputStream);
            outputStream1 = printCustom("------------------------------", 5, 1, outputStream1);
            outputStream1 = printNewLine(outputStream1);

            // Size 6 with align 0 writes a medium, left-aligned label; the value under it uses
            // size 5, which adds bold.
            outputStream1 = printCustom("From Date       To Date", 6, 0, outputStream1);
            outputStream1 = printCustom(template.getFromDate() + "      " + template.getToDate(), 5, 0, outputStream1);
            outputStream1 = printNewLine(outputStream1);

            outputStream1 = printCustom("Total Trxn Amount", 6, 0, outputStream1);
            outputStream1 = printCustom(template.getTotalTransactionPrice(), 5, 0, outputStream1);
            outputStream1 = printCustom("Total Trxn Count", 6, 0, outputStream1);
            outputStream1 = printCustom(template.getTotalTransactionCount(), 5, 0, outputStream1);


            outputStream1 = printNewLine(outputStream1);

            // A printer that DeviceList does not recognise gets its extra feed here, before the
            // table. A known printer gets one just before the final feeds instead, so both kinds
            // receive the same total number of line feeds.
            if (!DeviceList.isKnownPrinter(context, address))
                outputStream1 = printNewLine(outputStream1);

            // Each summary prints the biller name, then an underlined row padded to 32 characters
            // by getTableRowString; an empty list prints no rows.
            for (SummaryObject summaryObject : template.getSummaryObjects()) {
                outputStream1 = printCustom(summaryObject.getBillerName(), 6, 0, outputStream1);
                outputStream1 = printCustom(getTableRowString(summaryObject), 7, 0, outputStream1);
            }
            outputStream1 = printNewLine(outputStream1);

            outputStream1 = printCustom(template.getDetails(), 6, 1, outputStream1);

            outputStream1 = printNewLine(outputStream1);
            outputStream1 = printCustom(context.getString(R.string.footerlabel), 5, 1, outputStream1);

            outputStream1 = printNewLine(outputStream1);

            if (DeviceList.isKnownPrinter(context, address))
                outputStream1 = printNewLine(outputStream1);

            outputStream1 = printNewLine(outputStream1);


            // All reassignments point at the stream passed in, so the callback receives that same
            // stream.
            callbacks.onSuccess(outputStream1);
        } catch (Exception e) {
            callbacks.onFailure(outputStream1);
        }
    }

    /**
     * Builds "Count : N" on the left and the currency-formatted total on the right, with spaces
     * between them to fill a 32-character line.
     */
    private static String getTableRowString(SummaryObject summaryObject) {
        StringBuilder summaryLineSB = new StringBuilder("Count : ");
        summaryLineSB.append(String.valueOf(summaryObject.getCount()));

        String currencyFormatTotal = Utils.getAmountWithCurrencyFormat(String.valueOf(summaryObject.getTotal()));
        String spacesCount = getSpacesCount(summaryLineSB.toString(), currencyFormatTotal);
        StringBuilder builder = new StringBuilder(summaryLineSB.toString()).append(spacesCount).append(currencyFormatTotal);

        return builder.toString();
    }

    private static String getSpacesCount(String summaryLine, String currencyFormatTotal) {
        // For example, "Count : 5" is 9 characters; if the formatted total is 11 characters, 32 -
        // 9 - 11 = 12 spaces are inserted.
        Integer length = 32;
        Integer spacesCount = length - summaryLine.length() - currencyFormatTotal.length();
        StringBuilder str = new StringBuilder();
        // If the two parts together exceed 32 characters, spacesCount is negative, the loop does
        // not run, and the parts are joined with no gap.
        for (int i = 0; i < spacesCount; i++) {
            str.append(" ");
        }
        return str.toString();
    }

    /**
     * Prints the logo, the current date and time, and a large "Test Print" line; this is a quick
     * check that the printer accepts both bitmap and text commands.
     */
    public static void testPrint(Context context, OutputStream outputStream,
                                 String address, PrinterCallbacks callbacks) {
        OutputStream outputStream1 = outputStream;
        try {
            DateTime dateTime = new DateTime();
            String formattedDate = Utils.formatDateTime(context, dateTime);

            // The raw logo resource is scaled to 380x42 pixels and centered before it is converted
            // to raster bytes.
            outputStream1 = printTitle(context, R.raw.print_logo, 380, 42, outputStream);
            outputStream1 = printNewLine(outputStream1);

            // Unknown printers get one extra feed after the logo; known printers instead get two
            // extra feeds at the end.
            if (!DeviceList.isKnownPrinter(context, address))
                outputStream1 = printNewLine(outputStream1);

            outputStream1 = printCustom(formattedDate, 6, 1, outputStream1);
            outputStream1 = printNewLine(outputStream1);

            outputStream1 = printCustom("Test Print", 2, 1, outputStream1);

            outputStream1 = printNewLine(outputStream1);

            outputStream1 = printNewLine(outputStream1);

            if (DeviceList.isKnownPrinter(context, address)) {
                outputStream1 = printNewLine(outputStream1);
                // The discarded return value is harmless, since printNewLine returns the same
                // stream it was given.
                printNewLine(outputStream1);
            }

            callbacks.onSuccess(outputStream1);

        } catch (Exception exception) {
            callbacks.onFailure(outputStream1);
        }
    }

    /**
     * Prints an optional reprint label, the payment-method logo paired with the biller logo,
     * biller and payment details, transaction data, merchant details and the footer. UserException
     * is declared, but every exception inside is caught and routed to onFailure.
     */
    public static void billPrint(Context context, OutputStream outputStream1,
                                 String address, BillPrintTemplate template, PrinterCallbacks callbacks) throws UserException {
        OutputStream outputStream = outputStream1;
        try {

            if (template.isReprint()) {
                // Text size 1 selects the second fixed command prefix in printCustom, giving the
                // reprint label its own style.
                outputStream = printCustom(context.getString(R.string.repringlabel), 1, 1, outputStream1);
            }

            // template.getPaymentMethod() decides which bundled logo sits beside the biller
            // bitmap; if it is null, the resulting exception ends the print through onFailure.
            outputStream = printBillerLogoBitmapFromLocal(context, template.getPaymentMethod(), template.getBillerPrintBitmap(), outputStream);
            outputStream = printCustom(template.getBillerName(), 5, 1, outputStream);
            outputStream = printCustom("Reference: " + template.getReference(), 5, 0, outputStream);
            outputStream = printCustom("Amount   : Rs " + template.getAmount(), 5, 0, outputStream);
            outputStream = printCustom("Convenience Fee: Rs " + template.getConvenienceFee(), 6, 0, outputStream);
            outputStream = printNewLine(outputStream);

            outputStream = printCustom("Transaction ID", 6, 1, outputStream);
            // The transaction ID goes through Utils.getTransactionIdFromReference before printing,
            // so the printed value may differ from the raw template field.
            outputStream = printCustom(Utils.getTransactionIdFromReference(template.getTransactionId()), 6, 1, outputStream);
            outputStream = printCustom(template.getDateTime(), 6, 1, outputStream);
            outputStream = printCustom(template.getHotline(), 6, 1, outputStream);

            outputStream = printNewLine(outputStream);
            outputStream = printCustom(template.getMerchantDetails(), 6, 1, outputStream);

            outputStream = printNewLine(outputStream);
            outputStream = printCustom(context.getString(R.string.footerlabel), 5, 1, outputStream);

            outputStream = printNewLine(outputStream);

            if (DeviceList.isKnownPrinter(context, address))
                outputStream = printNewLine(outputStream);

            outputStream = printNewLine(outputStream);

            callbacks.onSuccess(outputStream);
        } catch (Exception e) {
            callbacks.onFailure(outputStream);
        }
    }

    /**
     * Writes a prebuilt command and then a line feed, unlike printBitmapText, which writes the
     * command with no trailing feed.
     */
    public static OutputStream printText(byte[] command, OutputStream outputStream) throws UserException {
        String tag = "SmartPay";
        try {
            outputStream.write(command);
            Log.d(tag, "PRINT IMAGE");
            return printNewLine(outputStream);
        } catch (IOException exception) {
            exception.printStackTrace();
            throw new UserException(exception.getMessage());
        }

    }

    /**
     * Each call sends a style prefix chosen by textSize, then an alignment command, then the text
     * bytes and a single byte 10 that ends the line. Only IOException is converted to
     * UserException; a null text throws NullPointerException to the caller.
     */
    public static OutputStream printCustom(String text, int textSize, int align, OutputStream outputStream) throws UserException {
        String tag = "SmartPay";
        byte[] cc = {0x1B, 0x21, 0x03};
        byte[] bb = {0x1B, 0x21, 0x08};
        byte[] a = {0x1B, 0x21, 0x20};
        byte[] m = {0x1B, 0x21, 0x10};
        byte[] mu = {0x1B, 0x21, 0x10};
        // The third byte becomes the bitwise OR of the third bytes of m and a, so size 4 combines
        // the flags of sizes 3 and 2.
        mu[2] |= 0x20;

        try {
            // Sizes 0 to 4 use the fixed three-byte arrays above, and 5 to 8 are built with
            // Formatter. Any other value writes no prefix, so the printer keeps whatever mode the
            // previous command set.
            switch (textSize) {
                case 0:
                    outputStream.write(cc);
                    break;
                case 1:
                    outputStream.write(bb);
                    break;
                case 2:
                    outputStream.write(a);
                    break;
                case 3:
                    outputStream.write(m);
                    break;
                case 4:
                    outputStream.write(mu);
                    break;
                case 5:
                    outputStream.write(new Formatter().bold().medium().get());
                    break;
                case 6:
                    outputStream.write(new Formatter().medium().get());
                    break;
                case 7:
                    outputStream.write(new Formatter().bold().medium().underlined().get());
                    break;
                case 8:
                    outputStream.write(new Formatter().medium().underlined().get());
                    break;
                default:
                    break;
            }
            // 0 is left, 1 is center and 2 is right. Any other value sends no alignment command,
            // so the previous alignment stays in effect.
            switch (align) {
                case 0:
                    outputStream.write(PrinterCommands.alignLeft);
                    break;
                case 1:
                    outputStream.write(PrinterCommands.alignCenter);
                    break;
                case 2:
                    outputStream.write(PrinterCommands.alignRight);
                    break;
                default:
                    break;

            }
            // String.getBytes() uses the platform default charset, so characters the printer
            // cannot map may not print as intended.
            outputStream.write(text.getBytes());
            outputStream.write(10);
            Log.d(tag, "PRINT CUSTOM");
            return outputStream;
        } catch (IOException exception) {
            exception.printStackTrace();
            throw new UserException(exception.getMessage());
        }

    }

    /**
     * Writes one PrinterCommands.lineFeed; the receipt methods stack several calls to feed paper
     * past the tear-off point.
     */
    public static OutputStream printNewLine(OutputStream outputStream) throws UserException {
        try {
            outputStream.write(PrinterCommands.lineFeed);
            return outputStream;
        } catch (IOException exception) {
            exception.printStackTrace();
            throw new UserException(exception.getMessage());
        }

    }

    /**
     * Writes an already encoded image command as-is; the caller must set alignment first if it
     * needs any.
     */
    public static OutputStream printBitmapText(byte[] command, OutputStream outputStream) throws UserException {
        String tag = "SmartPay";
        try {
            outputStream.write(command);
            Log.d(tag, "PRINT IMAGE");
            return outputStream;
        } catch (IOException exception) {
            exception.printStackTrace();
            throw new UserException(exception.getMessage());
        }

    }

    /**
     * Decodes a raw image resource, scales it to exactly targetWidth x targetHeight without
     * filtering, centers it and writes its raster bytes. Any failure, including a resource that
     * cannot be decoded, is wrapped in UserException.
     */
    public static OutputStream printTitle(Context context, int img, int targetWidth, int targetHeight, OutputStream outputStream) throws UserException {
        try {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
                    img);

            Bitmap resized = Bitmap.createScaledBitmap(bmp, targetWidth, targetHeight, false);

            if (bmp != null) {
                byte[] command = BitmapConverter.decodeBitmap(resized);
                outputStream.write(PrinterCommands.alignCenter);
                printBitmapText(command, outputStream);
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
            return outputStream;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
            throw new UserException(e.getMessage());
        }
    }

    /**
     * Renders a summary row through createBitmapFromSummmaryObject, then centers and writes it the
     * same way printBitmap does.
     */
    public static OutputStream printTableRowBitmap(Context context, SummaryObject summaryObject,
                                                   int fontSize, int align, int height, boolean isBold, OutputStream outputStream) throws UserException {

        try {

            Bitmap bmp = createBitmapFromSummmaryObject(context, summaryObject, fontSize, align, height, isBold);

            if (bmp != null) {
                byte[] command = BitmapConverter.decodeBitmap(bmp);
                outputStream.write(PrinterCommands.alignCenter);
                printBitmapText(command, outputStream);
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
            return outputStream;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
            throw new UserException(e.getMessage());
        }
    }

    /**
     * Draws a line of text onto a bitmap of the given height with the Arimo font (or default
     * bold), then sends it centered. This lets strings print through the raster path rather than
     * the printer's built-in font.
     */
    public static OutputStream printBitmap(Context context, String text,
                                           int fontSize, int align, int height, boolean isBold, OutputStream outputStream) throws UserException {

        try {
            Bitmap bmp = createBitmapFromText(context, text, fontSize, align, height, isBold);

            if (bmp != null) {
                byte[] command = BitmapConverter.decodeBitmap(bmp);
                outputStream.write(PrinterCommands.alignCenter);
                printBitmapText(command, outputStream);
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
            return outputStream;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
            throw new UserException(e.getMessage());
        }
    }

    /**
     * textSize is set equal to height, but with an empty string nothing is drawn, so the result is
     * a blank white 380-pixel-wide strip.
     */
    public static Bitmap addRowSpace(Context context, int height) {
        //To add space between two rows we are adding one new row with no text;
        return createBitmapFromText(context, "", height, 1, height, false);
    }

    /**
     * Same as createBitmapFromText with the same argument order.
     */
    public static Bitmap addString(Context context, String text, int textSize, int align, int height, boolean isBold) {
        return createBitmapFromText(context, text, textSize, align, height, isBold);
    }

    /**
     * Returns a white 380xheight bitmap with printText drawn once in black, vertically centered.
     * Text wider than 380 pixels is clipped at the bitmap edge rather than wrapped.
     */
    public static Bitmap createBitmapFromText(Context context, String printText, int textSize, int align_parameter, int height, boolean isBold) {
        Bitmap bitmap;
        final int TOTAL_LETTERS_PER_LINE = 380;

        // Typeface.createFromAsset reads the font from assets on every call; if Arimo-Regular.ttf
        // is absent, the call fails.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "Arimo-Regular.ttf");

        bitmap = Bitmap.createBitmap(TOTAL_LETTERS_PER_LINE, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(tf);
        // The whole canvas is filled white while the paint is still white; only then is the colour
        // switched to black for the text.
        canvas.drawPaint(paint);
        // Bold swaps the Arimo typeface for the system default bold, so bold text is not drawn in
        // Arimo.
        if (isBold) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        int xPos = (canvas.getWidth() / 2);

        // Ascent is negative, so subtracting half of (descent + ascent) moves the baseline down.
        // For example, with height 24, ascent -15 and descent 4: 12 - (-11 / 2) = 17.5, stored as
        // 17.
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));
        // 0 anchors the text at x = 0. 1 centers it on x = 190 (half of 380). Any other value
        // right-aligns it to x = 380.
        if (align_parameter == 0) {
            paint.setTextAlign(Paint.Align.LEFT);
            xPos = 0;
        } else if (align_parameter == 1) {
            paint.setTextAlign(Paint.Align.CENTER);
        } else {
            paint.setTextAlign(Paint.Align.RIGHT);
            xPos = TOTAL_LETTERS_PER_LINE;
        }

        canvas.drawText(printText, xPos, yPos, paint);

        return bitmap;
    }

    /**
     * Builds a 380-pixel-wide bitmap whose height equals textSize, with the height argument not
     * used. The biller name is rendered right-aligned, then scaled into its top-left corner.
     */
    public static Bitmap createBitmapFromSummmaryObject(Context context, SummaryObject summaryObject, int textSize,
                                                        int align_parameter, int height, boolean isBold) {
        Bitmap bitmap;

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "Arimo-Regular.ttf");

        bitmap = Bitmap.createBitmap(380, textSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPaint(paint);
        if (isBold) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        int xPos = (canvas.getWidth() / 2);
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));

        // The name is first drawn right-aligned on a 380xtextSize strip. That strip is then
        // squeezed to name length times textSize pixels wide; for example, "ABC" at size 20
        // becomes 60x20. An empty name gives a zero width, which createScaledBitmap rejects with
        // an exception.
        Bitmap countBitmap = createBitmapFromText(context, summaryObject.getBillerName(), textSize, 2, textSize, false);
        Bitmap resizedCountBitmap = Bitmap.createScaledBitmap(countBitmap, summaryObject.getBillerName().length() * textSize,
                textSize, false);
        canvas.drawBitmap(resizedCountBitmap, 0, 0, paint);

        return bitmap;
    }

    /**
     * Composes two given bitmaps side by side on a 380x140 white canvas. Both are scaled to
     * 125x100 and placed 10 pixels from the top.
     */
    public Bitmap createBitmapFromTwoImagesByBitMap(Bitmap mCashLogo, Bitmap billerLogo) {
        Bitmap bitmap;
        final int TOTAL_LETTERS_PER_LINE = 380;
        final int LOGO_HEIGHT = BILLER_LOGO_HEIGHT + 40;

        bitmap = Bitmap.createBitmap(TOTAL_LETTERS_PER_LINE, LOGO_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPaint(paint);
        int xPos = (canvas.getWidth() / 2);
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));
        Bitmap mCashLogoBitmap = Bitmap.createScaledBitmap(mCashLogo, BILLER_LOGO_WIDTH, BILLER_LOGO_HEIGHT, false);
        Bitmap billerLogoBitmap = Bitmap.createScaledBitmap(billerLogo, BILLER_LOGO_WIDTH, BILLER_LOGO_HEIGHT, false);

        // The second logo starts at x = 185, which is 115 pixels after the first at x = 70. With
        // 125-pixel widths, the two overlap by 10 pixels, and the biller logo is drawn on top.
        canvas.drawBitmap(mCashLogoBitmap, 70, 10, paint);
        canvas.drawBitmap(billerLogoBitmap, 185, 10, paint);
        return bitmap;
    }


    /**
     * Like createBitmapFromTwoImagesByBitMap, but the left image is decoded from a resource ID.
     * The canvas and both logos are 96 pixels tall (BILLER_LOGO_HEIGHT - 4), drawn flush with the
     * top.
     */
    public static Bitmap createBitmapFromTwoImages(Context context, Integer resourceId,
                                                   Bitmap billerLogo) {
        Bitmap bitmap;
        final int TOTAL_LETTERS_PER_LINE = 380;
        final int LOGO_HEIGHT = BILLER_LOGO_HEIGHT - 4;

        bitmap = Bitmap.createBitmap(TOTAL_LETTERS_PER_LINE, LOGO_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPaint(paint);
        int xPos = (canvas.getWidth() / 2);
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));
        Bitmap mCashLogoBitmap = BitmapFactory.decodeResource(context.getResources(),
                resourceId);
        mCashLogoBitmap = Bitmap.createScaledBitmap(mCashLogoBitmap, BILLER_LOGO_WIDTH, LOGO_HEIGHT, false);

        Bitmap billerLogoBitmap = Bitmap.createScaledBitmap(billerLogo, BILLER_LOGO_WIDTH, LOGO_HEIGHT, false);

        canvas.drawBitmap(mCashLogoBitmap, 70, 0, paint);
        canvas.drawBitmap(billerLogoBitmap, 185, 0, paint);

        return bitmap;
    }

    /**
     * Chooses the left logo resource from the payment method: only the exact string "Smart Cash"
     * selects the smart cash logo, and every other value selects the other one. No alignment
     * command is sent; the logos are already placed within the 380-pixel canvas.
     */
    public static OutputStream printBillerLogoBitmapFromLocal(Context context, String method,
                                                              Bitmap billerLogo, OutputStream outputStream) throws UserException {
        try {
            Bitmap bmp = createBitmapFromTwoImages(context, method.equals("Smart Cash") ? R.raw.biller_logo_app_smart_cash : R.raw.biller_logo_app_mcash, billerLogo);

            if (bmp != null) {
                byte[] command = BitmapConverter.decodeBitmap(bmp);

                printBitmapText(command, outputStream);
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
            return outputStream;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
            throw new UserException(e.getMessage());
        }
    }

    /**
     * The reprint label is written in its own try block. If it fails, onFailure is called and the
     * method returns, so no other part of the voucher prints.
     */
    public static void eVoucherPrint(Context context, OutputStream outputStream1,
                                     String address, EVoucherPrintTemplate template, PrinterCallbacks callbacks) throws UserException {
        OutputStream outputStream = outputStream1;
        try {

            if (template.isReprint()) {
                outputStream = printCustom(context.getString(R.string.repringlabel), 1, 1, outputStream1);
            }

        } catch (Exception e) {
            callbacks.onFailure(outputStream);
            return;
        }

        try {
            // The literal "mCash" is not "Smart Cash", so eVouchers always use the second bundled
            // logo on the left.
            outputStream = printBillerLogoBitmapFromLocal(context, "mCash", template.getLogoBitmap(), outputStream);
            // Size 2 selects one of the fixed command prefixes, used here for the voucher value
            // and, below, the PIN.
            outputStream = printCustom("Rs." + template.geteVoucherValue(), 2, 1, outputStream);
            outputStream = printNewLine(outputStream);
            // The PIN label and the three instruction strings come from resources and print as
            // bitmaps, so they use the Arimo font instead of the printer's own characters.
            outputStream = printBitmap(context, context.getString(R.string.pinlabel), REGULAR_FONT_SIZE, 1,
                    MEDIUM_FONT_SIZE, false, outputStream);
            outputStream = printCustom(template.getPin(), 2, 1, outputStream);
            outputStream = printCustom("Serial-" + template.getSerial(), 6, 1, outputStream);

            outputStream = printNewLine(outputStream);

            outputStream = printBitmap(context, context.getString(R.string.rechargelabel), REGULAR_FONT_SIZE, 1,
                    REGULAR_FONT_HEIGHT_WITH_EXTRA_MARGIN, false, outputStream);
            outputStream = printBitmap(context, context.getString(R.string.checkbalanceinstruction), REGULAR_FONT_SIZE, 1,
                    REGULAR_FONT_HEIGHT_WITH_EXTRA_MARGIN, false, outputStream);
            outputStream = printBitmap(context, context.getString(R.string.reloadhotline), REGULAR_FONT_SIZE, 1,
                    REGULAR_FONT_HEIGHT_WITH_EXTRA_MARGIN, false, outputStream);

            outputStream = printNewLine(outputStream);

            // As in summaryPrint, an unknown printer gets its extra feed mid-receipt and a known
            // printer gets it near the end.
            if (!DeviceList.isKnownPrinter(context, address))
                outputStream = printNewLine(outputStream);

            outputStream = printCustom("Transaction ID", 6, 1, outputStream);
            outputStream = printCustom(Utils.getTransactionIdFromReference(template.getTransactionId()), 6, 1, outputStream);
            outputStream = printCustom(template.getDateTime(), 6, 1, outputStream);

            String eVoucherIssuedOn = "Saved eVoucher";
            // The issue date prints only when the voucher type equals "Saved eVoucher" exactly. A
            // null type throws here and ends the print through onFailure.
            if (template.geteVoucherType().equals(eVoucherIssuedOn)) {
                outputStream = printCustom("Issued On: " + template.getIssuedDateTime(), 6, 1, outputStream);
            }

            outputStream = printNewLine(outputStream);
            outputStream = printCustom(template.getMerchantDetails(), 6, 1, outputStream);
            outputStream = printNewLine(outputStream);

            outputStream = printCustom(context.getString(R.string.footerlabel), 5, 1, outputStream);
            outputStream = printNewLine(outputStream);

            if (DeviceList.isKnownPrinter(context, address))
                outputStream = printNewLine(outputStream);

            outputStream = printNewLine(outputStream);

            callbacks.onSuccess(outputStream);

        } catch (Exception e) {
            callbacks.onFailure(outputStream);
        }
    }

    /**
     * Renders multi-line text into a single 380-pixel-wide bitmap, one segment per row, using the
     * Arimo font at 25 px. Rows are 28 pixels apart, and the first baseline sits at y = 28.
     */
    public Bitmap createImageFromString(String text) {

        Bitmap bitmap;

        Typeface tf = Typeface.createFromAsset(context.getAssets(), "Arimo-Regular.ttf");

        // The separator is the two-character sequence "\n\r" in that order, so plain "\n" or
        // "\r\n" breaks do not split the text.
        String[] txtSplit = text.split("\n\r");
        int txtlen = txtSplit.length;

        // Each segment gets 31 pixels of height; for example, 4 segments give a 124-pixel bitmap.
        // Rows advance by only 28, which leaves spare space at the bottom.
        int height1 = txtlen * 31;

        Paint paint = new Paint() {{
            setColor(Color.WHITE);
            setTextAlign(Paint.Align.LEFT);

            setTextSize(25);
            setAntiAlias(true);
        }};

        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        bitmap = Bitmap.createBitmap(380, height1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setStyle(Paint.Style.FILL);
        // The paint is still white here, so this fills the background; the colour switches to
        // black afterwards for the text.
        canvas.drawRect(0, 0, 380f, height1, paint);
        paint.setColor(Color.BLACK);
        paint.setTypeface(tf);
        float line_height = 28f;
        float yoffset = 28f;
        for (int i = 0; i < txtSplit.length; i++) {

            // Only the segment eighth from the end is drawn in default bold at 28 px; with 10
            // segments, that is index 2. With fewer than 8 segments, the index is negative, so
            // every line stays regular.
            if (i == txtSplit.length - 8) {
                paint.setTypeface(Typeface.DEFAULT_BOLD);

                paint.setTextSize(28f);
            } else {
                paint.setTypeface(tf);

                paint.setTextSize(25f);

            }

            canvas.drawText(txtSplit[i], 5f, yoffset, paint);
            yoffset = yoffset + line_height;
        }

        return bitmap;
    }

}
