/*
 * Declares the twelve views of one download list row: five text fields, a progress bar and six
 * action buttons. It also holds three bindable variables: the download entity shown in the row,
 * the handler object that receives button clicks, and a repository passed along to those handlers.
 * The setters are abstract so the concrete binding can mark its own dirty bits and schedule a
 * rebind; the getters just return the stored fields. Static factories inflate download_list_item
 * or bind an existing view of it.
 */
package com.web.miota.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.web.miota.browser.R;
import com.web.miota.browser.download.entity.DownloadUpdateEntity;
import com.web.miota.browser.download.handlers.ButtonHandlers;
import com.web.miota.browser.download.repository.DownloadRepository;

public abstract class DownloadListItemBinding extends ViewDataBinding {

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView downProgress;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final TextView downloadSize;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button open;

  @NonNull
  public final Button pause;

  @NonNull
  public final Button remove;

  @NonNull
  public final Button resume;

  @NonNull
  public final Button retry;

  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView status;

  /**
   * Row data. While null, the concrete binding shows null texts and a zero progress bar, with
   * cancel, open and pause visible.
   */
  @Bindable
  protected DownloadUpdateEntity mDownloadentity;

  /**
   * Receives every button action; while null, clicks on this row do nothing.
   */
  @Bindable
  protected ButtonHandlers mHandlers;

  /**
   * Never read while binding views. It is only forwarded to each handler call and may be null
   * there.
   */
  @Bindable
  protected DownloadRepository mViewmodel;

  /**
   * The view arguments arrive in parameter order, which differs from their slot order in the
   * layout; the subclass does the mapping.
   */
  protected DownloadListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancel, TextView downProgress, ProgressBar downloadProgressBar, TextView downloadSize,
      TextView name, Button open, Button pause, Button remove, Button resume, Button retry,
      TextView speed, TextView status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.downProgress = downProgress;
    this.downloadProgressBar = downloadProgressBar;
    this.downloadSize = downloadSize;
    this.name = name;
    this.open = open;
    this.pause = pause;
    this.remove = remove;
    this.resume = resume;
    this.retry = retry;
    this.speed = speed;
    this.status = status;
  }

  /**
   * The concrete setter stores the value, flags it dirty and requests a rebind instead of touching
   * views directly.
   */
  public abstract void setDownloadentity(@Nullable DownloadUpdateEntity downloadentity);

  @Nullable
  public DownloadUpdateEntity getDownloadentity() {
    return mDownloadentity;
  }

  /**
   * Changing the handler needs no view update, because clicks read the current field.
   */
  public abstract void setHandlers(@Nullable ButtonHandlers handlers);

  @Nullable
  public ButtonHandlers getHandlers() {
    return mHandlers;
  }

  /**
   * Like handlers, the repository is read at click time, not when views are bound.
   */
  public abstract void setViewmodel(@Nullable DownloadRepository viewmodel);

  @Nullable
  public DownloadRepository getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static DownloadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component held by DataBindingUtil, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DownloadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters, which suits list rows that
    // their adapter attaches later.
    return ViewDataBinding.<DownloadListItemBinding>inflateInternal(inflater, R.layout.download_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static DownloadListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DownloadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row root gets no parent layout parameters.
    return ViewDataBinding.<DownloadListItemBinding>inflateInternal(inflater, R.layout.download_list_item, null, false, component);
  }

  public static DownloadListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from download_list_item.
    return (DownloadListItemBinding)bind(component, view, R.layout.download_list_item);
  }
}
