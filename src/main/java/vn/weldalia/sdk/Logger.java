/*
 * Wraps android.util.Log under the tag ZPDK, with messages formatted String.format-style in
 * Locale.US. Each d, e, i, v and w overload writes only when Log.isLoggable allows its level for
 * the tag and the ENABLED constant is true; with ENABLED false as declared, they write nothing.
 * The Throwable overloads pass it as Log's third argument so its stack trace is included. wtf
 * skips both checks and always reaches Log.wtf.
 */
package vn.weldalia.sdk;

import android.util.Log;

import java.util.Locale;

public final class Logger {
    /**
     * A compile-time gate checked inside every level method except wtf; while it is false, those
     * methods neither format nor log.
     */
    private static final boolean ENABLED = false;
    /**
     * Also the tag that Log.isLoggable is asked about, so per-tag log level settings for it
     * control the outer check.
     */
    private static final String TAG = "ZPDK";

    public static void d(String message, Object... args) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            if (ENABLED) {
                Log.d(TAG, format(message, args));
            }
        }
    }

    public static void d(Throwable t, String message, Object... args) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            if (ENABLED) {
                Log.d(TAG, format(message, args), t);
            }
        }
    }

    public static void e(String message, Object... args) {
        if (Log.isLoggable(TAG, Log.ERROR)) {
            if (ENABLED) {
                Log.e(TAG, format(message, args));
            }
        }
    }

    public static void e(Throwable t, String message, Object... args) {
        if (Log.isLoggable(TAG, Log.ERROR)) {
            if (ENABLED) {
                Log.e(TAG, format(message, args), t);
            }
        }
    }

    /**
     * message is a format pattern even when no args are passed, so a literal percent sign must be
     * written as %%; Locale.US formats numbers the same way on every device.
     */
    private static String format(String message, Object... args) {
        return String.format(Locale.US, message, args);
    }

    public static void i(String message, Object... args) {
        if (Log.isLoggable(TAG, Log.INFO)) {
            if (ENABLED) {
                Log.i(TAG, format(message, args));
            }
        }
    }

    public static void i(Throwable t, String message, Object... args) {
        if (Log.isLoggable(TAG, Log.INFO)) {
            if (ENABLED) {
                Log.i(TAG, format(message, args), t);
            }
        }
    }

    public static void v(String message, Object... args) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            if (ENABLED) {
                Log.v(TAG, format(message, args));
            }
        }
    }

    public static void v(Throwable t, String message, Object... args) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            if (ENABLED) {
                Log.v(TAG, format(message, args), t);
            }
        }
    }

    public static void w(String message, Object... args) {
        if (Log.isLoggable(TAG, Log.WARN)) {
            if (ENABLED) {
                Log.w(TAG, format(message, args));
            }
        }
    }

    public static void w(Throwable t, String message, Object... args) {
        if (Log.isLoggable(TAG, Log.WARN)) {
            if (ENABLED) {
                Log.w(TAG, format(message, args), t);
            }
        }
    }

    public static void wtf(String message, Object... args) {
        // Not gated by isLoggable or ENABLED, so formatting and logging always happen here, and a
        // bad pattern throws from here.
        Log.wtf(TAG, format(message, args));
    }

    public static void wtf(Throwable t, String message, Object... args) {
        Log.wtf(TAG, format(message, args), t);
    }
}
