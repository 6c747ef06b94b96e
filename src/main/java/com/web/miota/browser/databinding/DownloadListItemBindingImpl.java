/*
 * Fills one download row from its DownloadUpdateEntity and routes the six button clicks to
 * ButtonHandlers. Setters record which variable changed in a bit mask and request a rebind.
 * executeBindings later snapshots and clears that mask, reads the entity once, turns three of its
 * booleans into VISIBLE/GONE pairs, and pushes text, progress and visibility to the views.
 * Listeners are attached only on a full invalidation. Each listener calls _internalCallbackOnClick
 * with its own id, which reads the current handlers, repository and entity at click time.
 */
package com.web.miota.browser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DownloadListItemBindingImpl extends DownloadListItemBinding implements com.web.miota.browser.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because no view is looked up by id; all fifteen slots come from the binding tags on the
     * layout's views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 entity, 0x2 handlers, 0x4 repository, 0x8 full invalidation. It starts with every
     * bit set, so nothing reads as clean before the constructor finishes.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    /**
     * Unnamed layouts in slots 12 and 9, shown or hidden together with cancel and remove by
     * isDownloadFinished.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;

    @NonNull
    private final android.widget.LinearLayout mboundView9;

    /**
     * One listener per button. The number in each name is the id passed back to
     * _internalCallbackOnClick: 1 remove, 2 cancel, 3 open, 4 retry, 5 pause, 6 resume.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DownloadListItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: slot 0 is the card, and the others hold the twelve named views and
        // layouts 9 and 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DownloadListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow layout order, not parameter order; for example, cancel comes from slot 8
        // and name from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the lookup tag on each bound view once it is held in a field.
        this.cancel.setTag(null);
        this.downProgress.setTag(null);
        this.downloadProgressBar.setTag(null);
        this.downloadSize.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.name.setTag(null);
        this.open.setTag(null);
        this.pause.setTag(null);
        this.remove.setTag(null);
        this.resume.setTag(null);
        this.retry.setTag(null);
        this.speed.setTag(null);
        this.status.setTag(null);
        // Records this binding on the root so DataBindingUtil can retrieve it from the view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.web.miota.browser.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.web.miota.browser.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.web.miota.browser.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.web.miota.browser.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.web.miota.browser.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.web.miota.browser.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x8. The first pass then both attaches listeners and applies the entity,
        // since mask 0x9 includes 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, because every view update below tests either 0x8 or 0x9.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the handler and repository bits that change
            // no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 to 3 match the ones each setter passes to notifyPropertyChanged. Any other id
        // returns false, telling the caller that this layout has no such variable.
        if (1 == variableId) {
            setDownloadentity((com.web.miota.browser.download.entity.DownloadUpdateEntity) variable);
        }
        else if (2 == variableId) {
            setHandlers((com.web.miota.browser.download.handlers.ButtonHandlers) variable);
        }
        else if (3 == variableId) {
            setViewmodel((com.web.miota.browser.download.repository.DownloadRepository) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDownloadentity(@Nullable com.web.miota.browser.download.entity.DownloadUpdateEntity Downloadentity) {
        // The field is written before its bit is set under the lock, so a pass that sees 0x1 reads
        // the new entity.
        this.mDownloadentity = Downloadentity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding, then schedules executeBindings unless a pass is
        // already pending.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x2 lies outside masks 0x8 and 0x9, so the rebind this triggers changes nothing on
     * screen. Clicks pick up the new value directly.
     */
    public void setHandlers(@Nullable com.web.miota.browser.download.handlers.ButtonHandlers Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is likewise outside both masks; the repository reaches handlers only through clicks.
     */
    public void setViewmodel(@Nullable com.web.miota.browser.download.repository.DownloadRepository Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask in one locked step. A setter that runs during this pass sets a
        // fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand whenever the entity is null: null texts, zero progress and max, and
        // every boolean false.
        java.lang.String downloadentityDownloadname = null;
        boolean downloadentityIsRetryDownload = false;
        java.lang.String downloadentityDownloadStatus = null;
        boolean downloadentityPauseResumeStatus = false;
        java.lang.String downloadentityTotalSize = null;
        boolean downloadentityIsDownloadFinished = false;
        java.lang.String downloadentityDownloadAvgSpeed = null;
        com.web.miota.browser.download.entity.DownloadUpdateEntity downloadentity = mDownloadentity;
        com.web.miota.browser.download.handlers.ButtonHandlers handlers = mHandlers;
        com.web.miota.browser.download.repository.DownloadRepository viewmodel = mViewmodel;
        java.lang.String downloadentityDownloadingSize = null;
        int downloadentityProgressBarProgress = 0;
        int downloadentityPauseResumeStatusBooleanViewVISIBLEBooleanViewGONE = 0;
        int downloadentityProgressBarTototalsize = 0;
        int downloadentityIsRetryDownloadBooleanViewGONEBooleanViewVISIBLE = 0;
        int downloadentityIsRetryDownloadBooleanViewVISIBLEBooleanViewGONE = 0;
        int downloadentityPauseResumeStatusBooleanViewGONEBooleanViewVISIBLE = 0;
        int downloadentityIsDownloadFinishedBooleanViewGONEBooleanViewVISIBLE = 0;
        int downloadentityIsDownloadFinishedBooleanViewVISIBLEBooleanViewGONE = 0;

        // 0x9 means the entity changed (0x1) or a full invalidation is pending (0x8).
        if ((dirtyFlags & 0x9L) != 0) {



                // With a null entity, the booleans stay false. Cancel, open, pause and layout 12
                // show, while remove, retry, resume and layout 9 stay gone.
                if (downloadentity != null) {
                    // read downloadentity.downloadname
                    downloadentityDownloadname = downloadentity.getDownloadname();
                    // read downloadentity.isRetryDownload
                    downloadentityIsRetryDownload = downloadentity.isRetryDownload();
                    // read downloadentity.downloadStatus
                    downloadentityDownloadStatus = downloadentity.getDownloadStatus();
                    // read downloadentity.pauseResumeStatus
                    downloadentityPauseResumeStatus = downloadentity.isPauseResumeStatus();
                    // read downloadentity.totalSize
                    downloadentityTotalSize = downloadentity.getTotalSize();
                    // read downloadentity.isDownloadFinished
                    downloadentityIsDownloadFinished = downloadentity.isDownloadFinished();
                    // read downloadentity.downloadAvgSpeed
                    downloadentityDownloadAvgSpeed = downloadentity.getDownloadAvgSpeed();
                    // read downloadentity.downloadingSize
                    downloadentityDownloadingSize = downloadentity.getDownloadingSize();
                    // read downloadentity.progressBarProgress
                    downloadentityProgressBarProgress = downloadentity.getProgressBarProgress();
                    // read downloadentity.progressBarTototalsize
                    downloadentityProgressBarTototalsize = downloadentity.getProgressBarTototalsize();
                }
            // These bits mark the chosen branch only in the local copy; mDirtyFlags was already
            // cleared above.
            if ((dirtyFlags & 0x9L) != 0) {
                // pauseResumeStatus true hides pause and shows resume; false does the reverse, so
                // exactly one of the two is visible.
                if(downloadentityPauseResumeStatus) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
            }
                // read downloadentity.pauseResumeStatus ? View.VISIBLE : View.GONE
                downloadentityPauseResumeStatusBooleanViewVISIBLEBooleanViewGONE = ((downloadentityPauseResumeStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read downloadentity.pauseResumeStatus ? View.GONE : View.VISIBLE
                downloadentityPauseResumeStatusBooleanViewGONEBooleanViewVISIBLE = ((downloadentityPauseResumeStatus) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            if ((dirtyFlags & 0x9L) != 0) {
                // isRetryDownload true hides open and shows retry; false shows open and hides
                // retry.
                if(downloadentityIsRetryDownload) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }
                // read downloadentity.isRetryDownload ? View.GONE : View.VISIBLE
                downloadentityIsRetryDownloadBooleanViewGONEBooleanViewVISIBLE = ((downloadentityIsRetryDownload) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read downloadentity.isRetryDownload ? View.VISIBLE : View.GONE
                downloadentityIsRetryDownloadBooleanViewVISIBLEBooleanViewGONE = ((downloadentityIsRetryDownload) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if ((dirtyFlags & 0x9L) != 0) {
                // isDownloadFinished true hides cancel and layout 12 and shows remove and layout
                // 9; false does the reverse.
                if(downloadentityIsDownloadFinished) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x4000L;
                }
            }
                // read downloadentity.isDownloadFinished ? View.GONE : View.VISIBLE
                downloadentityIsDownloadFinishedBooleanViewGONEBooleanViewVISIBLE = ((downloadentityIsDownloadFinished) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read downloadentity.isDownloadFinished ? View.VISIBLE : View.GONE
                downloadentityIsDownloadFinishedBooleanViewVISIBLEBooleanViewGONE = ((downloadentityIsDownloadFinished) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners are attached only on a full invalidation, such as the one the constructor
        // triggers. Entity changes alone leave them in place.
        if (((dirtyFlags & 0x8L) != 0)) {
            this.cancel.setOnClickListener(mCallback2);
            this.open.setOnClickListener(mCallback3);
            this.pause.setOnClickListener(mCallback5);
            this.remove.setOnClickListener(mCallback1);
            this.resume.setOnClickListener(mCallback6);
            this.retry.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.cancel.setVisibility(downloadentityIsDownloadFinishedBooleanViewGONEBooleanViewVISIBLE);
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one, which spares views on frequent progress refreshes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downProgress, downloadentityDownloadingSize);
            // Max is set before progress, because ProgressBar clamps progress to the current max.
            // For example, with an old max of 100, a progress of 150 against a new max of 200
            // would be cut to 100 if set first.
            this.downloadProgressBar.setMax(downloadentityProgressBarTototalsize);
            this.downloadProgressBar.setProgress(downloadentityProgressBarProgress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downloadSize, downloadentityTotalSize);
            // Layouts 12 and 9 use opposite mappings of isDownloadFinished, so exactly one of them
            // shows.
            this.mboundView12.setVisibility(downloadentityIsDownloadFinishedBooleanViewGONEBooleanViewVISIBLE);
            this.mboundView9.setVisibility(downloadentityIsDownloadFinishedBooleanViewVISIBLEBooleanViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, downloadentityDownloadname);
            this.open.setVisibility(downloadentityIsRetryDownloadBooleanViewGONEBooleanViewVISIBLE);
            this.pause.setVisibility(downloadentityPauseResumeStatusBooleanViewGONEBooleanViewVISIBLE);
            this.remove.setVisibility(downloadentityIsDownloadFinishedBooleanViewVISIBLEBooleanViewGONE);
            this.resume.setVisibility(downloadentityPauseResumeStatusBooleanViewVISIBLEBooleanViewGONE);
            this.retry.setVisibility(downloadentityIsRetryDownloadBooleanViewVISIBLEBooleanViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.speed, downloadentityDownloadAvgSpeed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, downloadentityDownloadStatus);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewmodel
        com.web.miota.browser.download.repository.DownloadRepository viewmodel = mViewmodel;
        // handlers != null
        boolean handlersJavaLangObjectNull = false;
        // handlers
        com.web.miota.browser.download.handlers.ButtonHandlers handlers = mHandlers;
        // downloadentity
        com.web.miota.browser.download.entity.DownloadUpdateEntity downloadentity = mDownloadentity;
        // downloadentity != null
        boolean downloadentityJavaLangObjectNull = false;



        // Each case acts only when both handlers and entity are non-null, and otherwise ignores
        // the click. The repository is forwarded even when null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewmodel
                viewmodel = mViewmodel;
                // handlers != null
                handlersJavaLangObjectNull = false;
                // handlers
                handlers = mHandlers;
                // downloadentity
                downloadentity = mDownloadentity;
                // downloadentity != null
                downloadentityJavaLangObjectNull = false;

                handlersJavaLangObjectNull = (handlers) != (null);
                downloadentityJavaLangObjectNull = (downloadentity) != (null);


                if ((handlersJavaLangObjectNull) && (downloadentityJavaLangObjectNull)) {


                    // Remove passes the entity's id rather than the entity itself.
                    handlers.removeDownload(viewmodel, downloadentity.getId());
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewmodel
                viewmodel = mViewmodel;
                // handlers != null
                handlersJavaLangObjectNull = false;
                // handlers
                handlers = mHandlers;
                // downloadentity
                downloadentity = mDownloadentity;
                // downloadentity != null
                downloadentityJavaLangObjectNull = false;

                handlersJavaLangObjectNull = (handlers) != (null);
                downloadentityJavaLangObjectNull = (downloadentity) != (null);


                if ((handlersJavaLangObjectNull) && (downloadentityJavaLangObjectNull)) {


                    handlers.cancelDownload(viewmodel, downloadentity.getId());
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewmodel
                viewmodel = mViewmodel;
                // handlers != null
                handlersJavaLangObjectNull = false;
                // handlers
                handlers = mHandlers;
                // downloadentity
                downloadentity = mDownloadentity;
                // downloadentity != null
                downloadentityJavaLangObjectNull = false;

                handlersJavaLangObjectNull = (handlers) != (null);
                downloadentityJavaLangObjectNull = (downloadentity) != (null);


                if ((handlersJavaLangObjectNull) && (downloadentityJavaLangObjectNull)) {


                    // Open is the only action that also receives the clicked view.
                    handlers.openDownloadFolder(callbackArg_0, viewmodel, downloadentity.getId());
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewmodel
                viewmodel = mViewmodel;
                // handlers != null
                handlersJavaLangObjectNull = false;
                // handlers
                handlers = mHandlers;
                // downloadentity
                downloadentity = mDownloadentity;
                // downloadentity != null
                downloadentityJavaLangObjectNull = false;

                handlersJavaLangObjectNull = (handlers) != (null);
                downloadentityJavaLangObjectNull = (downloadentity) != (null);


                if ((handlersJavaLangObjectNull) && (downloadentityJavaLangObjectNull)) {


                    handlers.retryDownload(viewmodel, downloadentity.getId());
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewmodel
                viewmodel = mViewmodel;
                // handlers != null
                handlersJavaLangObjectNull = false;
                // handlers
                handlers = mHandlers;
                // downloadentity
                downloadentity = mDownloadentity;
                // downloadentity != null
                downloadentityJavaLangObjectNull = false;

                handlersJavaLangObjectNull = (handlers) != (null);
                downloadentityJavaLangObjectNull = (downloadentity) != (null);


                if ((handlersJavaLangObjectNull) && (downloadentityJavaLangObjectNull)) {


                    // Pause and resume, in case 6, mirror each other, and pauseResumeStatus
                    // decides which of the two buttons shows.
                    handlers.pauseDownload(viewmodel, downloadentity.getId());
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewmodel
                viewmodel = mViewmodel;
                // handlers != null
                handlersJavaLangObjectNull = false;
                // handlers
                handlers = mHandlers;
                // downloadentity
                downloadentity = mDownloadentity;
                // downloadentity != null
                downloadentityJavaLangObjectNull = false;

                handlersJavaLangObjectNull = (handlers) != (null);
                downloadentityJavaLangObjectNull = (downloadentity) != (null);


                if ((handlersJavaLangObjectNull) && (downloadentityJavaLangObjectNull)) {


                    // Reached from the resume button, which is visible only while
                    // pauseResumeStatus is true.
                    handlers.resumeDownload(viewmodel, downloadentity.getId());
                }
                break;
            }
        }
    }
}
