/*
 * Holds direct references to the views of the view_search layout and offers static factories that
 * either inflate that layout or bind to an already inflated view. The overloads without a
 * component fetch the default binding component and pass it on. Every path therefore ends in
 * inflateInternal or the superclass bind with R.layout.view_search, and the concrete subclass
 * fills the fields. A caller inflates once and then reads the public view fields directly.
 */
package com.android.materialsearchview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.materialsearchview.R;

/**
 * Abstract so a concrete subclass maps the layout's views onto these fields; each field is final
 * and set once in the constructor.
 */
public abstract class ViewSearchBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final LinearLayout linearItemsHolder;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout relHolder;

  /**
   * _localFieldCount goes straight to the superclass; the seven views are stored exactly as the
   * subclass supplies them.
   */
  protected ViewSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, EditText editText, ImageView imgBack, ImageView imgClear,
      LinearLayout linearItemsHolder, RecyclerView recycler, RelativeLayout relHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.editText = editText;
    this.imgBack = imgBack;
    this.imgClear = imgClear;
    this.linearItemsHolder = linearItemsHolder;
    this.recycler = recycler;
    this.relHolder = relHolder;
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is not attached to any view
    // group, so the caller must add it.
    return ViewDataBinding.<ViewSearchBinding>inflateInternal(inflater, R.layout.view_search, null, false, component);
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated root is added to root as well as returned.
    return ViewDataBinding.<ViewSearchBinding>inflateInternal(inflater, R.layout.view_search, root, attachToRoot, component);
  }

  public static ViewSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ViewSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that already holds the view_search hierarchy instead of inflating a new one,
    // and casts the result to this type.
    return (ViewSearchBinding)bind(component, view, R.layout.view_search);
  }
}
