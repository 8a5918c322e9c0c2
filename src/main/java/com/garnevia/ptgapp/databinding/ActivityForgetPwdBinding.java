/*
 * Binds the forgot-password layout to a ForgetPwdActivityModel and a Titlebar. Setters mark
 * changes in mDirtyFlags and request a rebind. executeBindings then gives one shared click
 * listener, backed by the model's handleEvent, to both the get-code text view and the confirm
 * button, and it passes the title to the included title bar before flushing it. The phone, code
 * and two password fields are exposed as plain fields with nothing bound to them. A view reaches
 * the constructor only through the tag-checked bind helpers or through inflate.
 */
package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnevia.ptgapp.Login.Model.ForgetPwdActivityModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Titlebar;

public class ActivityForgetPwdBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots: 0 is the root, 1 the get-code text, 2 the confirm button, 3 the included
        // title_bar, and 4 to 7 the four input fields registered by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
                new String[]{"title_bar"},
                new int[]{3},
                new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_forget_phone, 4);
        sViewsWithIds.put(R.id.et_forget_code, 5);
        sViewsWithIds.put(R.id.et_forget_pwd, 6);
        sViewsWithIds.put(R.id.et_forget_rpwd, 7);
    }

    // views
    public final android.widget.Button btnConfirm;
    public final android.widget.EditText etForgetCode;
    public final android.widget.EditText etForgetPhone;
    public final android.widget.EditText etForgetPwd;
    public final android.widget.EditText etForgetRpwd;
    private final com.garnevia.ptgapp.databinding.TitleBarBinding mboundView0;
    private final android.widget.LinearLayout mboundView01;
    public final android.widget.TextView tvGetcode;
    // variables
    private ForgetPwdActivityModel mModel;
    private Titlebar mTitle;
    // listeners
    private OnClickListenerImpl mModelHandleEventAndroidViewViewOnClickListener;

    // runtime
    private long mDirtyFlags = -1L;

    public ActivityForgetPwdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each field below is cast from the slot given in the static tables, so changing an index
        // there without changing it here would put the wrong view into a field.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnConfirm = (android.widget.Button) bindings[2];
        this.btnConfirm.setTag(null);
        this.etForgetCode = (android.widget.EditText) bindings[5];
        this.etForgetPhone = (android.widget.EditText) bindings[4];
        this.etForgetPwd = (android.widget.EditText) bindings[6];
        this.etForgetRpwd = (android.widget.EditText) bindings[7];
        this.mboundView0 = (com.garnevia.ptgapp.databinding.TitleBarBinding) bindings[3];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.tvGetcode = (android.widget.TextView) bindings[1];
        // Both clickable views have their lookup tags cleared once they are held in fields.
        this.tvGetcode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the bits to just 0x4, dropping any partial flags, and invalidates the
            // included title bar too, so the next pass redoes every binding in both.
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
        // Pending work is also reported when only the title bar has changes of its own.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 8 is the title and 6 the model; an unknown id makes this return false and
        // changes nothing.
        switch (variableId) {
            case 8:
                setTitle((Titlebar) variable);
                break;
            case 6:
                setModel((ForgetPwdActivityModel) variable);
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
            // Only the title bit is set; the rebind request itself is deferred.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public Titlebar getTitle() {
        return mTitle;
    }

    public void setModel(ForgetPwdActivityModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // Only the model bit is set, which later refreshes the click listener on both views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public ForgetPwdActivityModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshotting and clearing under the lock keeps a setter that runs during this pass
            // from having its bit wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Titlebar title = mTitle;
        ForgetPwdActivityModel model = mModel;
        android.view.View.OnClickListener modelHandleEventAndroidViewViewOnClickListener = null;

        // Example: after only setTitle, dirtyFlags is 0x1; 0x1 & 0x6 is zero, so the listener
        // stays as it was, while 0x1 & 0x5 is non-zero, so the title is pushed.
        if ((dirtyFlags & 0x6L) != 0) {


            // A single listener instance is kept in the field and only re-pointed at the current
            // model, so rebinding allocates nothing new.
            if (model != null) {
                // read model::handleEvent
                modelHandleEventAndroidViewViewOnClickListener = (((mModelHandleEventAndroidViewViewOnClickListener == null) ? (mModelHandleEventAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelHandleEventAndroidViewViewOnClickListener).setValue(model));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The same listener goes to both views, so both the confirm button and the get-code
            // text call handleEvent with whichever view was clicked; a null model clears the
            // handler on both.
            this.btnConfirm.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.tvGetcode.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setTitle(title);
        }
        // The child's bindings are flushed last, after it has received the title.
        executeBindingsOn(mboundView0);
    }

    public static ActivityForgetPwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityForgetPwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityForgetPwdBinding>inflate(inflater, R.layout.activity_forget_pwd, root, attachToRoot, bindingComponent);
    }

    public static ActivityForgetPwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching, then goes through bind, so the tag check
     * still applies.
     */
    public static ActivityForgetPwdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_forget_pwd, null, false), bindingComponent);
    }

    public static ActivityForgetPwdBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityForgetPwdBinding bind(View view, DataBindingComponent bindingComponent) {
        // Binding a view other than this layout's root throws a RuntimeException that reports the
        // tag found.
        if (!"layout/activity_forget_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForgetPwdBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ForgetPwdActivityModel value;

        public OnClickListenerImpl setValue(ForgetPwdActivityModel value) {
            this.value = value;
            // Returning null for a null model keeps both views free of a handler that would fail
            // on a null value.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's handleEvent.
            this.value.handleEvent(arg0);
        }
    }
}
