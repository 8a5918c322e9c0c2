/*
 * Wraps the view_map_item layout, exposing its LinearLayouts and TextViews as public fields so
 * callers set their content directly. The layout declares no variables: setVariable accepts no id,
 * onFieldChange observes nothing, and executeBindings only clears the dirty mask, so a rebind
 * changes no view. Views are found through the id-to-slot table built in the static block.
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

public class ViewMapItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LinearLayout Navigaion;
    @NonNull
    public final LinearLayout SpotItem;
    @NonNull
    public final TextView SpotName;
    @NonNull
    public final TextView detail;
    @NonNull
    public final TextView explain;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to flag 0.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView summary;

    public ViewMapItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 plus the six ids registered in sViewsWithIds at slots 1 to 6.
        // The casts below must follow that numbering.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.Navigaion = (LinearLayout) bindings[6];
        this.SpotItem = (LinearLayout) bindings[1];
        this.SpotName = (TextView) bindings[2];
        this.detail = (TextView) bindings[5];
        this.explain = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root carries a binding marker tag, and it is cleared once mapped.
        this.mboundView0.setTag(null);
        this.summary = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Holds only until the first executeBindings clears the mask, since nothing but
            // invalidateAll sets a bit again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist for this layout, so every id is reported as not set.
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
        // Reads and resets the mask under the same lock that invalidateAll writes it with.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ViewMapItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMapItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_map_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewMapItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMapItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_map_item, null, false), bindingComponent);
    }
    @NonNull
    public static ViewMapItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMapItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag does not name this layout, instead of mapping the wrong
        // views.
        if (!"layout/view_map_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMapItemBinding(bindingComponent, view);
    }
    static {
        // No included layouts, so mapBindings builds no nested bindings.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.SpotItem, 1);
        sViewsWithIds.put(R.id.SpotName, 2);
            sViewsWithIds.put(R.id.summary, 3);
            sViewsWithIds.put(R.id.explain, 4);
            sViewsWithIds.put(R.id.detail, 5);
            sViewsWithIds.put(R.id.Navigaion, 6);
        }
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
