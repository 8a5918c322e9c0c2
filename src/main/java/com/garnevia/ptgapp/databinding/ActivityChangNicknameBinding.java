/*
 * Maps the inflated layout's views into fields once, then rebinds lazily: setters record dirty
 * bits and request a rebind, and executeBindings takes and clears the bits under the lock and
 * pushes only what changed to the delete icon and the included title bar. The included
 * TitleBarBinding is registered as a contained binding, so invalidation, pending checks and
 * execution are passed down to it. bind refuses a view whose tag marks another layout.
 */
package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnevia.ptgapp.Login.Model.ChangNicknameActivityModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Titlebar;

/**
 * Binds the activity_chang_nickname layout: the title_bar include shows the title variable, whose
 * save text sends the nickname, and the delete icon's clicks go to the model's handleEvent. Dirty
 * bits: 0x1 title, 0x2 model, 0x4 full rebind.
 */
public class ActivityChangNicknameBinding extends ViewDataBinding {
    /**
     * Tells mapBindings which layout the include uses, so it creates the nested binding in its
     * slot.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with an id but no binding expression; et_nick_name lands in slot 3, which becomes
     * etNickName.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size 4 must equal the slot count passed to mapBindings. The title_bar include sits
        // in slot 2, under the root in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[]{"title_bar"},
                new int[]{2},
                new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_nick_name, 3);
    }

    // views
    public final android.widget.EditText etNickName;
    public final android.widget.ImageView ivNickDelete;
    /**
     * Nested binding of the title_bar include; executeBindings passes it the title.
     */
    private final com.garnevia.ptgapp.databinding.TitleBarBinding mboundView0;
    private final android.widget.LinearLayout mboundView01;
    // variables
    private ChangNicknameActivityModel mModel;
    private Titlebar mTitle;
    // listeners
    private OnClickListenerImpl mModelHandleEventAndroidViewViewOnClickListener;

    // runtime
    private long mDirtyFlags = -1L;

    public ActivityChangNicknameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the layout once and fills 4 slots: 0 the root layout, 1 the delete
        // icon, 2 the title bar binding, 3 the nickname field.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.etNickName = (android.widget.EditText) bindings[3];
        this.ivNickDelete = (android.widget.ImageView) bindings[1];
        this.ivNickDelete.setTag(null);
        this.mboundView0 = (com.garnevia.ptgapp.databinding.TitleBarBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        // Lets the binding be found again from its root view.
        setRootTag(root);
        // Starting fully dirty makes the first executeBindings push both variables, even while
        // they are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 overlaps both masks used in executeBindings (0x4 & 0x6 = 0x4, 0x4 & 0x5 = 0x4),
            // so every step runs.
            mDirtyFlags = 0x4L;
        }
        // The included binding keeps its own dirty state, so it is invalidated separately.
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
        // Pending work in the included binding counts as pending here too.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 8 selects the title and id 6 the model.
        boolean variableSet = true;
        switch (variableId) {
            case 8:
                setTitle((Titlebar) variable);
                break;
            case 6:
                setModel((ChangNicknameActivityModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        // false for any other id tells the caller this layout has no such variable.
        return variableSet;
    }

    public void setTitle(Titlebar Title) {
        this.mTitle = Title;
        synchronized (this) {
            // Bit 0x1 matches only mask 0x5, so a new title updates the title bar and leaves the
            // listener alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public Titlebar getTitle() {
        return mTitle;
    }

    public void setModel(ChangNicknameActivityModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // Bit 0x2 matches only mask 0x6, so a new model rewires the delete icon's click and
            // leaves the title alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public ChangNicknameActivityModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the model or title don't rebind;
        // only the setters do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a setter called during execution sets a
            // fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Titlebar title = mTitle;
        ChangNicknameActivityModel model = mModel;
        android.view.View.OnClickListener modelHandleEventAndroidViewViewOnClickListener = null;

        // After only setModel, dirtyFlags is 0x2: 0x2 & 0x6 is nonzero and 0x2 & 0x5 is zero, so
        // only the listener is rebuilt.
        if ((dirtyFlags & 0x6L) != 0) {


            // A null model leaves the listener null, so the icon ends up without a click handler.
            if (model != null) {
                // read model::handleEvent
                modelHandleEventAndroidViewViewOnClickListener = (((mModelHandleEventAndroidViewViewOnClickListener == null) ? (mModelHandleEventAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelHandleEventAndroidViewViewOnClickListener).setValue(model));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Passing null also clears a listener left from an earlier model.
            this.ivNickDelete.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setTitle(title);
        }
        // Runs the included binding's pending work in this same pass.
        executeBindingsOn(mboundView0);
    }

    public static ActivityChangNicknameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChangNicknameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityChangNicknameBinding>inflate(inflater, R.layout.activity_chang_nickname, root, attachToRoot, bindingComponent);
    }

    public static ActivityChangNicknameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChangNicknameBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no root layout params are applied; bind then checks the
        // tag.
        return bind(inflater.inflate(R.layout.activity_chang_nickname, null, false), bindingComponent);
    }

    public static ActivityChangNicknameBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChangNicknameBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not tagged as this layout's root is refused with a RuntimeException.
        if (!"layout/activity_chang_nickname_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChangNicknameBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * One listener instance per binding is kept and repointed at the current model.
         */
        private ChangNicknameActivityModel value;

        public OnClickListenerImpl setValue(ChangNicknameActivityModel value) {
            this.value = value;
            // Returning null for a null model lets executeBindings pass null straight to
            // setOnClickListener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // value is never null here, because a null model gets a null listener installed
            // instead of this one.
            this.value.handleEvent(arg0);
        }
    }
}
