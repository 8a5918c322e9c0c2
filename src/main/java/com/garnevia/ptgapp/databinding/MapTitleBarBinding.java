/*
 * Binds the map_title_bar layout to a MapFragmentModel, so that a click on the back image is
 * passed to the model's handleEvent. The static inflate and bind methods build an instance. Its
 * constructor finds the four views, then calls invalidateAll. setModel sets a dirty bit and asks
 * for a rebind. executeBindings later reads and clears the bits under the instance lock, then
 * installs or removes the click listener. One OnClickListenerImpl is kept and pointed at each new
 * model rather than being created on each pass.
 */
package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnevia.ptgapp.MapFragmentModel;
import com.garnevia.ptgapp.R;

public class MapTitleBarBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings only collects views that belong directly to this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the search container and the keyword field are found by id. Slots 0 and 1 are
        // located through the tags the layout gives them, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.Map_Serach, 2);
        sViewsWithIds.put(R.id.tv_search_keyword, 3);
    }
    // views
    public final ImageView MapBack;
    public final LinearLayout MapSerach;
    private final LinearLayout mboundView0;
    public final EditText tvSearchKeyword;
    // variables
    private MapFragmentModel mModel;
    private OnClickListenerImpl mModelHandleEventAndroidViewViewOnClickListener;
    /**
     * All bits set, so a new instance reports pending bindings until its first executeBindings
     * pass.
     */
    private long mDirtyFlags = -1L;

    public MapTitleBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root, the back image, the search container and the keyword field.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.MapBack = (ImageView) bindings[1];
        // Clears the tag that mapBindings used to find this view, leaving the tag free.
        this.MapBack.setTag(null);
        this.MapSerach = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSearchKeyword = (EditText) bindings[3];
        // Stores this binding on the root so DataBindingUtil can retrieve it from the view later.
        setRootTag(root);
        // Forces a first pass. With no model yet, that pass leaves MapBack with no click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the "null" flag that forces a full rebind. executeBindings tests mask
                // 0x3, so this bit alone is enough.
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
            // Id 6 is the one setModel reports through notifyPropertyChanged. Any other id returns
            // false, meaning the variable is not used by this layout.
            case 6 :
                setModel((MapFragmentModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(MapFragmentModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR-ing in the bit keeps any other pending bits set until executeBindings clears them
            // all at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public MapFragmentModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (the constructor passes 0 registrations), so only setModel
        // and invalidateAll can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under the lock means a setModel that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MapFragmentModel model = mModel;
        OnClickListenerImpl modelHandleEventAndroidViewViewOnClickListener = null;

        // Example: after setModel(m) the flags are 0x1, and 0x1 & 0x3 is non-zero, so the cached
        // listener is pointed at m.
        if (((dirtyFlags & 0x3L) != 0) && (model != null)) {
            // read model::handleEvent(android.view.View)
            if (mModelHandleEventAndroidViewViewOnClickListener == null) {
                mModelHandleEventAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            modelHandleEventAndroidViewViewOnClickListener = mModelHandleEventAndroidViewViewOnClickListener.setValue(model);
        }
        // When the model is null the local listener stays null, so this call removes any earlier
        // listener from MapBack.
        if ((dirtyFlags & 0x3L) != 0) {
            this.MapBack.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MapFragmentModel value;
        /**
         * Returns null for a null model so the caller installs no listener. As a result, a
         * listener set by executeBindings never calls onClick with a null value.
         */
        public OnClickListenerImpl setValue(MapFragmentModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.handleEvent(arg0); 
        }
    }
	
    public static MapTitleBarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MapTitleBarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MapTitleBarBinding>inflate(inflater, com.garnevia.ptgapp.R.layout.map_title_bar, root, attachToRoot, bindingComponent);
    }
    public static MapTitleBarBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MapTitleBarBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(com.garnevia.ptgapp.R.layout.map_title_bar, null, false), bindingComponent);
    }
    public static MapTitleBarBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MapTitleBarBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The layout's root carries the tag "layout/map_title_bar_0". A view from any other
        // layout, or one with no tag, is rejected.
        if (!"layout/map_title_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MapTitleBarBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
