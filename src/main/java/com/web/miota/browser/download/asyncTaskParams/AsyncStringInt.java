/*
 * Pairs a String with an int, both set only in the constructor; there are getters but no setters,
 * so the pair never changes.
 */
package com.web.miota.browser.download.asyncTaskParams;

public class AsyncStringInt {
    private String stringargument;
    private int integerargument;

    public String getStringargument() {
        return stringargument;
    }

    public int getIntegerargument() {
        return integerargument;
    }

    public AsyncStringInt(String stringargument, int integerargument) {
        this.stringargument = stringargument;
        this.integerargument = integerargument;
    }
}
