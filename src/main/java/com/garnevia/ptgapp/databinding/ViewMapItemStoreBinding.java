/*
 * Wraps the view_map_item_store layout, exposing the name container, the name and three other
 * TextViews, and the Navigaion layout as public fields for callers to fill in. The layout has no
 * variables or observed fields: setVariable accepts nothing, onFieldChange has no cases, and
 * executeBindings only clears the dirty mask. Views are located by the id-to-slot table in the
 * static block, and that numbering fixes the casts in the constructor.
 */
package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevia.ptgapp.R;

public class ViewMapItemStoreBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LinearLayout NameParent;
    @NonNull
    public final LinearLayout Navigaion;
    @NonNull
    public final TextView characteristic;
    @NonNull
    public final TextView guanfang;
    @NonNull
    public final TextView koubei;
    /**
     * Starts with every bit set; the constructor's invalidateAll then sets it to 0x1.
     */
    private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView name;

    public ViewMapItemStoreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six registered ids at 1 to 6. For example, NameParent
        // is slot 1 and Navigaion is slot 6, matching the puts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.NameParent = (LinearLayout) bindings[1];
        this.Navigaion = (LinearLayout) bindings[6];
        this.characteristic = (TextView) bindings[3];
        this.guanfang = (TextView) bindings[4];
        this.koubei = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root had a binding marker tag, and it is cleared once mapped.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only bit this class uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the first executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids belong to this layout, so the answer is always false.
        boolean variableSet = false;
            return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the mask under the lock; no view is updated from it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ViewMapItemStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMapItemStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_map_item_store, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewMapItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMapItemStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.view_map_item_store, null, false), bindingComponent);
    }
    @NonNull
    public static ViewMapItemStoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMapItemStoreBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag does not name this layout.
        if (!"layout/view_map_item_store_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMapItemStoreBinding(bindingComponent, view);
    }
    static {
        sIncludes = null;
        // Registration order here fixes the slot numbers used in the constructor's casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.NameParent, 1);
        sViewsWithIds.put(R.id.name, 2);
            sViewsWithIds.put(R.id.characteristic, 3);
            sViewsWithIds.put(R.id.guanfang, 4);
            sViewsWithIds.put(R.id.koubei, 5);
            sViewsWithIds.put(R.id.Navigaion, 6);
        }
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
