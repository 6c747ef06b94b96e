package com.web.miota.browser.databinding;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.android.materialsearchview.databinding.ViewSearchBinding;
import com.web.miota.browser.AppStartIntro;
import com.web.miota.browser.activity.WapStoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzScratchDbTest {
    @Test
    public void wapStore() {
        WapStoreActivity a = Robolectric.buildActivity(WapStoreActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityWapStoreBinding b = DataBindingUtil.getBinding(a.findViewById(android.R.id.content).getClass() == null ? null : ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
        assertNotNull(b);
        assertNotNull(b.searchHolder);
        assertNotEquals(b.recycler.getParent(), null);
        ViewSearchBinding vs = DataBindingUtil.getBinding(b.searchHolder.getChildAt(0));
        assertNotNull(vs);
        vs.editText.setText("news");
        vs.imgClear.performClick();
        assertEquals("", vs.editText.getText().toString());
        vs.editText.setText("news");
        vs.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("news", shadowOf(a).getNextStartedActivity().getStringExtra("SEARCH_KEY"));
        System.out.println("RECYCLER " + b.recycler.getParent() + " pager " + b.viewpager.getAdapter().getCount());
    }

    @Test
    public void intro() {
        AppStartIntro a = Robolectric.buildActivity(AppStartIntro.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout buttons = (LinearLayout) root.getChildAt(1);
        androidx.viewpager.widget.ViewPager p = (androidx.viewpager.widget.ViewPager) root.getChildAt(0);
        assertEquals(5, p.getAdapter().getCount());
        assertTrue(p.getChildCount() > 0);
        ((Button) buttons.getChildAt(1)).performClick();
        assertTrue(a.isFinishing());
    }
}
