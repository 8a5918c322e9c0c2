/*
 * Binds the settings screen: an included title bar, three clickable rows, and the text and image
 * views inside them. The title and a SystemActivityModel are set through setters, which each mark
 * one bit in mDirtyFlags before asking for a rebind. The rebind pass reads and clears that mask,
 * pushes the title into the title bar binding, and gives the clear, version and about rows one
 * shared listener that forwards clicks to the model's handleEvent. Neither variable is observed,
 * so only calling a setter or invalidateAll causes a refresh.
 */
package com.garnevia.ptgapp.databinding;

import android.view.View;

public class ActivitySystemsetBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eleven slots. Root slot 0 includes title_bar as slot 4. The clear, version and
        // about rows come from binding tags in slots 1, 2 and 3.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"title_bar"},
            new int[] {4},
            new int[] {com.garnevia.ptgapp.R.layout.title_bar});
        // Slots 5 to 10 are filled by looking up the rows' text and image views by id. Those views
        // get no bindings; they are exposed only as fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.tv_set_clear, 5);
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.right01, 6);
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.tv_curr_version, 7);
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.tv_set_version, 8);
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.right02, 9);
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.right03, 10);
    }
    // views
    private final com.garnevia.ptgapp.databinding.TitleBarBinding mboundView0;
    /**
     * The root layout and the title bar both receive the field prefix mboundView0, so the root
     * gets the suffix 01.
     */
    private final android.widget.LinearLayout mboundView01;
    public final android.widget.ImageView right01;
    public final android.widget.ImageView right02;
    public final android.widget.ImageView right03;
    public final android.widget.RelativeLayout rlSetAbout;
    public final android.widget.RelativeLayout rlSetClear;
    public final android.widget.RelativeLayout rlSetVersion;
    public final android.widget.TextView tvCurrVersion;
    public final android.widget.TextView tvSetClear;
    public final android.widget.TextView tvSetVersion;
    // variables
    private com.garnevia.ptgapp.Titlebar mTitle;
    private com.garnevia.ptgapp.Login.Model.SystemActivityModel mModel;
    // listeners
    private OnClickListenerImpl mModelHandleEventAndroidViewViewOnClickListener;
    // dirty flags: 0x1 title, 0x2 model, 0x4 invalidate all
    private long mDirtyFlags = -1L;

    public ActivitySystemsetBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The zero means no observable objects are registered, which is why onFieldChange always
        // answers false.
        super(bindingComponent, root, 0);
        // Returns an array indexed by slot number, so each cast below must match the slot layout
        // declared in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (com.garnevia.ptgapp.databinding.TitleBarBinding) bindings[4];
        // Registers the title bar as a child binding, so it is invalidated, checked and executed
        // along with this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout's binding tag now that the view is held in a field.
        this.mboundView01.setTag(null);
        this.right01 = (android.widget.ImageView) bindings[6];
        this.right02 = (android.widget.ImageView) bindings[9];
        this.right03 = (android.widget.ImageView) bindings[10];
        this.rlSetAbout = (android.widget.RelativeLayout) bindings[3];
        this.rlSetAbout.setTag(null);
        this.rlSetClear = (android.widget.RelativeLayout) bindings[1];
        this.rlSetClear.setTag(null);
        this.rlSetVersion = (android.widget.RelativeLayout) bindings[2];
        this.rlSetVersion.setTag(null);
        this.tvCurrVersion = (android.widget.TextView) bindings[7];
        this.tvSetClear = (android.widget.TextView) bindings[5];
        this.tvSetVersion = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // The flags start as -1L, with every bit set. This call narrows them to the full-rebind
        // bit and schedules the first pass, so unset variables are still bound, as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is inside both masks used in executeBindings (0x6 and 0x5), so a full
                // rebind refreshes the row listeners and the title.
                mDirtyFlags = 0x4L;
        }
        // The title bar's own flags are separate, so it is invalidated here to rebind fully on the
        // next pass.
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
        // Unbound changes in the included title bar count as pending work even when this binding's
        // flags are clear.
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
            setModel((com.garnevia.ptgapp.Login.Model.SystemActivityModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(com.garnevia.ptgapp.Titlebar Title) {
        // No observer is registered on the Titlebar, so only reassigning it through this setter
        // marks bit 0x1.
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
    public void setModel(com.garnevia.ptgapp.Login.Model.SystemActivityModel Model) {
        // Stored without observation: the row listeners change only when setModel is called again
        // or everything is invalidated.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public com.garnevia.ptgapp.Login.Model.SystemActivityModel getModel() {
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
            // Copying and clearing under the lock keeps bits set by a concurrent setter for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garnevia.ptgapp.Titlebar title = mTitle;
        com.garnevia.ptgapp.Login.Model.SystemActivityModel model = mModel;
        android.view.View.OnClickListener modelHandleEventAndroidViewViewOnClickListener = null;

        // Mask 0x6 means a model change or a full rebind. For example, after setTitle alone the
        // flags are 0x1, and 0x1 & 0x6 is 0, so the listeners are left as they are.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null model the listener stays null, and all three rows lose their click
                // listeners.
                if (model != null) {
                    // read model::handleEvent
                    modelHandleEventAndroidViewViewOnClickListener = (((mModelHandleEventAndroidViewViewOnClickListener == null) ? (mModelHandleEventAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelHandleEventAndroidViewViewOnClickListener).setValue(model));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All three rows share one listener, so handleEvent must use the view it receives to
            // tell which row was clicked.
            this.rlSetAbout.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.rlSetClear.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.rlSetVersion.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
        }
        // Mask 0x5 means a title change or a full rebind. After setModel alone the flags are 0x2,
        // and 0x2 & 0x5 is 0, so the title is not pushed again.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setTitle(title);
        }
        // Runs the title bar's own pending bindings on every pass, whatever this binding's flags
        // were.
        executeBindingsOn(mboundView0);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the model that clicks are forwarded to. The binding reuses one instance and swaps
         * the current model in on each rebind.
         */
        private com.garnevia.ptgapp.Login.Model.SystemActivityModel value;
        public OnClickListenerImpl setValue(com.garnevia.ptgapp.Login.Model.SystemActivityModel value) {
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
    public static ActivitySystemsetBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySystemsetBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_systemset and builds this binding for its root,
        // attaching it to root only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<ActivitySystemsetBinding>inflate(inflater, com.garnevia.ptgapp.R.layout.activity_systemset, root, attachToRoot, bindingComponent);
    }
    public static ActivitySystemsetBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySystemsetBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and binds the resulting
        // root.
        return bind(inflater.inflate(com.garnevia.ptgapp.R.layout.activity_systemset, null, false), bindingComponent);
    }
    public static ActivitySystemsetBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySystemsetBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of activity_systemset carries this tag. Any other view, or a view with no
        // tag, makes this throw a RuntimeException.
        if (!"layout/activity_systemset_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySystemsetBinding(bindingComponent, view);
    }
}
