/*
 * Formats a byte count as a two-decimal string in binary units.
 */
package com.web.miota.browser.download.utility;

import java.text.DecimalFormat;

public class DataUnitConverter {
    /**
     * Thresholds are powers of 1024: 1536 gives "1.50 kb" and 5242880 gives "5.00 mb", while
     * values under 1024, including 0, still land in kb, e.g. 512 gives "0.50 kb".
     */
    public static String convertSize(long length) {
        DecimalFormat format = new DecimalFormat("0.00");
        if(length < (1024*1024)) {
            float f = length / 1024f;
            return format.format(f) + " kb";
        } else if(length < (1024 * 1024 * 1024f)) {
            float f = length / (1024 * 1024f);
            return format.format(f) + " mb";
        } else if(length < (1024 * 1024 * 1024 * 1024f)) {
            float f = length / (1024 * 1024 * 1024f);
            return format.format(f) + " gb";
        } else {
            // At or above 1024 gb the raw count is returned with " bt" and no formatting.
            return length + " bt";
        }
    }
}
