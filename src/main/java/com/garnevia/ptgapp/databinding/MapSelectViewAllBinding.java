/*
 * Connects the views of the map_select_view_all layout to a MapFragmentModel, whose methods
 * receive their clicks. setModel or invalidateAll sets a dirty bit and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock, and sets the click listeners on
 * the close icon and on the thirteen radio buttons. Two listener objects are created once and
 * pointed at the current model on each pass. The bind and inflate factories build a binding only
 * over a root view whose tag marks it as this layout.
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
import android.widget.RadioButton;

import com.garnevia.ptgapp.MapFragmentModel;
import com.garnevia.ptgapp.R;

/**
 * Binds map_select_view_all, the full filter panel of the map: each option sends its clicks to the
 * model's MoreSelectClick, and the close icon to its handleEvent. The commit button gets its
 * listener from the model's code. Dirty bits: 0x1 model, 0x2 full rebind.
 */
public class MapSelectViewAllBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes. The clickable views take slots 1 to 14 by their binding tags, and the
        // views found by id the slots after them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // btn_all_commit goes to slot 15, after the fourteen tagged slots 0 to 14, so the bindings
        // array passed to mapBindings must have 16 slots.
        sViewsWithIds.put(R.id.btn_all_commit, 15);
    }
    // views
    public final Button btnAllCommit;
    public final ImageView ivMapSelectClose;
    /**
     * The root layout sits at slot 0 and is kept only so its binding tag can be cleared.
     */
    private final LinearLayout mboundView0;
    public final RadioButton rbAllNear01;
    public final RadioButton rbAllNear02;
    public final RadioButton rbAllNear03;
    public final RadioButton rbAllNear04;
    public final RadioButton rbAllNear05;
    public final RadioButton rbAllNear06;
    public final RadioButton rbAllNear07;
    public final RadioButton rbAllSpecail01;
    public final RadioButton rbAllSpecail02;
    public final RadioButton rbAllSpecail03;
    public final RadioButton rbAllSpecail04;
    public final RadioButton rbAllSpecail05;
    public final RadioButton rbAllSpecail06;
    // variables
    private MapFragmentModel mModel;
    // listeners
    private OnClickListenerImpl mModelHandleEventAndroidViewViewOnClickListener;
    /**
     * Both listeners are created the first time a model is bound and reused after that; setValue
     * points them at the current model.
     */
    private OnClickListenerImpl1 mModelMoreSelectClickAndroidViewViewOnClickListener;

    /**
     * Starting at -1 sets every bit, so a pass counts as pending even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public MapSelectViewAllBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree and fills the 16 slots: views with binding tags by their
        // tag number, and btn_all_commit by its id.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btnAllCommit = (Button) bindings[15];
        this.ivMapSelectClose = (ImageView) bindings[1];
        // Each tagged view has its binding tag cleared once it is mapped; btnAllCommit, found by
        // id, is left as it is.
        this.ivMapSelectClose.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rbAllNear01 = (RadioButton) bindings[2];
        this.rbAllNear01.setTag(null);
        this.rbAllNear02 = (RadioButton) bindings[3];
        this.rbAllNear02.setTag(null);
        this.rbAllNear03 = (RadioButton) bindings[4];
        this.rbAllNear03.setTag(null);
        this.rbAllNear04 = (RadioButton) bindings[5];
        this.rbAllNear04.setTag(null);
        this.rbAllNear05 = (RadioButton) bindings[6];
        this.rbAllNear05.setTag(null);
        this.rbAllNear06 = (RadioButton) bindings[7];
        this.rbAllNear06.setTag(null);
        this.rbAllNear07 = (RadioButton) bindings[8];
        this.rbAllNear07.setTag(null);
        this.rbAllSpecail01 = (RadioButton) bindings[9];
        this.rbAllSpecail01.setTag(null);
        this.rbAllSpecail02 = (RadioButton) bindings[10];
        this.rbAllSpecail02.setTag(null);
        this.rbAllSpecail03 = (RadioButton) bindings[11];
        this.rbAllSpecail03.setTag(null);
        this.rbAllSpecail04 = (RadioButton) bindings[12];
        this.rbAllSpecail04.setTag(null);
        this.rbAllSpecail05 = (RadioButton) bindings[13];
        this.rbAllSpecail05.setTag(null);
        this.rbAllSpecail06 = (RadioButton) bindings[14];
        this.rbAllSpecail06.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // The first pass runs with no model, so every listener starts out null until setModel is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This plain assignment replaces the initial -1 with 0x2 and also absorbs a
                // pending 0x1, since executeBindings tests the two bits together.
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
            // Id 6 is the model variable; any other id returns false, telling the caller the
            // variable was not taken.
            case 6 :
                setModel((MapFragmentModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(MapFragmentModel Model) {
        // Setting the same model again still marks the binding dirty and schedules a full pass.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 6, the model, has changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public MapFragmentModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero local observable fields, so no field change can cause a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setModel during the pass
            // sets a bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once so the whole pass uses the same instance.
        MapFragmentModel model = mModel;
        OnClickListenerImpl modelHandleEventAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 modelMoreSelectClickAndroidViewViewOnClickListener = null;

        // With a null model the listeners stay null and the views' listeners are cleared.
        if (((dirtyFlags & 0x3L) != 0) && (model != null)) {
            // read model::handleEvent
            if (mModelHandleEventAndroidViewViewOnClickListener == null) {
                mModelHandleEventAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // setValue returns the listener itself for a non-null model, and the guard above rules
            // out null, so this is always the cached listener.
            modelHandleEventAndroidViewViewOnClickListener = mModelHandleEventAndroidViewViewOnClickListener.setValue(model);
            // read model::MoreSelectClick
            if (mModelMoreSelectClickAndroidViewViewOnClickListener == null) {
                mModelMoreSelectClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
            }
            modelMoreSelectClickAndroidViewViewOnClickListener = mModelMoreSelectClickAndroidViewViewOnClickListener.setValue(model);
        }
        // After construction the flags only ever hold 0, 0x1, 0x2 or 0x3, so any pending pass
        // reaches this branch. For example, setModel(null) leaves both listeners null and removes
        // every click listener.
        if ((dirtyFlags & 0x3L) != 0) {
            // The close icon goes to handleEvent. All thirteen radio buttons share the one
            // MoreSelectClick listener, so the model can tell them apart only by the View it
            // receives.
            this.ivMapSelectClose.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.rbAllNear01.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllNear02.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllNear03.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllNear04.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllNear05.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllNear06.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllNear07.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllSpecail01.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllSpecail02.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllSpecail03.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllSpecail04.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllSpecail05.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.rbAllSpecail06.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MapFragmentModel value;
        public OnClickListenerImpl setValue(MapFragmentModel value) {
            this.value = value;
            // A null result lets the caller leave a view with no listener at all, rather than one
            // that points at no model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // This listener is attached only after setValue returned it for a non-null model, so
            // value is set whenever a click arrives.
            this.value.handleEvent(arg0);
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
            this.value.MoreSelectClick(arg0);
        }
    }

    public static MapSelectViewAllBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component; the four-argument overload passes a given component
        // on.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MapSelectViewAllBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MapSelectViewAllBinding>inflate(inflater, R.layout.map_select_view_all, root, attachToRoot, bindingComponent);
    }
    public static MapSelectViewAllBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MapSelectViewAllBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, so the caller must attach the returned root
        // itself.
        return bind(inflater.inflate(R.layout.map_select_view_all, null, false), bindingComponent);
    }
    public static MapSelectViewAllBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MapSelectViewAllBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from map_select_view_all carries this tag; any other view, or one
        // with a null tag, throws here.
        if (!"layout/map_select_view_all_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MapSelectViewAllBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
