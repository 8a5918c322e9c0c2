/*
 * Wraps the view_map_item_just_nav layout, whose only mapped view is its root LinearLayout. No
 * view ids are registered and there are no variables or observed fields. executeBindings only
 * resets the dirty mask, so the class mainly offers the inflate and bind entry points, with the
 * root available through getRoot.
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

import com.garnevia.ptgapp.R;

public class ViewMapItemJustNavBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    @NonNull
    private final LinearLayout mboundView0;

    public ViewMapItemJustNavBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One slot, for the root alone, because both lookup tables are null.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's binding marker tag after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a first pass, which only clears flag 0.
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
            // Once executeBindings has run, this stays false until invalidateAll is called again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id returns false.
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
        // The snapshot and reset happen under the lock shared with invalidateAll, though no view
        // depends on the value.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ViewMapItemJustNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMapItemJustNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_map_item_just_nav, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewMapItemJustNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMapItemJustNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.view_map_item_just_nav, null, false), bindingComponent);
    }
    @NonNull
    public static ViewMapItemJustNavBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMapItemJustNavBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view's tag names this layout.
        if (!"layout/view_map_item_just_nav_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMapItemJustNavBinding(bindingComponent, view);
    }
    static {
        // Both null: the layout has no includes and no views looked up by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
