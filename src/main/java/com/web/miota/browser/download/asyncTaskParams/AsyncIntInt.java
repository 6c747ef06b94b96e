package com.web.miota.browser.download.asyncTaskParams;

/**
 * Holds two ints, set only in the constructor and never changed afterwards.
 */
public class AsyncIntInt {
    private int integerArgOne, integerArgTwo;

    public int getIntegerArgOne() {
        return integerArgOne;
    }

    public int getIntegerArgTwo() {
        return integerArgTwo;
    }

    public AsyncIntInt(int integerArgOne, int integerArgTwo) {
        this.integerArgOne = integerArgOne;
        this.integerArgTwo = integerArgTwo;
    }
}
