package com.web.miota.browser.download.asyncTaskParams;

/*
These are the parameters I am going to send to this async task
*/
public class AsyncBooleanInt {
    /**
     * Both values are set only in the constructor, and there are no setters.
     */
    private boolean booleanArgument;
    private int integerArgument;

    public boolean isBooleanArgument() {
        return booleanArgument;
    }

    public int getIntegerArgument() {
        return integerArgument;
    }

    public AsyncBooleanInt(boolean booleanArgument, int integerArgument){
        this.booleanArgument=booleanArgument;
        this.integerArgument=integerArgument;
    }
}
