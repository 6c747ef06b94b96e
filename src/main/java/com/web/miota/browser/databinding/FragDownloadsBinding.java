/*
 * Holds a typed reference to the single recycler view of the downloads fragment layout. Static
 * factories inflate frag_downloads or bind a view already inflated from it, always ending in
 * ViewDataBinding, which returns the concrete binding for that layout id.
 */
package com.web.miota.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.web.miota.browser.R;

public abstract class FragDownloadsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclist;

  /**
   * The subclass passes 0 for _localFieldCount because this layout observes no fields.
   */
  protected FragDownloadsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclist = recyclist;
  }

  @NonNull
  public static FragDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component from DataBindingUtil, which stays null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // returned unattached.
    return ViewDataBinding.<FragDownloadsBinding>inflateInternal(inflater, R.layout.frag_downloads, root, attachToRoot, component);
  }

  @NonNull
  public static FragDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no parent layout parameters.
    return ViewDataBinding.<FragDownloadsBinding>inflateInternal(inflater, R.layout.frag_downloads, null, false, component);
  }

  public static FragDownloadsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragDownloadsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from frag_downloads.
    return (FragDownloadsBinding)bind(component, view, R.layout.frag_downloads);
  }
}
