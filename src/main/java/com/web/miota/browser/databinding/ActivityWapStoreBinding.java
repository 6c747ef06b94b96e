/*
 * Holds typed references to the five views of the wap store activity layout: a recycler, a search
 * view, tabs, a toolbar and a view pager. Static factories either inflate that layout or bind a
 * view already inflated from it. Every factory ends in ViewDataBinding, which returns the concrete
 * binding registered for the layout id. Callers then read the public fields instead of looking
 * views up by id.
 */
package com.web.miota.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.materialsearchview.MaterialSearchView;
import com.google.android.material.tabs.TabLayout;
import com.web.miota.browser.R;

public abstract class ActivityWapStoreBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialSearchView searchHolder;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Receives views already located by the subclass, which passes 0 for _localFieldCount because
   * this layout observes no fields.
   */
  protected ActivityWapStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler, MaterialSearchView searchHolder, TabLayout tabs, Toolbar toolbar,
      ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.searchHolder = searchHolder;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityWapStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, which stays null unless one was set
    // there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWapStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // returned without being added to it.
    return ViewDataBinding.<ActivityWapStoreBinding>inflateInternal(inflater, R.layout.activity_wap_store, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWapStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWapStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach give a detached view with no parent layout parameters.
    return ViewDataBinding.<ActivityWapStoreBinding>inflateInternal(inflater, R.layout.activity_wap_store, null, false, component);
  }

  public static ActivityWapStoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWapStoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because the activity_wap_store layout id selects this binding type.
    return (ActivityWapStoreBinding)bind(component, view, R.layout.activity_wap_store);
  }
}
