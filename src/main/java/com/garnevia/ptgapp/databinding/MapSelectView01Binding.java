/*
 * Connects the quick category bar layout to a MapFragmentModel by installing click listeners; no
 * text or state is bound to any view. setModel and invalidateAll set a dirty bit and ask for a
 * rebind. executeBindings clears the bits under the lock and, when either bit is set, points the
 * thirteen radio buttons at one MoreSelectClick listener and the select icon at one handleEvent
 * listener. Both listeners are made on first use and then reused, each holding the current model.
 * No field is observed, so a change inside the model starts no pass.
 */
package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.garnevia.ptgapp.MapFragmentModel;
import com.garnevia.ptgapp.R;

/**
 * Binds map_select_view01, the quick category bar over the map: each category and feast button
 * sends its clicks to the model's MoreSelectClick, and the filter icon to its handleEvent, which
 * opens the full panel. Dirty bits: 0x1 model, 0x2 full rebind.
 */
public class MapSelectView01Binding extends ViewDataBinding {

    /**
     * Null because map_select_view01 includes no other layout, so every slot holds a plain view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes. The clickable views take slots 1 to 14 by their binding tags, and the
        // views found by id the slots after them.
        sIncludes = null;
        // Only rg_second_menu is found by id, as slot 15, the last of the 16 slots passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg_second_menu, 15);
    }
    // views
    public final ImageView ivMapSelect;
    /**
     * Root of the layout in slot 0; the binding uses it only to clear its tag.
     */
    private final LinearLayout mboundView0;
    public final RadioButton rbClassify01;
    public final RadioButton rbClassify02;
    public final RadioButton rbClassify03;
    public final RadioButton rbClassify04;
    public final RadioButton rbClassify05;
    public final RadioButton rbYan01;
    public final RadioButton rbYan02;
    public final RadioButton rbYan03;
    public final RadioButton rbYan04;
    public final RadioButton rbYan05;
    public final RadioButton rbYan06;
    public final RadioButton rbYan07;
    public final RadioButton rbYan08;
    /**
     * Found by id and given no listener here.
     */
    public final LinearLayout rgSecondMenu;
    // variables
    private MapFragmentModel mModel;
    // listeners
    private OnClickListenerImpl mModelMoreSelectClickAndroidViewViewOnClickListener;
    /**
     * A separate listener class because it calls handleEvent rather than MoreSelectClick; one
     * instance serves ivMapSelect.
     */
    private OnClickListenerImpl1 mModelHandleEventAndroidViewViewOnClickListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public MapSelectView01Binding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, so this binding registers nothing to observe and
        // onFieldChange has no case to handle.
        super(bindingComponent, root, 0);
        // Returns the 16 views indexed by slot; the casts below follow the layout's slot order,
        // e.g. ivMapSelect from slot 6 sits between rbClassify05 (5) and rbYan01 (7).
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.ivMapSelect = (ImageView) bindings[6];
        // Each tagged view has its binding tag cleared once mapped; rgSecondMenu, found by id,
        // keeps its tag.
        this.ivMapSelect.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rbClassify01 = (RadioButton) bindings[1];
        this.rbClassify01.setTag(null);
        this.rbClassify02 = (RadioButton) bindings[2];
        this.rbClassify02.setTag(null);
        this.rbClassify03 = (RadioButton) bindings[3];
        this.rbClassify03.setTag(null);
        this.rbClassify04 = (RadioButton) bindings[4];
        this.rbClassify04.setTag(null);
        this.rbClassify05 = (RadioButton) bindings[5];
        this.rbClassify05.setTag(null);
        this.rbYan01 = (RadioButton) bindings[7];
        this.rbYan01.setTag(null);
        this.rbYan02 = (RadioButton) bindings[8];
        this.rbYan02.setTag(null);
        this.rbYan03 = (RadioButton) bindings[9];
        this.rbYan03.setTag(null);
        this.rbYan04 = (RadioButton) bindings[10];
        this.rbYan04.setTag(null);
        this.rbYan05 = (RadioButton) bindings[11];
        this.rbYan05.setTag(null);
        this.rbYan06 = (RadioButton) bindings[12];
        this.rbYan06.setTag(null);
        this.rbYan07 = (RadioButton) bindings[13];
        this.rbYan07.setTag(null);
        this.rbYan08 = (RadioButton) bindings[14];
        this.rbYan08.setTag(null);
        this.rgSecondMenu = (LinearLayout) bindings[15];
        setRootTag(root);
        // The first pass is scheduled with only the full-rebind bit, which alone passes the 0x3
        // mask, so the listeners are set even if setModel is never called, to null until a model
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed, so a pending model bit is folded into the full-rebind bit;
                // either one leads to the same work.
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
        // Only id 6, the model, is accepted, the same id setModel notifies; any other id returns
        // false.
        switch(variableId) {
            case 6 :
                setModel((MapFragmentModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(MapFragmentModel Model) {
        // The model is stored but not observed; only another setModel or invalidateAll leads to
        // new listeners.
        this.mModel = Model;
        synchronized(this) {
            // Example: setModel(m) sets 0x1; the next pass finds 0x1 & 0x3 != 0 and points both
            // listeners at m.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock: a setModel during the pass sets 0x1 again and
            // schedules another pass rather than being lost.
            mDirtyFlags = 0;
        }
        MapFragmentModel model = mModel;
        OnClickListenerImpl modelMoreSelectClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 modelHandleEventAndroidViewViewOnClickListener = null;

        // With a null model the listeners stay null and the views' listeners are cleared.
        if (((dirtyFlags & 0x3L) != 0) && (model != null)) {
            // read model::MoreSelectClick
            if (mModelMoreSelectClickAndroidViewViewOnClickListener == null) {
                // Made once per binding; later passes call setValue on the same object, so the
                // views keep the same listener instance.
                mModelMoreSelectClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // setValue stores the model and returns the listener, which is non-null here because
            // the model is non-null.
            modelMoreSelectClickAndroidViewViewOnClickListener = mModelMoreSelectClickAndroidViewViewOnClickListener.setValue(model);
            // read model::handleEvent
            if (mModelHandleEventAndroidViewViewOnClickListener == null) {
                mModelHandleEventAndroidViewViewOnClickListener = new OnClickListenerImpl1();
            }
            modelHandleEventAndroidViewViewOnClickListener = mModelHandleEventAndroidViewViewOnClickListener.setValue(model);
        }
        // Both bits share one mask, so a model change and a full rebind do the same work: all
        // fourteen setOnClickListener calls.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rbClassify01.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbClassify02.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbClassify03.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbClassify04.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbClassify05.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            // The select icon is the only view given the handleEvent listener; the thirteen radio
            // buttons share the MoreSelectClick one.
            this.ivMapSelect.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.rbYan01.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbYan02.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbYan03.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbYan04.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbYan05.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbYan06.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbYan07.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbYan08.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MapFragmentModel value;
        public OnClickListenerImpl setValue(MapFragmentModel value) {
            this.value = value;
            // A null model gives a null result, which the caller passes to setOnClickListener to
            // clear a view's listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to MoreSelectClick on the model stored by the last setValue.
            this.value.MoreSelectClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private MapFragmentModel value;
        public OnClickListenerImpl1 setValue(MapFragmentModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to handleEvent on the model stored by the last setValue.
            this.value.handleEvent(arg0);
        }
    }

    public static MapSelectView01Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MapSelectView01Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates by layout id through DataBindingUtil, which creates this binding class for that
        // layout.
        return DataBindingUtil.<MapSelectView01Binding>inflate(inflater, R.layout.map_select_view01, root, attachToRoot, bindingComponent);
    }
    public static MapSelectView01Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MapSelectView01Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent and no attaching; the new root goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.map_select_view01, null, false), bindingComponent);
    }
    public static MapSelectView01Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MapSelectView01Binding bind(View view, DataBindingComponent bindingComponent) {
        // The root of map_select_view01 carries this tag after inflation; a view from any other
        // layout throws.
        if (!"layout/map_select_view01_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MapSelectView01Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
