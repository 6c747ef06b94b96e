package com.web.miota.browser.fragment;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.web.miota.browser.R;

/**
 * One check box per clear step; each writes its sp_clear_* key into the default preferences,
 * which ClearActivity reads.
 */
public class ClearFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_clear);
    }
}
