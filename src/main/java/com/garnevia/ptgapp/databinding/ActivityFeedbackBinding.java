/*
 * Binds the feedback layout to a FeedBackActivityModel and a Titlebar, in the same way as the
 * other screens. Setters flag changes in mDirtyFlags and request a rebind. executeBindings
 * consumes those flags to attach the commit button's click handler and to feed the title into the
 * included title bar, then runs that child's pending bindings. The feedback text, the limit label
 * and the photo field are captured only as public fields, with nothing bound into them.
 */
package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnevia.ptgapp.Login.Model.FeedBackActivityModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Titlebar;

public class ActivityFeedbackBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots in all: 0 is the root, 1 the commit button, 2 the included title_bar, and 3 to
        // 5 the views registered by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[]{"title_bar"},
                new int[]{2},
                new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_feedback, 3);
        sViewsWithIds.put(R.id.tv_limit, 4);
        sViewsWithIds.put(R.id.et_photo, 5);
    }

    // views
    public final android.widget.Button btnCommit;
    public final android.widget.EditText etFeedback;
    public final android.widget.EditText etPhoto;
    private final com.garnevia.ptgapp.databinding.TitleBarBinding mboundView0;
    private final android.widget.LinearLayout mboundView01;
    public final android.widget.TextView tvLimit;
    // variables
    private FeedBackActivityModel mModel;
    private Titlebar mTitle;
    // listeners
    private OnClickListenerImpl mModelHandleEventAndroidViewViewOnClickListener;

    // runtime
    private long mDirtyFlags = -1L;

    public ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Views with expressions (the root and the commit button) are found through their layout
        // tags, while the three id-only views are found through sViewsWithIds and come back at
        // slots 3, 4 and 5.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnCommit = (android.widget.Button) bindings[1];
        this.btnCommit.setTag(null);
        this.etFeedback = (android.widget.EditText) bindings[3];
        this.etPhoto = (android.widget.EditText) bindings[5];
        this.mboundView0 = (com.garnevia.ptgapp.databinding.TitleBarBinding) bindings[2];
        // Makes the title-bar binding a child of this one, which ties it to this binding's
        // invalidation and flush calls seen below.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.tvLimit = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // The first pass applies everything even before any setter runs, since invalidateAll
        // leaves a bit that every test in executeBindings matches.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The check looks first at this binding's own bits and then at the included title bar,
            // so pending work in either one counts.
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
        switch (variableId) {
            case 8:
                setTitle((Titlebar) variable);
                break;
            case 6:
                setModel((FeedBackActivityModel) variable);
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
            // Bit 0x1 is tested only by the 0x5 mask, so changing the title alone never touches
            // the commit button's listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public Titlebar getTitle() {
        return mTitle;
    }

    public void setModel(FeedBackActivityModel Model) {
        this.mModel = Model;
        synchronized (this) {
            // Bit 0x2 is tested only by the 0x6 mask, so a new model rebuilds the click listener
            // but leaves the title bar alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public FeedBackActivityModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes no fields, so a field change never marks it dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Titlebar title = mTitle;
        FeedBackActivityModel model = mModel;
        android.view.View.OnClickListener modelHandleEventAndroidViewViewOnClickListener = null;

        // Example: after setTitle and setModel both run, dirtyFlags is 0x3; 0x3 & 0x6 is 0x2 and
        // 0x3 & 0x5 is 0x1, so both the listener and the title are refreshed.
        if ((dirtyFlags & 0x6L) != 0) {


            if (model != null) {
                // read model::handleEvent
                modelHandleEventAndroidViewViewOnClickListener = (((mModelHandleEventAndroidViewViewOnClickListener == null) ? (mModelHandleEventAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelHandleEventAndroidViewViewOnClickListener).setValue(model));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // When the model is null the listener is null here, and any earlier click handler on
            // the commit button is replaced by none.
            this.btnCommit.setOnClickListener(modelHandleEventAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setTitle(title);
        }
        // Must follow the title push, so the title bar renders the new title within the same pass.
        executeBindingsOn(mboundView0);
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates into the given parent, attaching to it only when attachToRoot is true.
        return DataBindingUtil.<ActivityFeedbackBinding>inflate(inflater, R.layout.activity_feedback, root, attachToRoot, bindingComponent);
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_feedback, null, false), bindingComponent);
    }

    public static ActivityFeedbackBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFeedbackBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check makes bind fail fast with a RuntimeException on any view that is not the
        // root of the feedback layout.
        if (!"layout/activity_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedbackBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private FeedBackActivityModel value;

        public OnClickListenerImpl setValue(FeedBackActivityModel value) {
            this.value = value;
            // Storing the model and returning this lets one instance be reused across rebinds; a
            // null model returns null.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view straight to the model's handleEvent.
            this.value.handleEvent(arg0);
        }
    }
}
