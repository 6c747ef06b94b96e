/*
 * Shows a five-page intro slider, one page per intro drawable, every page on the same background
 * color. Pages appear in the order they are added, first to fifth. Both skip and done close the
 * activity after the base class handles the press, so the flow ends the same way whichever button
 * is tapped.
 */
package com.web.miota.browser;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

public class AppStartIntro extends AppIntro {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Each slide comes from a fresh SliderPage that sets only an image and a background color.
    SliderPage sliderPage = new SliderPage();
    sliderPage.setImageDrawable(R.drawable.firstintro_image);
    sliderPage.setBgColor(Color.parseColor("#6e265e"));
    addSlide(AppIntroFragment.newInstance(sliderPage));


    SliderPage sliderPage1 = new SliderPage();
    sliderPage1.setImageDrawable(R.drawable.secondintro_image);
    sliderPage1.setBgColor(Color.parseColor("#6e265e"));
    addSlide(AppIntroFragment.newInstance(sliderPage1));


    SliderPage sliderPage2 = new SliderPage();
    sliderPage2.setImageDrawable(R.drawable.thirdintro_image);
    sliderPage2.setBgColor(Color.parseColor("#6e265e"));
    addSlide(AppIntroFragment.newInstance(sliderPage2));


    SliderPage sliderPage3 = new SliderPage();
    sliderPage3.setImageDrawable(R.drawable.fourthintro_image);
    sliderPage3.setBgColor(Color.parseColor("#6e265e"));
    addSlide(AppIntroFragment.newInstance(sliderPage3));

    SliderPage sliderPage4 = new SliderPage();
    sliderPage4.setImageDrawable(R.drawable.fifthintro_image);
    sliderPage4.setBgColor(Color.parseColor("#6e265e"));
    addSlide(AppIntroFragment.newInstance(sliderPage4));

  }


  @Override
  public void onSkipPressed(Fragment currentFragment) {
    super.onSkipPressed(currentFragment);

    // finish runs after super so the base class handles the press before the activity closes.
    finish();
  }

  @Override
  public void onDonePressed(Fragment currentFragment) {
    super.onDonePressed(currentFragment);
    finish();
  }


}
