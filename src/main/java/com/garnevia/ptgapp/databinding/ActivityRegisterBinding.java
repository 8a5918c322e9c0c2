/*
 * Connects the registration screen's views to a title bar object and a registration model.
 * Construction maps the inflated views into fields. Each setter records which variable changed as
 * a bit in mDirtyFlags and then asks for a rebind. The rebind pass reads and clears that mask,
 * pushes the title into the included title bar binding, and sends clicks on the register button
 * and the get-code text to the model's handleEvent through one reused listener. Setters and the
 * binding pass share mDirtyFlags, guarded by this object's monitor.
 */
package com.garnevia.ptgapp.databinding;

import android.view.View;

public class ActivityRegisterBinding extends android.databinding.ViewDataBinding {
    /**
     * There are eight binding slots in all. Slot 0, the root, includes the title_bar layout, and
     * its binding goes in slot 3.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"title_bar"},
            new int[] {3},
            new int[] {com.garnevia.ptgapp.R.layout.title_bar});
        // Slots 4 to 7 are filled by looking views up by id. Slots 0 to 2 come from binding tags
        // in the layout, which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.et_register_phone, 4);
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.et_register_code, 5);
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.et_register_pwd, 6);
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.et_register_nickname, 7);
    }
    // views
    public final android.widget.Button btnRegister;
    public final android.widget.EditText etRegisterCode;
    public final android.widget.EditText etRegisterNickname;
    public final android.widget.EditText etRegisterPhone;
    public final android.widget.EditText etRegisterPwd;
    private final com.garnevia.ptgapp.databinding.TitleBarBinding mboundView0;
    private final android.widget.LinearLayout mboundView01;
    public final android.widget.TextView tvGetcode;
    // variables
    private com.garnevia.ptgapp.Titlebar mTitle;
    private com.garnevia.ptgapp.Login.Model.RegisterActivityModel mModel;
    // listeners
    private OnClickListenerImpl mModelHandleEventAndroidViewViewOnClickListener;
    // dirty flags: 0x1 title, 0x2 model, 0x4 invalidate all
    private long mDirtyFlags = -1L;

    public ActivityRegisterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The zero means no observable objects are registered, which is why onFieldChange always
        // answers false.
        super(bindingComponent, root, 0);
        // Returns an array indexed by slot number, so each cast below must match the slot layout
        // declared in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnRegister = (android.widget.Button) bindings[2];
        this.btnRegister.setTag(null);
        this.etRegisterCode = (android.widget.EditText) bindings[5];
        this.etRegisterNickname = (android.widget.EditText) bindings[7];
        this.etRegisterPhone = (android.widget.EditText) bindings[4];
        this.etRegisterPwd = (android.widget.EditText) bindings[6];
        this.mboundView0 = (com.garnevia.ptgapp.databinding.TitleBarBinding) bindings[3];
        // Registers the included title bar binding as a child, so its pending state and its
        // rebinds follow this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.tvGetcode = (android.widget.TextView) bindings[1];
        this.tvGetcode.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // The flags start as -1L, with every bit set; this call narrows them to the full-rebind
        // bit and schedules the first pass, so both variables reach the views even if never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside both masks tested in executeBindings (0x6 and 0x5), so the
                // next pass rebinds the click listener and the title alike.
                mDirtyFlags = 0x4L;
        }
        // The child binding keeps its own flags, so it must be invalidated separately to rebind
        // everything when executeBindingsOn runs.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding still reports pending work when its own flags are clear but the included
        // title bar has unbound changes.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // variable ids: 8 title, 6 model
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // An unknown id returns false, so callers can tell the variable does not belong to this
        // layout.
        boolean variableSet = true;
        if (8 == variableId) {
            setTitle((com.garnevia.ptgapp.Titlebar) variable);
        }
        else if (6 == variableId) {
            setModel((com.garnevia.ptgapp.Login.Model.RegisterActivityModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(com.garnevia.ptgapp.Titlebar Title) {
        // Only reassigning the title marks it dirty. No observer is registered on the Titlebar, so
        // changes inside it are not picked up here.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public com.garnevia.ptgapp.Titlebar getTitle() {
        return mTitle;
    }
    public void setModel(com.garnevia.ptgapp.Login.Model.RegisterActivityModel Model) {
        // The model is stored without observation, so only a new setModel call refreshes the click
        // listener.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public com.garnevia.ptgapp.Login.Model.RegisterActivityModel getModel() {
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
            // The flags are copied and cleared under the lock. A setter running during the pass
            // then sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garnevia.ptgapp.Titlebar title = mTitle;
        com.garnevia.ptgapp.Login.Model.RegisterActivityModel model = mModel;
        android.view.View.OnClickListener modelHandleEventAndroidViewViewOnClickListener = null;

        // Mask 0x6 means a model change or a full rebind. For example, after setModel alone the
        // flags are 0x2: this branch runs, but 0x2 & 0x5 is 0, so the title is not pushed again.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null model the listener stays null, and both views below have their click
                // listeners removed.
                if (model != null) {
                    // read model::handleEvent
                    modelHandleEventAndroidViewViewOnClickListener = (((mModelHandleEventAndroidViewViewOnClickListener == null) ? (mModelHandleEventAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelHandleEventAndroidViewViewOnClickListener).setValue(model));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Both views share one listener, so handleEvent gets the clicked view and must tell
            // the two apart itself.
            this.btnRegister.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.tvGetcode.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setTitle(title);
        }
        // Runs the title bar's own pending bindings on every pass, even when neither variable here
        // changed.
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the model that clicks are forwarded to. The binding keeps one instance and swaps
         * the current model in on each rebind.
         */
        private com.garnevia.ptgapp.Login.Model.RegisterActivityModel value;
        public OnClickListenerImpl setValue(com.garnevia.ptgapp.Login.Model.RegisterActivityModel value) {
            this.value = value;
            // Returning null for a null model lets the caller hand the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.handleEvent(arg0); 
        }
    }
    public static ActivityRegisterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegisterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding for its root, attaching it
        // to root only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<ActivityRegisterBinding>inflate(inflater, com.garnevia.ptgapp.R.layout.activity_register, root, attachToRoot, bindingComponent);
    }
    public static ActivityRegisterBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegisterBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and binds the resulting
        // root.
        return bind(inflater.inflate(com.garnevia.ptgapp.R.layout.activity_register, null, false), bindingComponent);
    }
    public static ActivityRegisterBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegisterBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root of activity_register carries this tag. Any other view, including one with no
        // tag, is rejected with a RuntimeException.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(bindingComponent, view);
    }
}
