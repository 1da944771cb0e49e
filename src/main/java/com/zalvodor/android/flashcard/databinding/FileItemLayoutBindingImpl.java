/*
 * Concrete binding for a file list row: it pulls the row's views out of the inflated hierarchy
 * once, then keeps them in step with the current FileInfo and routes row clicks to the view model.
 * Setters set a bit in mDirtyFlags and request a rebind; executeBindings later takes and clears
 * those bits under the object lock and rewrites only the views that depend on them. The root's
 * click listener is installed once, on the full invalidation from the constructor, and reads
 * mViewModel and mFileInfo only when a click happens, so later swapping either needs no listener
 * change.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class FileItemLayoutBindingImpl extends FileItemLayoutBinding implements com.zalvodor.android.flashcard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array filled by mapBindings; slots 0 to 3 hold
        // the id-less bound views, so these two take 4 and 5, giving 6 slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zalvodor.android.flashcard.R.id.itemLayout, 4);
        sViewsWithIds.put(com.zalvodor.android.flashcard.R.id.divider1, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public FileItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FileItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.zalvodor.android.flashcard.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit so the first executeBindings fills every view and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, since bit 0x4 alone already drives both the fileInfo
                // work and the listener setup in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 routes to setFileInfo and id 2 to setViewModel; any other id leaves the binding
        // unchanged and returns false.
        if (3 == variableId) {
            setFileInfo((com.zalvodor.android.flashcard.models.FileInfo) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFileInfo(@Nullable com.zalvodor.android.flashcard.models.FileInfo FileInfo) {
        this.mFileInfo = FileInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so outside changes never mark
        // this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvodor.android.flashcard.models.FileInfo FileInfo = mFileInfo;
        java.lang.String FileInfoName = null;
        java.lang.String androidDatabindingFileInfoGetName = null;
        com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel ViewModel = mViewModel;
        boolean isFolder = false;

        // Mask 0x5 means fileInfo changed or a full refresh is pending; with a null FileInfo the
        // name stays null and isFolder stays false, and those values are still pushed to the views
        // below.
        if ((dirtyFlags & 0x5L) != 0) {



                if (FileInfo != null) {
                    // read fileInfo.isFolder()
                    isFolder = FileInfo.isFolder();
                    // read fileInfo.getName()
                    androidDatabindingFileInfoGetName = FileInfo.getName();
                }
                // read fileInfo.getName()
                FileInfoName = androidDatabindingFileInfoGetName;
        }
        // Only the full-refresh bit attaches the listener; for example setFileInfo leaves 0x1, and
        // 0x1 & 0x4 is 0, so the listener is not reassigned.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback5);
        }
        // A viewModel-only change (0x2) matches neither mask, so no view is touched; the new view
        // model is picked up by the click callback instead.
        if ((dirtyFlags & 0x5L) != 0) {

            // Content descriptions are set only when the build SDK level is at least 4; both image
            // views get the file name.
            if (getBuildSdkInt() >= 4) {
                this.mboundView1.setContentDescription(FileInfoName);
                this.mboundView3.setContentDescription(FileInfoName);
            }
            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.fileFolderImage(this.mboundView1, isFolder);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, FileInfoName);
            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.isVisible(this.mboundView3, isFolder);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel ViewModel = mViewModel;
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = false;
        // fileInfo
        com.zalvodor.android.flashcard.models.FileInfo FileInfo = mFileInfo;



        // A click before any view model is set is ignored; a null FileInfo is still passed through
        // to onFileItemSelect.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {




            ViewModel.onFileItemSelect(callbackArg_0, FileInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fileInfo
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
