/*
 * Connects the activity_person views to a PersonalActivityModel: the header, nickname and password
 * rows and the exit button all send taps to the model's handleEvent, with the tapped view as the
 * argument. setModel records the model, marks bit 0x1 and schedules a pass. executeBindings
 * snapshots and clears the bits under the lock, then sets one shared listener on the four views,
 * or null when no model is set. There are no includes and no observed fields.
 */
package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevia.ptgapp.Login.Model.PersonalActivityModel;
import com.garnevia.ptgapp.R;

/**
 * Binds the activity_person layout: the header, nickname, password and exit rows send their clicks
 * to the model's handleEvent. Dirty bits: 0x1 model, 0x2 full rebind.
 */
public class ActivityPersonBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes. The clickable views take slots 1 to 4 by their binding tags, and the
        // views found by id the slots after them.
        sIncludes = null;
        // The header image and nickname text are only found by id; nothing here binds values to
        // them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_change_header, 5);
        sViewsWithIds.put(R.id.tv_change_nickname, 6);
    }
    // views
    public final Button btnExit;
    public final ImageView ivChangeHeader;
    public final RelativeLayout llChangeHeader;
    public final RelativeLayout llChangeNickname;
    public final RelativeLayout llChangePwd;
    private final LinearLayout mboundView0;
    public final TextView tvChangeNickname;
    // variables
    private PersonalActivityModel mModel;
    // listeners
    private OnClickListenerImpl mModelHandleEventAndroidViewViewOnClickListener;

    /**
     * Starts as all ones; the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityPersonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root in 0, the four clickable views in 1 to 4, and the id views in 5
        // and 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnExit = (Button) bindings[4];
        // Binding tags are cleared once read, which frees getTag on these views.
        this.btnExit.setTag(null);
        this.ivChangeHeader = (ImageView) bindings[5];
        this.llChangeHeader = (RelativeLayout) bindings[1];
        this.llChangeHeader.setTag(null);
        this.llChangeNickname = (RelativeLayout) bindings[2];
        this.llChangeNickname.setTag(null);
        this.llChangePwd = (RelativeLayout) bindings[3];
        this.llChangePwd.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvChangeNickname = (TextView) bindings[6];
        // Keeps this binding on the root for DataBindingUtil.getBinding lookups.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x2 alone already makes executeBindings reinstall the
                // listeners.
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
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only id 6, the one setModel announces, is accepted; the false result for any other
            // id marks the variable as foreign.
            case 6 :
                setModel((PersonalActivityModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(PersonalActivityModel Model) {
        // Null is accepted, and it leads to all four views losing their click listener on the next
        // pass.
        this.mModel = Model;
        synchronized(this) {
            // OR keeps earlier bits, so a model set before the first pass joins the 0x2 rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public PersonalActivityModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (0 fields are passed to super), so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the same lock that setModel uses keeps a model set mid-pass for the
            // next pass.
            mDirtyFlags = 0;
        }
        PersonalActivityModel model = mModel;
        OnClickListenerImpl modelHandleEventAndroidViewViewOnClickListener = null;

        // With a null model the listeners stay null and the views' listeners are cleared.
        if (((dirtyFlags & 0x3L) != 0) && (model != null)) {
            // read model::handleEvent
            if (mModelHandleEventAndroidViewViewOnClickListener == null) {
                mModelHandleEventAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // One listener object serves every model over the binding's life; setValue swaps its
            // target.
            modelHandleEventAndroidViewViewOnClickListener = mModelHandleEventAndroidViewViewOnClickListener.setValue(model);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: with a model set, tapping the password row calls handleEvent(llChangePwd);
            // after setModel(null) and a pass, the same tap does nothing.
            this.llChangeHeader.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.llChangeNickname.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.llChangePwd.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.btnExit.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PersonalActivityModel value;
        public OnClickListenerImpl setValue(PersonalActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands over the tapped view, the only clue to which row was hit.
            this.value.handleEvent(arg0);
        }
    }

    public static ActivityPersonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPersonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityPersonBinding>inflate(inflater, R.layout.activity_person, root, attachToRoot, bindingComponent);
    }
    public static ActivityPersonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPersonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the root's XML layout parameters are not applied.
        return bind(inflater.inflate(R.layout.activity_person, null, false), bindingComponent);
    }
    public static ActivityPersonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPersonBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for views of another layout, and for a root bound before, whose tag the
        // constructor cleared.
        if (!"layout/activity_person_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
