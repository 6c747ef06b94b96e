package com.android.materialsearchview;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.materialsearchview.databinding.ViewSearchBindingImpl;

/**
 * Maps the search view's one binding layout, view_search, to its generated class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return layoutId == R.layout.view_search ? new ViewSearchBindingImpl(component, view) : null;
  }
}
