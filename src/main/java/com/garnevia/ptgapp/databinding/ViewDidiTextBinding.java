/*
 * Wraps the view_didi_text layout around one DidiTagModel. It copies the model's Feature into the
 * EditText, passes the model to the included didi_tag_select binding, and makes the ImageView's
 * click call the model's closeSendTextDialog. setTag and change callbacks from observed objects
 * set bits in mDirtyFlags and schedule a rebind. executeBindings later takes a snapshot of the
 * mask, clears it under the lock, and updates only the views whose bits are set. The flag mapping
 * comment at the end of the class names each bit.
 */
package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garnevia.ptgapp.Didi.DidiTagModel;
import com.garnevia.ptgapp.R;

public class ViewDidiTextBinding extends ViewDataBinding {
    /**
     * Records that layout slot 2 hosts the included didi_tag_select layout as binding slot 4, so
     * mapBindings builds a nested DidiTagSelectBinding there.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have no binding expression to their slots 5, 6 and 7 in the bindings
     * array.
     */
    private static final SparseIntArray sViewsWithIds;

    public final EditText Input;
    public final RelativeLayout ParetView;
    public final LinearLayout RefreshInput;
    public final LinearLayout SendMsg;
    public final DidiTagSelectBinding didiTag;
    public final LinearLayout didiTextBody;
    /**
     * A null model is allowed: the next rebind then passes null text to Input, null to the
     * included binding, and no click listener to the ImageView.
     */
    private DidiTagModel mTag;
    private final LinearLayout mboundView2;
    private final ImageView mboundView3;

