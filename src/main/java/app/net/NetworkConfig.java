/*
 * Static values for text sizes in sp, a network timeout in milliseconds and a default rate.
 */
package app.net;

public class NetworkConfig {
    public static final Integer SMALL_TEXT_SIZE_SP = 18;
    public static final Integer TEXT_SIZE_SP = 20;
    /**
     * Not final, so code may change it at runtime; 60000 ms is 60 seconds.
     */
    public static Integer TIMEOUT_MILLIS = 60000;
    public static final Double DEFAULT_RATE = 0.0;
    /**
     * Never read.
     */
    public static Integer DEFAULT_CODE, DEFAULT_VALUE, ENVIRONMENT, configValue, defaultValue, value;
}
