package com.web.miota.browser.download.asyncTaskParams;

/**
 * Holds a long and an int, set only in the constructor and never changed afterwards. The first is
 * a long so that byte counts past Integer.MAX_VALUE keep their value.
 */
public class AsyncIntInt {
    private long integerArgOne;
    private int integerArgTwo;

    public long getIntegerArgOne() {
        return integerArgOne;
    }

    public int getIntegerArgTwo() {
        return integerArgTwo;
    }

    public AsyncIntInt(long integerArgOne, int integerArgTwo) {
        this.integerArgOne = integerArgOne;
        this.integerArgTwo = integerArgTwo;
    }
}
