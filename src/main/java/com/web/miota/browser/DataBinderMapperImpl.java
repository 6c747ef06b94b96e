/*
 * Routes a layout resource id to this module's binding class for that layout and lists the library
 * mappers consulted for other layouts. A resource id is first reduced to a small local code
 * through a sparse lookup. That code selects a switch branch, which checks the root view's tag
 * before constructing the binding. Two nested tables translate a tag string back to a layout id
 * and a variable id to its name.
 */
package com.web.miota.browser;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.web.miota.browser.databinding.ActivityWapStoreBindingImpl;
import com.web.miota.browser.databinding.DownloadListItemBindingImpl;
import com.web.miota.browser.databinding.FragDownloadsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means this
   * mapper does not know the layout.
   */
  private static final int LAYOUT_ACTIVITYWAPSTORE = 1;

  private static final int LAYOUT_DOWNLOADLISTITEM = 2;

  private static final int LAYOUT_FRAGDOWNLOADS = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wap_store, LAYOUT_ACTIVITYWAPSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_list_item, LAYOUT_DOWNLOADLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frag_downloads, LAYOUT_FRAGDOWNLOADS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // E.g. R.layout.frag_downloads maps to 3 and selects the frag_downloads branch; a layout from
    // another module maps to 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout variant that inflated the view; a view without one cannot be
      // matched and throws.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWAPSTORE: {
          // Only the tag ending in _0 is accepted; any other tag throws IllegalArgumentException
          // with the received tag in the message.
          if ("layout/activity_wap_store_0".equals(tag)) {
            return new ActivityWapStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wap_store is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADLISTITEM: {
          if ("layout/download_list_item_0".equals(tag)) {
            return new DownloadListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGDOWNLOADS: {
          if ("layout/frag_downloads_0".equals(tag)) {
            return new FragDownloadsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_downloads is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A known layout still needs a tag on the first view or this throws; in every other case the
    // method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only when a value was found, so a missing tag maps to 0 instead of failing on a null
    // Integer.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added; each one handles layouts from its own library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.android.materialsearchview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is built only when first read.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.downloadentity, "downloadentity");
      sKeys.put(BR.handlers, "handlers");
      sKeys.put(BR.viewmodel, "viewmodel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder checks, so both tables must list the same
     * three layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_wap_store_0", R.layout.activity_wap_store);
      sKeys.put("layout/download_list_item_0", R.layout.download_list_item);
      sKeys.put("layout/frag_downloads_0", R.layout.frag_downloads);
    }
  }
}
