/*
 * Connects the inflated fragment_personal layout to fields and to two variables, a MyFragmentModel
 * and a Titlebar. setModel and setTitle store the value, set a dirty bit and request a rebind.
 * executeBindings then attaches one shared click listener to eleven clickable views, and that
 * listener forwards every click to the model's handleEvent. It also passes the title to the
 * included title bar. No objects are observed for field changes, so only the setters and
 * invalidateAll mark work.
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
import android.widget.TextView;

import com.garnevia.ptgapp.MyFragmentModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Titlebar;

public class FragmentPersonalBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView bottom;
    public final TextView btnPersonalLogin;
    public final TextView btnPersonalRegister;
    public final LinearLayout header;
    public final ImageView ivArrowRight;
    public final ImageView ivPersonalHeader;
    public final RelativeLayout llAbout;
    public final LinearLayout llBtn;
    public final RelativeLayout llChangeNickname;
    public final RelativeLayout llCheckMyorder;
    public final RelativeLayout llExit;
    public final RelativeLayout llFeedback;
    public final RelativeLayout llSetAddr;
    public final RelativeLayout llSetting;
    public final RelativeLayout llShoppingcart;
    /**
     * Binding of the included title_bar layout, held in slot 12.
     */
    private final TitleBarBinding mboundView0;
    /**
     * Root LinearLayout of this layout, held in slot 0.
     */
    private final LinearLayout mboundView01;
    private MyFragmentModel mModel;
    /**
     * Reused across rebinds, so the same listener object is given to every view.
     */
    private OnClickListenerImpl mModelHandleEventListener;
    /**
     * Bit 1 means the title changed, bit 2 the model changed, and bit 4 a full refresh.
     */
    private long mDirtyFlags;
    private Titlebar mTitle;
    public final ImageView top;
    public final TextView tvPersonalName;
    public final TextView tvSetNickname;

    /**
     * Adapts the current model to View.OnClickListener.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private MyFragmentModel value;

        public OnClickListenerImpl setValue(MyFragmentModel value) {
            this.value = value;
            // Returns null for a null model so the caller can clear listeners. Otherwise it
            // returns this same instance with its new target.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Passes the clicked view through to handleEvent.
            this.value.handleEvent(arg0);
        }
    }

    static {
        // Slot 0, the root, includes title_bar, whose binding goes in slot 12.
        sIncludes = new IncludedLayouts(20);
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{12}, new int[]{R.layout.title_bar});
        // Views in slots 13 to 19 are found only by resource id. Slots 1 to 11 hold the clickable
        // views that are marked in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top, 13);
        sViewsWithIds.put(R.id.bottom, 14);
        sViewsWithIds.put(R.id.iv_personal_header, 15);
        sViewsWithIds.put(R.id.ll_btn, 16);
        sViewsWithIds.put(R.id.tv_personal_name, 17);
        sViewsWithIds.put(R.id.iv_arrow_right, 18);
        sViewsWithIds.put(R.id.tv_set_nickname, 19);
    }

    public FragmentPersonalBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local fields, so onFieldChange never receives anything.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.bottom = (ImageView) bindings[14];
        this.btnPersonalLogin = (TextView) bindings[3];
        // Clears the layout's marker tag. The same is done for every view that executeBindings
        // touches.
        this.btnPersonalLogin.setTag(null);
        this.btnPersonalRegister = (TextView) bindings[2];
        this.btnPersonalRegister.setTag(null);
        this.header = (LinearLayout) bindings[1];
        this.header.setTag(null);
        this.ivArrowRight = (ImageView) bindings[18];
        this.ivPersonalHeader = (ImageView) bindings[15];
        this.llAbout = (RelativeLayout) bindings[10];
        this.llAbout.setTag(null);
        this.llBtn = (LinearLayout) bindings[16];
        this.llChangeNickname = (RelativeLayout) bindings[6];
        this.llChangeNickname.setTag(null);
        this.llCheckMyorder = (RelativeLayout) bindings[4];
        this.llCheckMyorder.setTag(null);
        this.llExit = (RelativeLayout) bindings[11];
        this.llExit.setTag(null);
        this.llFeedback = (RelativeLayout) bindings[8];
        this.llFeedback.setTag(null);
        this.llSetAddr = (RelativeLayout) bindings[5];
        this.llSetAddr.setTag(null);
        this.llSetting = (RelativeLayout) bindings[7];
        this.llSetting.setTag(null);
        this.llShoppingcart = (RelativeLayout) bindings[9];
        this.llShoppingcart.setTag(null);
        // Despite its name, this holds the included title bar binding, not a view.
        this.mboundView0 = (TitleBarBinding) bindings[12];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.top = (ImageView) bindings[13];
        this.tvPersonalName = (TextView) bindings[17];
        this.tvSetNickname = (TextView) bindings[19];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Full-refresh bit. Because it is part of both the 6 and 5 masks in executeBindings,
            // it re-runs both the listener step and the title step.
            this.mDirtyFlags = 4;
        }
        this.mboundView0.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ids 6 and 8 map to the model and the title. Other ids return false.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 6:
                setModel((MyFragmentModel) variable);
                return true;
            case 8:
                setTitle((Titlebar) variable);
                return true;
            default:
                return false;
        }
    }

    public void setTitle(Titlebar Title) {
        // Stored without registering for change notices. Its content reaches the title bar only on
        // a rebind with bit 1 or 4 set.
        this.mTitle = Title;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public Titlebar getTitle() {
        return this.mTitle;
    }

    public void setModel(MyFragmentModel Model) {
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public MyFragmentModel getModel() {
        return this.mModel;
    }

    /**
     * Nothing is registered, so no field change can require a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared under the lock, so changes made during the pass set bits for the
            // next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Titlebar title = this.mTitle;
        MyFragmentModel model = this.mModel;
        View.OnClickListener modelHandleEventAndroidViewViewOnClickListener = null;
        // 6 is 2 plus 4: a new model or a full refresh. A null model leaves the listener variable
        // null.
        if ((dirtyFlags & 6) != 0 && model != null) {
            OnClickListenerImpl onClickListenerImpl;
            if (this.mModelHandleEventListener == null) {
                onClickListenerImpl = new OnClickListenerImpl();
                this.mModelHandleEventListener = onClickListenerImpl;
            } else {
                onClickListenerImpl = this.mModelHandleEventListener;
            }
            // setValue returns the listener here because the model is non-null.
            modelHandleEventAndroidViewViewOnClickListener = onClickListenerImpl.setValue(model);
        }
        // This runs even when the model is null. In that case null is set on each view, which
        // removes their old click listeners.
        if ((dirtyFlags & 6) != 0) {
            this.btnPersonalLogin.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.btnPersonalRegister.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.header.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.llAbout.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.llChangeNickname.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.llCheckMyorder.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.llExit.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.llFeedback.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.llSetAddr.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.llSetting.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
            this.llShoppingcart.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
        }
        // 5 is 1 plus 4. For example, flags of 2 after only setModel give 2 & 5 = 0, and the title
        // bar is left as it was.
        if ((dirtyFlags & 5) != 0) {
            this.mboundView0.setTitle(title);
        }
        // The title bar include runs its own pending bindings on every pass.
        executeBindingsOn(this.mboundView0);
    }

    public static FragmentPersonalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPersonalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_personal, root, attachToRoot, bindingComponent);
    }

    public static FragmentPersonalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPersonalBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_personal, null, false), bindingComponent);
    }

    public static FragmentPersonalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPersonalBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view throws.
        if ("layout/fragment_personal_0".equals(view.getTag())) {
            return new FragmentPersonalBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
