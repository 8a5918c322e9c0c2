/*
 * Binds the activity_waitformsg layout to a WaitForMsgActivityModel. Construction maps the
 * inflated view tree into eleven slots, keeps typed references to the named views and to the
 * included view_waitformsg2 binding, then marks everything dirty. Setting the model raises a dirty
 * bit and requests a rebind. executeBindings later reads and clears the bits under the lock,
 * passes the model to the included binding, and routes clicks on lookSeller to the model's
 * lookSeller method. The included binding's pending work is folded into hasPendingBindings,
 * invalidateAll and executeBindings, so both bindings are refreshed together.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevia.ptgapp.Bean.ItemInfo;
import com.garnevia.ptgapp.Didi.WaitForMsgActivityModel;
import com.garnevia.ptgapp.View.MoireView;

public class ActivityWaitformsgBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots match the mapBindings call in the constructor; the view in slot 1 includes
        // view_waitformsg2, and that layout's binding is stored in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"view_waitformsg2"},
            new int[] {3},
            new int[] {com.garnevia.ptgapp.R.layout.view_waitformsg2});
        // Views that carry only an id, with no binding expression, are found by id and placed in
        // slots 4 through 10 as paired below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.AllContentParent, 4);
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.WaitingImage, 5);
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.Moire, 6);
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.WaitTime, 7);
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.Text1, 8);
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.impatient, 9);
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.Cancel, 10);
    }
    // views
    public final LinearLayout AllContentParent;
    /**
     * Binding for the included view_waitformsg2 layout; it receives the same model and is rebound
     * at the end of this binding's executeBindings.
     */
    public final ViewWaitformsg2Binding AllContentParent2;
    public final TextView Cancel;
    public final MoireView Moire;
    public final TextView Text1;
    public final TextView WaitTime;
    public final RelativeLayout WaitingImage;
    public final LinearLayout impatient;
    public final Button lookSeller;
    private final RelativeLayout mboundView0;
    private final RelativeLayout mboundView1;
    // variables
    private ItemInfo mItemInfo;
    /**
     * Read by executeBindings; a null model gives a null click listener and a null model on the
     * included binding.
     */
    private WaitForMsgActivityModel mModel;
    // listeners
    private OnClickListenerImpl mModelLookSellerAndroidViewViewOnClickListener;

    /**
     * Bit 0x1 is set when the included binding reports field 0, 0x4 by setModel and 0x8 by
     * invalidateAll. Starting at all ones keeps a rebind pending until the constructor's
     * invalidateAll narrows the value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityWaitformsgBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument reserves one observed local field, which onFieldChange handles as id
        // 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.AllContentParent = (LinearLayout) bindings[4];
        this.AllContentParent2 = (ViewWaitformsg2Binding) bindings[3];
        // Marks the included binding as contained by this one.
        setContainedBinding(this.AllContentParent2);
        this.Cancel = (TextView) bindings[10];
        this.Moire = (MoireView) bindings[6];
        this.Text1 = (TextView) bindings[8];
        this.WaitTime = (TextView) bindings[7];
        this.WaitingImage = (RelativeLayout) bindings[5];
        this.impatient = (LinearLayout) bindings[9];
        this.lookSeller = (Button) bindings[2];
        // Tags on bound views only served to locate them during mapBindings, so they are cleared
        // once the views are held in fields.
        this.lookSeller.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, dropping other pending bits; 0x8 alone is enough
                // because executeBindings tests the 0xc mask.
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, because executeBindings ends by running its
        // bindings.
        AllContentParent2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts even when this binding's own flags are
        // clear.
        if (AllContentParent2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell this layout did not take the variable.
        switch (variableId) {
            case 4 :
                setItemInfo((ItemInfo) variable);
                break;
            case 6 :
                setModel((WaitForMsgActivityModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItemInfo(ItemInfo ItemInfo) {
        this.mItemInfo = ItemInfo;
    }
    public ItemInfo getItemInfo() {
        return mItemInfo;
    }

    public void setModel(WaitForMsgActivityModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 falls inside the 0xc mask, so the next pass re-applies the model and the
            // click listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        // Schedules executeBindings rather than running it now.
        super.requestRebind();
    }
    public WaitForMsgActivityModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAllContentParent2((ViewWaitformsg2Binding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 raises bit 0x1 and reports a change. Because 0x1 lies outside the 0xc mask,
     * the pass it triggers only reruns the included binding.
     */
    private boolean onChangeAllContentParent2(ViewWaitformsg2Binding AllContentParent2, int fieldId) {
        switch (fieldId) {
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
            // Flags are copied and cleared under the lock, so a setModel that arrives mid-pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WaitForMsgActivityModel model = mModel;
        android.view.View.OnClickListener modelLookSellerAndroidViewViewOnClickListener = null;

        // Example: after setModel, dirtyFlags is 0x4 and 0x4 & 0xc is nonzero, so the listener is
        // refreshed. After only a child change, 0x1 & 0xc is 0 and this block is skipped.
        if ((dirtyFlags & 0xcL) != 0) {
            if (model != null) {
                // One listener instance is created lazily and reused, retargeted at the current
                // model on each pass.
                if (mModelLookSellerAndroidViewViewOnClickListener == null) {
                    mModelLookSellerAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                modelLookSellerAndroidViewViewOnClickListener = mModelLookSellerAndroidViewViewOnClickListener.setValue(model);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.AllContentParent2.setModel(model);
            // With a null model the listener stays null, which clears any earlier click handler on
            // lookSeller.
            this.lookSeller.setOnClickListener(modelLookSellerAndroidViewViewOnClickListener);
        }
        // Runs the included binding's pending bindings after it has received the model.
        executeBindingsOn(AllContentParent2);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private WaitForMsgActivityModel value;
        public OnClickListenerImpl setValue(WaitForMsgActivityModel value) {
            this.value = value;
            // Returns null for a null model, so the view gets no listener instead of one with no
            // target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.lookSeller(arg0); 
        }
    }
    public static ActivityWaitformsgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWaitformsgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaches it to root, and creates the
        // binding from it.
        return DataBindingUtil.<ActivityWaitformsgBinding>inflate(inflater, com.garnevia.ptgapp.R.layout.activity_waitformsg, root, attachToRoot, bindingComponent);
    }
    public static ActivityWaitformsgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWaitformsgBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then validates and binds the resulting root.
        return bind(inflater.inflate(com.garnevia.ptgapp.R.layout.activity_waitformsg, null, false), bindingComponent);
    }
    public static ActivityWaitformsgBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWaitformsgBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag; any other view, or a missing tag, raises
        // RuntimeException.
        if (!"layout/activity_waitformsg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWaitformsgBinding(bindingComponent, view);
    }
}
