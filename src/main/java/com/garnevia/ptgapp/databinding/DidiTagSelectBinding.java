/*
 * Binds the didi_tag_select layout, a row of eight radio buttons, to a DidiTagModel so that a tap
 * on any button calls the model's handleEvent with that button. Unlike a plain setter, setTag
 * registers an observer on the model in local field slot 0. A field-0 change reported by the model
 * therefore sets the same dirty bit as replacing the model. executeBindings takes and clears the
 * bits under the lock and, when they are set, gives every button one shared listener pointed at
 * the current model; with no model, every button loses its listener.
 */
package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.garnevia.ptgapp.Didi.DidiTagModel;

public class DidiTagSelectBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views; all nine mapped views are bound.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mboundView0;
    public final RadioButton rbDidiTag01;
    public final RadioButton rbDidiTag02;
    public final RadioButton rbDidiTag03;
    public final RadioButton rbDidiTag04;
    public final RadioButton rbDidiTag05;
    public final RadioButton rbDidiTag06;
    public final RadioButton rbDidiTag07;
    public final RadioButton rbDidiTag08;
    // variables
    private DidiTagModel mTag;
    // listeners
    private OnClickListenerImpl mTagHandleEventAndroidViewViewOnClickListener;

    /**
     * 0x1 comes from setTag or a model field change, 0x2 from invalidateAll; the 0x3 mask covers
     * both.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DidiTagSelectBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field: the slot in which setTag registers the model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rbDidiTag01 = (RadioButton) bindings[2];
        this.rbDidiTag01.setTag(null);
        this.rbDidiTag02 = (RadioButton) bindings[3];
        this.rbDidiTag02.setTag(null);
        this.rbDidiTag03 = (RadioButton) bindings[4];
        this.rbDidiTag03.setTag(null);
        this.rbDidiTag04 = (RadioButton) bindings[5];
        this.rbDidiTag04.setTag(null);
        this.rbDidiTag05 = (RadioButton) bindings[6];
        this.rbDidiTag05.setTag(null);
        this.rbDidiTag06 = (RadioButton) bindings[7];
        this.rbDidiTag06.setTag(null);
        this.rbDidiTag07 = (RadioButton) bindings[8];
        this.rbDidiTag07.setTag(null);
        // rbDidiTag08 sits in slot 1, ahead of the other buttons, which fill slots 2 to 8 in
        // order.
        this.rbDidiTag08 = (RadioButton) bindings[1];
        this.rbDidiTag08.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x2 so the next pass reassigns the listener on all
                // eight buttons.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 7 is taken; other ids return false.
            case 7 :
                setTag((DidiTagModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTag(DidiTagModel Tag) {
        // Replaces the observer in slot 0 with one on the new model before the reference is
        // stored, so changes to an older model stop reaching onFieldChange.
        updateRegistration(0, Tag);
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's own observers that property 7 changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public DidiTagModel getTag() {
        return mTag;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, and it holds the tag model.
        switch (localFieldId) {
            case 0 :
                return onChangeTag((DidiTagModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTag(DidiTagModel Tag, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true; any other field id is ignored, since
            // executeBindings reads only the model reference.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a change during the pass set bits for the
            // next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener tagHandleEventAndroidViewViewOnClickListener = null;
        DidiTagModel tag = mTag;

        // Example: after setTag(t), 0x1 & 0x3 = 0x1, so the single listener is retargeted at t and
        // shared by all eight buttons.
        if ((dirtyFlags & 0x3L) != 0) {
            if (tag != null) {
                // The listener is created lazily once and reused; each pass only changes its
                // target model.
                if (mTagHandleEventAndroidViewViewOnClickListener == null) {
                    mTagHandleEventAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                tagHandleEventAndroidViewViewOnClickListener = mTagHandleEventAndroidViewViewOnClickListener.setValue(tag);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same listener instance serves every button; handleEvent receives the tapped
            // view, which tells the buttons apart.
            this.rbDidiTag01.setOnClickListener(tagHandleEventAndroidViewViewOnClickListener);
            this.rbDidiTag02.setOnClickListener(tagHandleEventAndroidViewViewOnClickListener);
            this.rbDidiTag03.setOnClickListener(tagHandleEventAndroidViewViewOnClickListener);
            this.rbDidiTag04.setOnClickListener(tagHandleEventAndroidViewViewOnClickListener);
            this.rbDidiTag05.setOnClickListener(tagHandleEventAndroidViewViewOnClickListener);
            this.rbDidiTag06.setOnClickListener(tagHandleEventAndroidViewViewOnClickListener);
            this.rbDidiTag07.setOnClickListener(tagHandleEventAndroidViewViewOnClickListener);
            this.rbDidiTag08.setOnClickListener(tagHandleEventAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private DidiTagModel value;
        public OnClickListenerImpl setValue(DidiTagModel value) {
            this.value = value;
            // A null model gives a null listener, which removes click handling from the buttons.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.handleEvent(arg0); 
        }
    }
    public static DidiTagSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DidiTagSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DidiTagSelectBinding>inflate(inflater, com.garnevia.ptgapp.R.layout.didi_tag_select, root, attachToRoot, bindingComponent);
    }
    public static DidiTagSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DidiTagSelectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then binds the root after the tag check.
        return bind(inflater.inflate(com.garnevia.ptgapp.R.layout.didi_tag_select, null, false), bindingComponent);
    }
    public static DidiTagSelectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DidiTagSelectBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's marker tag is accepted; anything else raises
        // RuntimeException.
        if (!"layout/didi_tag_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DidiTagSelectBinding(bindingComponent, view);
    }
}
