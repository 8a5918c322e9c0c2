/*
 * Connects the activity_login views to a LoginActivityModel. One shared listener sends taps on the
 * back icon, the login button, and the forgot-password and register texts to the model's
 * handleEvent, with the tapped view as the argument. setModel marks bit 0x1 and schedules a pass.
 * executeBindings takes and clears the bits under the lock, then sets or clears the listener on
 * all four views at once. No includes and no observed fields are involved.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevia.ptgapp.Login.Model.LoginActivityModel;
import com.garnevia.ptgapp.R;

/**
 * Binds the activity_login layout: the back, login, forgot-password and register views send their
 * clicks to the model's handleEvent. Dirty bits: 0x1 model, 0x2 full rebind.
 */
public class ActivityLoginBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes. The clickable views take slots 1 to 4 by their binding tags, and the
        // views found by id the slots after them.
        sIncludes = null;
        // Only the two input fields are found by id; their slots, 5 and 6, come right after the
        // four clickable views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_login_name, 5);
        sViewsWithIds.put(R.id.et_login_pwd, 6);
    }
    // views
    public final ImageView btnBack;
    public final TextView btnForgetPwd;
    public final TextView btnGoRegister;
    public final Button btnLogin;
    public final EditText etLoginName;
    public final EditText etLoginPwd;
    private final LinearLayout mboundView0;
    // variables
    private LoginActivityModel mModel;
    // listeners
    private OnClickListenerImpl mModelHandleEventAndroidViewViewOnClickListener;

    /**
     * All bits are set at first; the constructor's invalidateAll overwrites this with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root in 0, the four clickable views in 1 to 4, and the two id views
        // after them.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView) bindings[1];
        this.btnBack.setTag(null);
        this.btnForgetPwd = (TextView) bindings[3];
        this.btnForgetPwd.setTag(null);
        this.btnGoRegister = (TextView) bindings[4];
        this.btnGoRegister.setTag(null);
        this.btnLogin = (Button) bindings[2];
        this.btnLogin.setTag(null);
        this.etLoginName = (EditText) bindings[5];
        this.etLoginPwd = (EditText) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full rebind assigns 0x2 outright. executeBindings masks with 0x3, so it
                // reinstalls the listener just as a model change would.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending only while some dirty bit waits; there is no child binding to ask.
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
            // Accepts only id 6, the id that setModel announces. False for any other id tells the
            // caller this layout has no such variable.
            case 6 :
                setModel((LoginActivityModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(LoginActivityModel Model) {
        // A null model is accepted; the next pass then removes the click listener from all four
        // views.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public LoginActivityModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (0 is passed to super), so there is nothing to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the bits together under the lock means a setModel during this
            // pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginActivityModel model = mModel;
        OnClickListenerImpl modelHandleEventAndroidViewViewOnClickListener = null;

        // With a null model the listeners stay null and the views' listeners are cleared.
        if (((dirtyFlags & 0x3L) != 0) && (model != null)) {
            // read model::handleEvent
            if (mModelHandleEventAndroidViewViewOnClickListener == null) {
                mModelHandleEventAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // Only one listener object is made for the life of the binding; later models just
            // replace its target.
            modelHandleEventAndroidViewViewOnClickListener = mModelHandleEventAndroidViewViewOnClickListener.setValue(model);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All four views share one listener, so the view argument passed to handleEvent is the
            // only thing marking which one was tapped.
            this.btnBack.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.btnLogin.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.btnForgetPwd.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.btnGoRegister.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private LoginActivityModel value;
        public OnClickListenerImpl setValue(LoginActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view; this listener is only installed while value is non-null.
            this.value.handleEvent(arg0);
        }
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }
    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is given, so the XML root's layout parameters are dropped before binding.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }
    public static ActivityLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // Example: a view from activity_person carries a different tag and throws here, and so
        // does a second bind of a root that is already bound.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
