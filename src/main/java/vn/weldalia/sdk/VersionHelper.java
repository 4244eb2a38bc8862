/*
 * Compares dotted numeric version strings part by part and returns negative, zero or positive like
 * a comparator; trailing zero parts are ignored, so "4.12" equals "4.12.0".
 */
package vn.weldalia.sdk;

import android.text.TextUtils;

import androidx.annotation.NonNull;

class VersionHelper {

    /**
     * An empty versionB returns 1 even when versionA is also empty; a non-numeric part makes
     * Integer.parseInt throw NumberFormatException to the caller.
     */
    static int compare(@NonNull String versionA, String versionB) {

        if (TextUtils.isEmpty(versionB)) {
            return 1;
        }

        if (TextUtils.isEmpty(versionA)) {
            return -1;
        }

        if (versionA.equals(versionB)) {
            return 0;
        }

        // i1 and i2 are where the next part starts in each string; result holds the latest part
        // comparison.
        int i1 = 0, i2 = 0, result = 0;

        while (true) {
            int j1 = versionA.indexOf('.', i1),
                    j2 = versionB.indexOf('.', i2);

            String subStr1 = j1 < 0 ? versionA.substring(i1) : versionA.substring(i1, j1),
                    subStr2 = j2 < 0 ? versionB.substring(i2) : versionB.substring(i2, j2);

            int ver1 = Integer.parseInt(subStr1),
                    ver2 = Integer.parseInt(subStr2);

            result = Integer.valueOf(ver1).compareTo(ver2);

            // positions after the current dots; 0 when a version has no more parts
            i1 = j1 + 1;
            i2 = j2 + 1;

            // Stops at the first differing part or once either string has no parts left. Example:
            // "4.12.1" vs "4.12.0" matches 4 and 12, then 1 beats 0, giving 1.
            if (result != 0 || i1 <= 0 || i2 <= 0) {
                break;
            }
        }

        // Only the longer string has parts left; any non-zero digit there decides. Example: "4.12"
        // vs "4.12.3" ends with i1 0 and i2 5, and "3" gives -1.
        if ((result == 0) && (i1 > i2)) {
            result = containsNonZeroValue(versionA, i1) ? 1 : 0;
        } else if ((result == 0) && (i1 < i2)) {
            result = containsNonZeroValue(versionB, i2) ? -1 : 0;
        }

        return result;
    }

    /**
     * True when any character from index on is neither '0' nor '.', meaning the remaining parts
     * are not all zero.
     */
    private static boolean containsNonZeroValue(String version, int index) {
        for (int i = index; i < version.length(); i++) {
            char ch = version.charAt(i);

            if (ch != '0' && ch != '.') {
                return true;
            }
        }

        return false;
    }
}
