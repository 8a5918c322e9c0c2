/*
 * Binds the change-password layout to a ChangPwdActivityModel and a Titlebar. The constructor
 * pulls the inflated views into fields. setTitle and setModel record what changed as bits in
 * mDirtyFlags and ask for a rebind. executeBindings later reads and clears those bits under the
 * object lock, routes the confirm button's clicks to the model's handleEvent, passes the title
 * into the included title-bar binding, and then flushes that child binding. Instances come from
 * the static inflate and bind helpers, and they reach the constructor only after the root view's
 * tag has been checked.
 */
package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnevia.ptgapp.Login.Model.ChangPwdActivityModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Titlebar;

public class ActivityChangPwdBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0, the root layout, holds one include: the title_bar layout, whose binding lands in
        // slot 2 of the mapped array; 5 is the total slot count, 0 to 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[]{"title_bar"},
                new int[]{2},
                new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_old_pwd, 3);
        sViewsWithIds.put(R.id.et_new_pwd, 4);
    }

    // views
    public final android.widget.Button btnConfirm;
    public final android.widget.EditText etNewPwd;
    public final android.widget.EditText etOldPwd;
    private final com.garnevia.ptgapp.databinding.TitleBarBinding mboundView0;
    private final android.widget.LinearLayout mboundView01;
    // variables
    private ChangPwdActivityModel mModel;
    private Titlebar mTitle;
    // listeners
    private OnClickListenerImpl mModelHandleEventAndroidViewViewOnClickListener;

    // runtime
    private long mDirtyFlags = -1L;

    public ActivityChangPwdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The returned array is indexed by slot: 0 is the root LinearLayout, 1 the confirm button,
        // 2 the title-bar binding, and 3 and 4 the password fields named in sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnConfirm = (android.widget.Button) bindings[1];
        this.btnConfirm.setTag(null);
        this.etNewPwd = (android.widget.EditText) bindings[4];
        this.etOldPwd = (android.widget.EditText) bindings[3];
        this.mboundView0 = (com.garnevia.ptgapp.databinding.TitleBarBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x4 is enough, because 0x4 & 0x6 and 0x4 & 0x5 are both non-zero, so
            // the next pass reapplies both the listener and the title.
            mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 8 goes to setTitle and id 6 to setModel; any other id returns false so the caller
        // knows this layout has no such variable, and a value of the wrong type fails the cast
        // with a ClassCastException.
        switch (variableId) {
            case 8:
                setTitle((Titlebar) variable);
                break;
            case 6:
                setModel((ChangPwdActivityModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTitle(Titlebar Title) {
        this.mTitle = Title;
        synchronized (this) {
            // Bit 0x1 marks the title as changed; the rebind is only requested here, so several
            // setter calls made before the next pass are applied together in one executeBindings
            // run.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public Titlebar getTitle() {
        return mTitle;
    }

    public void setModel(ChangPwdActivityModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public ChangPwdActivityModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the same lock the setters take, so a setter
        // running during this pass leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Titlebar title = mTitle;
        ChangPwdActivityModel model = mModel;
        android.view.View.OnClickListener modelHandleEventAndroidViewViewOnClickListener = null;

        // Example: after only setModel, dirtyFlags is 0x2; 0x2 & 0x6 is non-zero, so the listener
        // is rebuilt, while 0x2 & 0x5 is zero, so the title is not pushed again.
        if ((dirtyFlags & 0x6L) != 0) {


            // One listener object is created once and then reused, with setValue pointing it at
            // the current model; with a null model the local stays null and the button is given no
            // handler.
            if (model != null) {
                // read model::handleEvent
                modelHandleEventAndroidViewViewOnClickListener = (((mModelHandleEventAndroidViewViewOnClickListener == null) ? (mModelHandleEventAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelHandleEventAndroidViewViewOnClickListener).setValue(model));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnConfirm.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setTitle(title);
        }
        // Runs the title bar's pending bindings after its title was set above, so the new title
        // shows in this same pass.
        executeBindingsOn(mboundView0);
    }

    public static ActivityChangPwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChangPwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityChangPwdBinding>inflate(inflater, R.layout.activity_chang_pwd, root, attachToRoot, bindingComponent);
    }

    public static ActivityChangPwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChangPwdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_chang_pwd, null, false), bindingComponent);
    }

    public static ActivityChangPwdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChangPwdBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag, so passing any other view throws a
        // RuntimeException that names the tag actually found.
        if (!"layout/activity_chang_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangPwdBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ChangPwdActivityModel value;

        /**
         * Returns null for a null model, so the caller installs no listener rather than one whose
         * onClick would dereference null.
         */
        public OnClickListenerImpl setValue(ChangPwdActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.handleEvent(arg0);
        }
    }
}