    /**
     * Created on first use and reused across rebinds; only the model it targets changes.
     */
    private OnClickListenerImpl mCloseSendTextDialogListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ViewDidiTextBinding(DataBindingComponent bindingComponent, View root) {
        // Two observed local fields: slot 0 for the model and slot 1 for the included binding,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        // Returns the layout's 8 views in the slot order fixed by sIncludes, sViewsWithIds and the
        // views' binding tags, so the casts below depend on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.Input = (EditText) bindings[1];
        // Views with expressions carry a marker tag that mapBindings reads, and it is cleared once
        // they are mapped.
        this.Input.setTag(null);
        this.ParetView = (RelativeLayout) bindings[0];
        this.ParetView.setTag(null);
        this.RefreshInput = (LinearLayout) bindings[6];
        this.SendMsg = (LinearLayout) bindings[7];
        this.didiTag = (DidiTagSelectBinding) bindings[4];
        // Registers the included binding so its changes reach onFieldChange through slot 1.
        setContainedBinding(this.didiTag);;
        this.didiTextBody = (LinearLayout) bindings[5];
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Forces the first full bind by setting flag 3, which both masks in executeBindings (0xd
        // and 0x9) include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone already selects every block in
            // executeBindings.
            mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, since it gets its tag from this one.
        didiTag.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts here as well, because executeBindings also
        // flushes it.
        if (didiTag.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Id 7 is the Tag variable. Any other id returns false, telling the caller this layout
            // has no such variable.
            case 7 :
                setTag((com.garnevia.ptgapp.Didi.DidiTagModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTag(DidiTagModel Tag) {
        // Moves the change listener in slot 0 from the old model to the new one, so the new
        // model's field notifications arrive through onFieldChange.
        updateRegistration(0, Tag);
        this.mTag = Tag;
        synchronized(this) {
            // Flag 0 selects both the text block (mask 0xd) and the listener and nested-tag block
            // (mask 0x9).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public DidiTagModel getTag() {
        return mTag;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTag((com.garnevia.ptgapp.Didi.DidiTagModel) object, fieldId);
            case 1 :
                return onChangeDidiTag((DidiTagSelectBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTag(DidiTagModel Tag, int fieldId) {
        // fieldId 0 means the whole model changed and sets the same bit as setTag. fieldId 3 sets
        // only flag 2, which reaches the text block but not the listener block.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 3: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDidiTag(DidiTagSelectBinding DidiTag, int fieldId) {
        // This records flag 1, which no mask in executeBindings tests. The included binding
        // refreshes its own views through executeBindingsOn.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen together under the lock, so a change arriving mid-bind
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tagFeatureText = null;
        java.lang.String tagFeature = null;
        com.garnevia.ptgapp.Didi.DidiTagModel tag = mTag;
        android.view.View.OnClickListener tagCloseSendTextDialogAndroidViewViewOnClickListener = null;

        boolean tagFeatureEqualsAll = false;

        // 0xd is flags 0, 2 and 3: model replaced, Feature changed, or full invalidate.
        if ((dirtyFlags & 0xdL) != 0) {



                // Example: if Feature matches the literal in the comparison, Input gets empty
                // text. Any other value, including null when there is no model, is passed on as
                // is.
                if (tag != null) {
                    // read tag.Feature
                    tagFeature = tag.getFeature();
                }


                // read tag.Feature == "全部"
                tagFeatureEqualsAll = ("全部").equals(tagFeature);
            // Per the flag mapping, flag 5 marks the case where the comparison holds and flag 4
            // the case where it does not.
            if((dirtyFlags & 0xdL) != 0) {
                if(tagFeatureEqualsAll) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read tag.Feature == "全部" ? "" : tag.Feature
                tagFeatureText = ((tagFeatureEqualsAll) ? ("") : (tagFeature));
        }
        // 0x9 is flags 0 and 3. The listener and the included binding's tag depend only on which
        // model is bound, so a Feature-only change (flag 2) skips this block.
        if ((dirtyFlags & 0x9L) != 0) {

                // With no model the local listener stays null, so the ImageView's listener is
                // cleared below.
                if (tag != null) {
                    // read tag::CloseSendTextDialog
                    tagCloseSendTextDialogAndroidViewViewOnClickListener = (((mCloseSendTextDialogListener == null) ? (mCloseSendTextDialogListener = new OnClickListenerImpl()) : mCloseSendTextDialogListener).setValue(tag));
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.Input, tagFeatureText);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.didiTag.setTag(tag);
            this.mboundView3.setOnClickListener(tagCloseSendTextDialogAndroidViewViewOnClickListener);
        }
        // Flushes the included binding in the same pass, so its views reflect the tag just handed
        // to it.
        executeBindingsOn(didiTag);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model whose closeSendTextDialog runs on click, receiving the clicked view.
         */
        private com.garnevia.ptgapp.Didi.DidiTagModel value;
        public OnClickListenerImpl setValue(com.garnevia.ptgapp.Didi.DidiTagModel value) {
            this.value = value;
            // Returning null for a null model lets the caller treat a missing model as no listener
            // at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.closeSendTextDialog(arg0); 
        }
    }
    /**
     * Overloads without a component use the default DataBindingComponent. The parent-aware inflate
     * goes through DataBindingUtil, while the parentless inflate inflates with no root and then
     * calls bind.
     */
    public static ViewDidiTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewDidiTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_didi_text, root, attachToRoot, bindingComponent);
    }
    public static ViewDidiTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewDidiTextBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_didi_text, null, false), bindingComponent);
    }
    public static ViewDidiTextBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewDidiTextBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root view carrying this layout's tag and throws for any other, so a view
        // from a different layout cannot be wrapped.
        if (!"layout/view_didi_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDidiTextBinding(bindingComponent, view);
    }
    static {
        // Eight slots in all, the same count the constructor passes to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(2, new String[] {"didi_tag_select"}, new int[] {4}, new int[] {R.layout.didi_tag_select});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.didi_text_body, 5);
        sViewsWithIds.put(R.id.RefreshInput, 6);
        sViewsWithIds.put(R.id.SendMsg, 7);
    }
    /* flag mapping
        flag 0 (0x1L): Tag
        flag 1 (0x2L): DidiTag
        flag 2 (0x4L): Tag.Feature
        flag 3 (0x8L): invalidateAll
        flag 4 (0x10L): tag.Feature == "全部" is false
        flag 5 (0x20L): tag.Feature == "全部" is true
    flag mapping end
    */
}
