/*
 * Binds the bottom_bar layout to a MainActivityModel, turning taps on its four clickable views
 * into calls on the model. Construction maps five views, clears their marker tags and marks the
 * binding dirty; setModel raises bit 0x1 and requests a rebind. executeBindings takes and clears
 * the dirty bits under the lock. When the model bit or the full-invalidate bit is set, it points
 * three reusable listeners at the model and assigns them, with DiDi and DiDiTalk sharing the
 * DiDiClick listener. No model fields are observed, so only setModel or invalidateAll trigger a
 * refresh.
 */
package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garnevia.ptgapp.MainActivityModel;

public class BottomBarBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so every mapped view carries a
        // binding expression.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final LinearLayout Center;
    public final RelativeLayout DiDi;
    public final LinearLayout DiDiTalk;
    public final LinearLayout MainPager;
    private final RelativeLayout mboundView0;
    // variables
    private MainActivityModel mModel;
    // listeners
    private OnClickListenerImpl mModelCenterClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mModelDiDiClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mModelMainPagerClickAndroidViewViewOnClickListener;

    /**
     * 0x1 is set by setModel and 0x2 by invalidateAll; both fall under the 0x3 mask in
     * executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BottomBarBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Five slots: the root in 0, MainPager in 1, Center in 2, DiDi in 3 and DiDiTalk in 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.Center = (LinearLayout) bindings[2];
        this.Center.setTag(null);
        this.DiDi = (RelativeLayout) bindings[3];
        this.DiDi.setTag(null);
        this.DiDiTalk = (LinearLayout) bindings[4];
        this.DiDiTalk.setTag(null);
        this.MainPager = (LinearLayout) bindings[1];
        this.MainPager.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2, which the 0x3 mask still catches, so the next pass
                // reassigns every listener.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false and leaves the model
        // unchanged.
        switch (variableId) {
            case 6 :
                setModel((MainActivityModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setModel(MainActivityModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings rebuild the listeners for the new model, null
            // included.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public MainActivityModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No model fields are observed, so property changes inside the model never trigger a
        // rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setModel during the pass sets bits for
            // the next one rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener modelCenterClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener modelDiDiClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener modelMainPagerClickAndroidViewViewOnClickListener = null;
        MainActivityModel model = mModel;

        // Example: after setModel(m), the pass sees 0x1 & 0x3 = 0x1, so each listener is
        // retargeted at m; with a null model all three stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                // Each listener instance is created once and reused across passes; only its target
                // model changes.
                if (mModelCenterClickAndroidViewViewOnClickListener == null) {
                    mModelCenterClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                modelCenterClickAndroidViewViewOnClickListener = mModelCenterClickAndroidViewViewOnClickListener.setValue(model);
                if (mModelDiDiClickAndroidViewViewOnClickListener == null) {
                    mModelDiDiClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                modelDiDiClickAndroidViewViewOnClickListener = mModelDiDiClickAndroidViewViewOnClickListener.setValue(model);
                if (mModelMainPagerClickAndroidViewViewOnClickListener == null) {
                    mModelMainPagerClickAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                }
                modelMainPagerClickAndroidViewViewOnClickListener = mModelMainPagerClickAndroidViewViewOnClickListener.setValue(model);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.Center.setOnClickListener(modelCenterClickAndroidViewViewOnClickListener);
            this.DiDi.setOnClickListener(modelDiDiClickAndroidViewViewOnClickListener);
            // DiDiTalk reuses the DiDiClick listener, so a tap on either view calls the same model
            // method.
            this.DiDiTalk.setOnClickListener(modelDiDiClickAndroidViewViewOnClickListener);
            this.MainPager.setOnClickListener(modelMainPagerClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MainActivityModel value;
        public OnClickListenerImpl setValue(MainActivityModel value) {
            this.value = value;
            // A null model yields a null listener, which removes click handling from the view.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.CenterClick(arg0); 
        }
    }
    /**
     * Same pattern as above, dispatching taps to DiDiClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private MainActivityModel value;
        public OnClickListenerImpl1 setValue(MainActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.DiDiClick(arg0); 
        }
    }
    /**
     * Same pattern again, dispatching taps to MainPagerClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private MainActivityModel value;
        public OnClickListenerImpl2 setValue(MainActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.MainPagerClick(arg0); 
        }
    }
    public static BottomBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static BottomBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<BottomBarBinding>inflate(inflater, com.garnevia.ptgapp.R.layout.bottom_bar, root, attachToRoot, bindingComponent);
    }
    public static BottomBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static BottomBarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then binds after the tag check.
        return bind(inflater.inflate(com.garnevia.ptgapp.R.layout.bottom_bar, null, false), bindingComponent);
    }
    public static BottomBarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static BottomBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, so a binding is never built over
        // a different layout.
        if (!"layout/bottom_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BottomBarBinding(bindingComponent, view);
    }
}
