package app.core;

public class AppConstants {
    /**
     * Text size in sp of the summary values on the payment confirmation screen.
     */
    public static final float TEXT_SIZE = 20f;
    /**
     * Charge added to a credit card payment amount; none is known to the app.
     */
    public static final Double CREDIT_CARD_CHARGE = 0.0;
}
