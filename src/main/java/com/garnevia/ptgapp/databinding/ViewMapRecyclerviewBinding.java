package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevia.ptgapp.R;

/**
 * Binds view_map_recyclerview, the recommended-route panel of the map. No variables.
 */
public class ViewMapRecyclerviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes. The views found by id take slots 1 to 3; the root is slot 0.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.RouteNum, 1);
        sViewsWithIds.put(R.id.ClosePop, 2);
        sViewsWithIds.put(R.id.recycler, 3);
    }
    // views
    public final TextView ClosePop;
    public final TextView RouteNum;
    private final LinearLayout mboundView0;
    public final RecyclerView recycler;

    private long mDirtyFlags = -1L;

    public ViewMapRecyclerviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ClosePop = (TextView) bindings[2];
        this.RouteNum = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root carries a tag, which is cleared once it is mapped.
        this.mboundView0.setTag(null);
        this.recycler = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // No view takes a bound value; a pass only clears the flags.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ViewMapRecyclerviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewMapRecyclerviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewMapRecyclerviewBinding>inflate(inflater, R.layout.view_map_recyclerview, root, attachToRoot, bindingComponent);
    }
    public static ViewMapRecyclerviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewMapRecyclerviewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_map_recyclerview, null, false), bindingComponent);
    }
    public static ViewMapRecyclerviewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewMapRecyclerviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from view_map_recyclerview carries this tag; any other view throws here.
        if (!"layout/view_map_recyclerview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMapRecyclerviewBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
