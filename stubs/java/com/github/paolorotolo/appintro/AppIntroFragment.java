// Stand-in for com.github.paolorotolo.appintro.AppIntroFragment of the AppIntro library (Maven
// Central has only 4.x, built on the support library without model.SliderPage; the androidx release
// is not served): one slide, its image centred on its background colour.
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.model.SliderPage;

public class AppIntroFragment extends Fragment {
    private static final String ARG_DRAWABLE = "drawable";
    private static final String ARG_BG_COLOR = "bg_color";

    public static AppIntroFragment newInstance(SliderPage sliderPage) {
        Bundle args = new Bundle();
        args.putInt(ARG_DRAWABLE, sliderPage.getImageDrawable());
        args.putInt(ARG_BG_COLOR, sliderPage.getBgColor());
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setBackgroundColor(getArguments().getInt(ARG_BG_COLOR));
        ImageView image = new ImageView(inflater.getContext());
        image.setImageResource(getArguments().getInt(ARG_DRAWABLE));
        layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }
}
