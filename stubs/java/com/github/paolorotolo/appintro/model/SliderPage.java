// Stand-in for com.github.paolorotolo.appintro.model.SliderPage of the AppIntro library (Maven
// Central has only 4.x, built on the support library without model.SliderPage; the androidx release
// is not served): the image and background colour of one intro slide.
package com.github.paolorotolo.appintro.model;

public class SliderPage {
    private int imageDrawable;
    private int bgColor;

    public int getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
