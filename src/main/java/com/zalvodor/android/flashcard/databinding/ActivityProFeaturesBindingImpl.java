/*
 * Binds activity_pro_features to a ProFeaturesActivityViewModel. setViewModel (or setVariable with
 * id 2) stores the model and asks for a rebind. executeBindings then reads the model's four
 * LiveData values, writes them into the views and registers for their changes. A change in any of
 * them sets its dirty bit in onFieldChange, which schedules another pass. The two purchase buttons
 * report back through _internalCallbackOnClick, and spinner picks go through OnItemSelectedImpl to
 * the model. The dirty flags are read and written only while holding this object's lock.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalvodor.android.flashcard.R;

/**
 * Binding for activity_pro_features. Slot 1 is the pro status, 2 the pro price, 3 the buy-pro
 * button, 4 the ad-free period spinner, 5 its price, 6 the buy-ad-free button, 7 the ad-free
 * date.
 */
public class ActivityProFeaturesBindingImpl extends ActivityProFeaturesBinding implements com.zalvodor.android.flashcard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null: the layout includes no other layouts, and every bound view is found by
        // its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Spinner mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Kept between passes so the same listener object is handed the current model instead of being
     * rebuilt each time.
     */
    private OnItemSelectedImpl mViewModelAdFreeItemSelected;

    public ActivityProFeaturesBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the eight bound views, indices 0 to 7, from the root before the
        // private constructor takes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityProFeaturesBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields: 0 appIsProVersion, 1 unlockProPrice, 2 selectedAdFreePrice, 3 adFreeUntil.
        super(bindingComponent, root, 4);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's lookup tag is cleared once the view is picked up; the root gets its own tag
        // from setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Spinner) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 tell _internalCallbackOnClick which button was pressed.
        mCallback1 = new com.zalvodor.android.flashcard.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.zalvodor.android.flashcard.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 5, the full-pass bit, is set. executeBindings uses it to attach the
                // click listeners, which are otherwise never set again.
                mDirtyFlags = 0x20L;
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
        // Id 2 is the viewModel variable, and setViewModel reports its change under the same id;
        // any other id is refused with false.
        if (2 == variableId) {
            setViewModel((com.zalvodor.android.flashcard.viewmodels.ProFeaturesActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalvodor.android.flashcard.viewmodels.ProFeaturesActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 4 makes the next pass install the spinner adapter and listener for the new
            // model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each watched LiveData sets its own flag; every pass reads all four again.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 3) {
            synchronized(this) {
                    // For example, a change in adFreeUntil, local field 3, sets bit 0x8. These
                    // four bits only make a pass pending, because the text updates run on every
                    // pass anyway.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvodor.android.flashcard.viewmodels.ProFeaturesActivityViewModel viewModel = mViewModel;
        android.arch.lifecycle.LiveData<java.lang.Boolean> viewModelAppIsProVersion = null;
        android.arch.lifecycle.LiveData<java.lang.String> viewModelUnlockProPrice = null;
        android.arch.lifecycle.LiveData<java.lang.String> viewModelSelectedAdFreePrice = null;
        android.arch.lifecycle.LiveData<java.lang.String> viewModelAdFreeUntil = null;
        android.widget.ArrayAdapter<java.lang.String> viewModelAdFreeItemsArrayAdapter = null;
        OnItemSelectedImpl viewModelAdFreeItemSelected = null;

        if (viewModel != null) {
            viewModelAppIsProVersion = viewModel.getAppIsProVersion();
            viewModelUnlockProPrice = viewModel.getUnlockProPrice();
            viewModelSelectedAdFreePrice = viewModel.getSelectedAdFreePrice();
            viewModelAdFreeUntil = viewModel.getAdFreeUntil();
            viewModelAdFreeItemsArrayAdapter = viewModel.getAdFreeItemsArrayAdapter();
            // setValue returns null for a null model, so the spinner then gets no selection
            // listener.
            viewModelAdFreeItemSelected = (((mViewModelAdFreeItemSelected == null) ? (mViewModelAdFreeItemSelected = new OnItemSelectedImpl()) : mViewModelAdFreeItemSelected).setValue(viewModel));
        }
        // Registering a null LiveData on a slot drops any earlier watch there, as happens when the
        // model is cleared.
        updateLiveDataRegistration(0, viewModelAppIsProVersion);
        updateLiveDataRegistration(1, viewModelUnlockProPrice);
        updateLiveDataRegistration(2, viewModelSelectedAdFreePrice);
        updateLiveDataRegistration(3, viewModelAdFreeUntil);

        // safeUnbox turns a missing value into false, so with no model or no value yet the status
        // reads as not active and the buy-pro button stays visible.
        boolean appIsPro = android.databinding.ViewDataBinding.safeUnbox(viewModelAppIsProVersion == null ? null : viewModelAppIsProVersion.getValue());
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1,
                mboundView1.getResources().getString(appIsPro ? R.string.pro_version_active : R.string.pro_version_not_active));
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelUnlockProPrice == null ? null : viewModelUnlockProPrice.getValue());
        com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.isVisible(this.mboundView3, !appIsPro);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelSelectedAdFreePrice == null ? null : viewModelSelectedAdFreePrice.getValue());
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelAdFreeUntil == null ? null : viewModelAdFreeUntil.getValue());
        // 0x30 covers flags 4 and 5: the adapter and listener are set again only on a full pass or
        // for a new model, not on each LiveData change.
        if ((dirtyFlags & 0x30L) != 0) {
            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.spinnerDataAdapter(this.mboundView4, viewModelAdFreeItemsArrayAdapter);
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.mboundView4, viewModelAdFreeItemSelected, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (android.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView6.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    public static class OnItemSelectedImpl implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private com.zalvodor.android.flashcard.viewmodels.ProFeaturesActivityViewModel value;
        public OnItemSelectedImpl setValue(com.zalvodor.android.flashcard.viewmodels.ProFeaturesActivityViewModel value) {
            this.value = value;
            // A null model yields null, which the caller passes on as "no listener".
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
            // The listener is installed only after setValue has stored a non-null model.
            this.value.adFreeItemSelected(arg0, arg1, arg2, arg3);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.zalvodor.android.flashcard.viewmodels.ProFeaturesActivityViewModel viewModel = mViewModel;
        // Clicks that come before any model is set are ignored.
        if (viewModel == null) {
            return;
        }
        // Source 1 is the buy-pro button (mboundView3); every other id, here only 2 from
        // mboundView6, is the ad-free purchase.
        if (sourceId == 1) {
            viewModel.onUnlockProVersionClick(callbackArg_0);
        } else {
            viewModel.onAddFreeClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.appIsProVersion
        flag 1 (0x2L): viewModel.unlockProPrice
        flag 2 (0x4L): viewModel.selectedAdFreePrice
        flag 3 (0x8L): viewModel.adFreeUntil
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
