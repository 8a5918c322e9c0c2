/*
 * Connects the activity_inputphone views to an InputPhoneActivityModel: taps on the countdown text
 * call the model's getCheckCode, and taps on the register button call its Send, each with the
 * tapped view. Construction maps the view tree into slots and marks a full rebind. setModel adds
 * the model bit and schedules a pass. executeBindings takes and clears the dirty bits under the
 * lock, then installs or clears both click listeners. The titlebar binding is carried along in
 * each invalidation, pending check and binding pass.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevia.ptgapp.Didi.InputPhoneActivityModel;
import com.garnevia.ptgapp.R;

/**
 * Binds the activity_inputphone layout: the countdown text asks the model for a code (getCheckCode)
 * and the button sends the number and code (Send). The view_titlebar include has no variables; the
 * model finds its icons by id. Dirty bits: 0x1 model, 0x2 full rebind.
 */
public class ActivityInputphoneBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 6 slots: the clickable views take slots 1 to 2, the view_titlebar include slot 3 under the
        // root, and the views found by id the rest.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"view_titlebar"},
            new int[] {3},
            new int[] {R.layout.view_titlebar});
        // These views have an id but no binding expression: phonenumber lands in bindings[4] and
        // CheckCod in bindings[5], which the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phonenumber, 4);
        sViewsWithIds.put(R.id.CheckCod, 5);
    }
    // views
    public final EditText CheckCod;
    public final Button RegisterButton;
    public final TextView TimerTime;
    private final LinearLayout mboundView0;
    private final ViewTitlebarBinding mboundView01;
    public final EditText phonenumber;
    // variables
    private InputPhoneActivityModel mModel;
    // listeners
    private OnClickListenerImpl mModelGetCheckCodeAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mModelSendAndroidViewViewOnClickListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll then overwrites it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityInputphoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.CheckCod = (EditText) bindings[5];
        this.RegisterButton = (Button) bindings[2];
        // Clears the binding tag once mapping has read it, which leaves getTag free for other use.
        this.RegisterButton.setTag(null);
        this.TimerTime = (TextView) bindings[1];
        this.TimerTime.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (ViewTitlebarBinding) bindings[3];
        setContainedBinding(this.mboundView01);
        this.phonenumber = (EditText) bindings[4];
        // Stores this binding on the root so that DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, and nothing is lost by that: the 0x3 mask in
                // executeBindings treats a full rebind the same as a model change.
                mDirtyFlags = 0x2L;
        }
        // The include is invalidated as well, so executeBindingsOn in the coming pass finds work
        // there too.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 6 is the id that setModel reports through notifyPropertyChanged. Any other id returns
        // false, which tells the caller the variable is not part of this layout.
        switch(variableId) {
            case 6 :
                setModel((InputPhoneActivityModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(InputPhoneActivityModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR keeps any bit already waiting, such as 0x2 from the constructor, so one pass
            // handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public InputPhoneActivityModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields to super, so no field change ever marks this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a setModel that arrives during this
            // pass sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InputPhoneActivityModel model = mModel;
        OnClickListenerImpl modelGetCheckCodeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 modelSendAndroidViewViewOnClickListener = null;

        // With a null model the listeners stay null and the views' listeners are cleared.
        if (((dirtyFlags & 0x3L) != 0) && (model != null)) {
            // read model::getCheckCode
            if (mModelGetCheckCodeAndroidViewViewOnClickListener == null) {
                mModelGetCheckCodeAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // One listener object is reused across model changes; setValue only points it at the
            // current model.
            modelGetCheckCodeAndroidViewViewOnClickListener = mModelGetCheckCodeAndroidViewViewOnClickListener.setValue(model);
            // read model::Send
            if (mModelSendAndroidViewViewOnClickListener == null) {
                mModelSendAndroidViewViewOnClickListener = new OnClickListenerImpl1();
            }
            modelSendAndroidViewViewOnClickListener = mModelSendAndroidViewViewOnClickListener.setValue(model);
        }
        // Example: setModel(null) sets 0x1, the block above is skipped, and both views get a null
        // listener, so taps do nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            this.TimerTime.setOnClickListener(modelGetCheckCodeAndroidViewViewOnClickListener);
            this.RegisterButton.setOnClickListener(modelSendAndroidViewViewOnClickListener);
        }
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private InputPhoneActivityModel value;
        /**
         * Returning null for a null model lets the caller pass the result straight to
         * setOnClickListener.
         */
        public OnClickListenerImpl setValue(InputPhoneActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.getCheckCode(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private InputPhoneActivityModel value;
        public OnClickListenerImpl1 setValue(InputPhoneActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.Send(arg0);
        }
    }

    public static ActivityInputphoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInputphoneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityInputphoneBinding>inflate(inflater, R.layout.activity_inputphone, root, attachToRoot, bindingComponent);
    }
    public static ActivityInputphoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInputphoneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout parameters are not applied, and then
        // checks and binds the view.
        return bind(inflater.inflate(R.layout.activity_inputphone, null, false), bindingComponent);
    }
    public static ActivityInputphoneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInputphoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag names the layout and its variant. A view from another layout fails here,
        // and so does binding the same root twice, because the constructor clears its tag.
        if (!"layout/activity_inputphone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInputphoneBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
