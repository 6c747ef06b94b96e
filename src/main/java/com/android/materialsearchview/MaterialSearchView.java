package com.android.materialsearchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.android.materialsearchview.databinding.ViewSearchBinding;

/**
 * Search bar: a back arrow, the query field and a clear icon (view_search). The keyboard's search
 * action hands the typed text to the OnSearchListener.
 */
public class MaterialSearchView extends FrameLayout {

    public interface OnSearchListener {
        void onSearch(String query);
    }

    private OnSearchListener onSearchListener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewSearchBinding binding = ViewSearchBinding.inflate(LayoutInflater.from(context), this, true);

        binding.imgClear.setOnClickListener(v -> binding.editText.setText(""));

        binding.imgBack.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.editText.getWindowToken(), 0);
            binding.editText.setText("");
        });

        binding.editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            onSearchListener.onSearch(v.getText().toString());
            return true;
        });
    }

    public void setOnSearchListener(OnSearchListener l) {
        onSearchListener = l;
    }
}
