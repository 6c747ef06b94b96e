/*
 * Builds the data for an expandable list from string-array resources: the first five
 * extra_features strings become group titles, each mapped to the items of one category array. A
 * TreeMap keeps the groups sorted by title, not by array order.
 */
package com.web.miota.browser;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ExpandableListDataSource {
    public static Map<String, List<String>> getData(Context context)
    {
        Map<String, List<String>> expandableListData = new TreeMap<>();

        List<String> extraFeatures = Arrays.asList(context.getResources().getStringArray(R.array.extra_features));
        List<String> contactUs = Arrays.asList(context.getResources().getStringArray(R.array.contactUs));
        List<String> entertainment  = Arrays.asList(context.getResources().getStringArray(R.array.entertainment));
        List<String> news = Arrays.asList(context.getResources().getStringArray(R.array.news));
        List<String> socialNetwork = Arrays.asList(context.getResources().getStringArray(R.array.socialNetwork));
        List<String> sports = Arrays.asList(context.getResources().getStringArray(R.array.sports));
        // Pairing is by position, so extra_features needs at least five entries in the same order
        // as the arrays here; fewer entries throw IndexOutOfBoundsException, and two equal titles
        // keep only the later list.
        expandableListData.put(extraFeatures.get(0), contactUs);
        expandableListData.put(extraFeatures.get(1), entertainment);
        expandableListData.put(extraFeatures.get(2), news);
        expandableListData.put(extraFeatures.get(3), socialNetwork);
        expandableListData.put(extraFeatures.get(4), sports);
        // The lists come from Arrays.asList and are fixed-size, so adding or removing items
        // throws.
        return expandableListData;
    }
}
