/*
 * Static error-logging calls that pass each message, with the default tag or a given one, to a log
 * method that keeps nothing.
 */
package com.belrevan.ball.os;

public class L {

    private static final String TAG = "XXXXXXXXXXXXXXXXXXXXXXXX";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        log(tag, msg);
    }

    // Logging is disabled; messages are discarded.
    private static void log(final String tag, final String msg) {
    }
}
