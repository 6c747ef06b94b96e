package com.web.miota.browser.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.web.miota.browser.R;
import com.web.miota.browser.model.CategoryData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Category chooser rows. Each row has two buttons, and exactly one is visible:
 * unselectedCatButton while unselected, buttonCat while selected. Tapping one swaps them.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CategoryData> categoryDataList;
    private List<String> arrayListCat;
    private List<String> currentArrayListCat;

    public CategoryAdapter(Context context, ArrayList<CategoryData> categoryDataList) {
        this.categoryDataList = categoryDataList;
        arrayListCat = new ArrayList<>();
        currentArrayListCat = new ArrayList<>();
        SharedPreferences categoryPref = PreferenceManager.getDefaultSharedPreferences(context);
        // "CAT_ID" is split on commas. An absent or empty value yields a one-element list holding
        // "". The list from Arrays.asList is fixed-size and is only read here. The saved ids start
        // the current selection, so taps add to or take from them.
        arrayListCat = Arrays.asList(categoryPref.getString("CAT_ID", "").split(","));
        currentArrayListCat.addAll(arrayListCat);
        currentArrayListCat.remove("");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_item, parent, false);
        return new CatViewHolder(view);
    }

    public class CatViewHolder extends RecyclerView.ViewHolder {
        Button unselectedCatButton;
        Button buttonCat;

        CatViewHolder(View itemView) {
            super(itemView);
            unselectedCatButton = (Button) itemView.findViewById(R.id.catName);
            buttonCat = (Button) itemView.findViewById(R.id.catName1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CategoryData categoryData = categoryDataList.get(position);
        final CatViewHolder catViewHolder = (CatViewHolder) holder;
        catViewHolder.unselectedCatButton.setText(categoryData.getCatName());
        catViewHolder.buttonCat.setText(categoryData.getCatName());

        // The current list holds the saved ids and the user's taps: with "3,7" saved and then a
        // tap on 9, all three show as selected. The saved ids are shown alone only when nothing
        // is selected.
        if (currentArrayListCat.size() > 0) {
            if (currentArrayListCat.contains(categoryData.getCatId())) {
                catViewHolder.unselectedCatButton.setVisibility(View.GONE);
                catViewHolder.buttonCat.setVisibility(View.VISIBLE);
            } else {
                catViewHolder.buttonCat.setVisibility(View.GONE);
                catViewHolder.unselectedCatButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (arrayListCat.contains(categoryData.getCatId())) {
                catViewHolder.unselectedCatButton.setVisibility(View.GONE);
                catViewHolder.buttonCat.setVisibility(View.VISIBLE);
            } else {
                catViewHolder.buttonCat.setVisibility(View.GONE);
                catViewHolder.unselectedCatButton.setVisibility(View.VISIBLE);
            }
        }

        // Listeners are reassigned on every bind, so a recycled holder always acts on the category
        // it currently shows.
        catViewHolder.unselectedCatButton.setOnClickListener(view -> {
            currentArrayListCat.add(categoryData.getCatId());
            catViewHolder.unselectedCatButton.setVisibility(View.GONE);
            catViewHolder.buttonCat.setVisibility(View.VISIBLE);
        });

        catViewHolder.buttonCat.setOnClickListener(view -> {
            currentArrayListCat.remove(categoryData.getCatId());
            catViewHolder.buttonCat.setVisibility(View.GONE);
            catViewHolder.unselectedCatButton.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Returns the live list: the saved ids with the user's taps applied.
     */
    public List<String> getArrayList() {
        return currentArrayListCat;
    }

    @Override
    public int getItemCount() {
        return categoryDataList.size();
    }

}
