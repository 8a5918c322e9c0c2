/*
 * Connects activity_main to a MainActivityModel by handing the model to the bottom_bar include's
 * binding; this class sets no listeners or values on views of its own. The remaining views are
 * only exposed as public fields. Bit 0x2 marks the model, 0x4 a full rebind, and 0x1 a change
 * reported by the include as observed field 0. executeBindings passes the model on when 0x2 or 0x4
 * is set, and it always runs the include's pending bindings.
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
import android.widget.RelativeLayout;

import com.garnevia.ptgapp.MainActivityModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.View.CustomViewPager;

/**
 * Binds activity_main: the page pager, the loading animation and the bottom_bar include, which
 * gets the model so that its buttons reach MainActivityModel. Dirty bits: 0x1 views include,
 * 0x2 model, 0x4 full rebind.
 */
public class ActivityMainBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 6 slots: the bottom_bar include sits in slot 1 under the root in slot 0, and the views
        // found by id take slots 2 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"bottom_bar"},
            new int[] {1},
            new int[] {R.layout.bottom_bar});
        // These ids have no binding expression; each view is only read into its public field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.AllContentParent, 2);
        sViewsWithIds.put(R.id.main_viewpager, 3);
        sViewsWithIds.put(R.id.ll_dialog, 4);
        sViewsWithIds.put(R.id.ImaForAmimation, 5);
    }
    // views
    public final LinearLayout AllContentParent;
    public final ImageView ImaForAmimation;
    public final LinearLayout llDialog;
    public final CustomViewPager mainViewpager;
    private final RelativeLayout mboundView0;
    public final BottomBarBinding views;
    // variables
    private MainActivityModel mModel;

    /**
     * Every bit is set until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field, id 0: the included bottom bar.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.AllContentParent = (LinearLayout) bindings[2];
        this.ImaForAmimation = (ImageView) bindings[5];
        this.llDialog = (LinearLayout) bindings[4];
        this.mainViewpager = (CustomViewPager) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The include's binding object, built by mapBindings from sIncludes and exposed publicly
        // as views.
        this.views = (BottomBarBinding) bindings[1];
        setContainedBinding(this.views);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full rebind is bit 0x4 here, not 0x2, because bit 0x1 is taken by the observed
                // include.
                mDirtyFlags = 0x4L;
        }
        // Marks the bottom bar dirty too, so the next pass rebinds it fully.
        views.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work waiting in the bottom bar also counts as pending here.
        if (views.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 6 :
                // Id 6 matches what setModel reports; other ids return false.
                setModel((MainActivityModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(MainActivityModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 stands for the model: setting a model, even null, makes the next pass hand
            // that same value to the bottom bar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public MainActivityModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included bar; other local field ids are ignored and return
                // false.
                return onChangeViews((BottomBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViews(BottomBarBinding Views, int fieldId) {
        switch (fieldId) {
            // Field id 0 from the bar sets bit 0x1, and returning true lets the base class
            // schedule a pass. Any other field id is ignored.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainActivityModel model = mModel;

        // 0x6: the model was set, or a full rebind.
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: a change from the bar alone leaves only 0x1, so the 0x6 test fails and
            // setModel on the bar is skipped, but the bar's own pass below still runs.
            this.views.setModel(model);
        }
        // Runs the bar's pending bindings right here, in step with this binding's pass.
        executeBindingsOn(views);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout parameters are dropped before binding.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views of another layout, and also roots already bound once, since the
        // constructor clears the root tag.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): views
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
