/*
 * Binds the send-text screen, whose layout includes two sub-layouts: an input window and a bottom
 * bar, each with its own child binding. A DidiTagModel passed to setTag is registered as an
 * observed object. Both reassigning it and its change notifications therefore mark a bit in
 * mDirtyFlags and lead to a rebind. executeBindings hands the current tag model down to the input
 * window, then runs the input window's bindings and then the bottom bar's. Setters and change
 * callbacks share mDirtyFlags under this object's monitor.
 */
package com.garnevia.ptgapp.databinding;

import android.view.View;

public class ActivitySendtextBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are six slots. The FrameLayout in slot 1 includes view_didi_text as slot 3, and
        // the LinearLayout in slot 2 includes view_text_bottom as slot 4.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(2, 
            new String[] {"view_text_bottom"},
            new int[] {4},
            new int[] {com.garnevia.ptgapp.R.layout.view_text_bottom});
        sIncludes.setIncludes(1, 
            new String[] {"view_didi_text"},
            new int[] {3},
            new int[] {com.garnevia.ptgapp.R.layout.view_didi_text});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the background image is looked up by id, and it goes in slot 5.
        sViewsWithIds.put(com.garnevia.ptgapp.R.id.iv_bg, 5);
    }
    // views
    public final android.widget.FrameLayout WindowFrame;
    public final com.garnevia.ptgapp.databinding.ViewTextBottomBinding bottomBar;
    public final com.garnevia.ptgapp.databinding.ViewDidiTextBinding inputWindow;
    public final android.widget.ImageView ivBg;
    public final android.widget.LinearLayout llDidiBottom;
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private com.garnevia.ptgapp.Didi.DidiTagModel mTag;
    // dirty flags: 0x1 bottomBar, 0x2 tag, 0x4 inputWindow, 0x8 invalidate all
    private long mDirtyFlags = -1L;

    public ActivitySendtextBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Three observable slots: 0 is the bottom bar, 1 the tag model and 2 the input window,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.WindowFrame = (android.widget.FrameLayout) bindings[1];
        this.WindowFrame.setTag(null);
        this.bottomBar = (com.garnevia.ptgapp.databinding.ViewTextBottomBinding) bindings[4];
        setContainedBinding(this.bottomBar);
        this.inputWindow = (com.garnevia.ptgapp.databinding.ViewDidiTextBinding) bindings[3];
        // Child bindings registered here are invalidated, checked for pending work and executed
        // together with this one.
        setContainedBinding(this.inputWindow);
        this.ivBg = (android.widget.ImageView) bindings[5];
        this.llDidiBottom = (android.widget.LinearLayout) bindings[2];
        this.llDidiBottom.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 falls inside the 0xa mask in executeBindings, so a full rebind always
                // pushes the tag model into the input window.
                mDirtyFlags = 0x8L;
        }
        // Both included bindings are invalidated too, so each rebinds all of its own values on the
        // next pass.
        inputWindow.invalidateAll();
        bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here. It is checked after this
        // binding's own flags.
        if (inputWindow.hasPendingBindings()) {
            return true;
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // variable id 7: tag
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 7 is accepted; any other id returns false, meaning this layout has no such
        // variable.
        boolean variableSet = true;
        if (7 == variableId) {
            setTag((com.garnevia.ptgapp.Didi.DidiTagModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTag(com.garnevia.ptgapp.Didi.DidiTagModel Tag) {
        // Registers the new model in observable slot 1, so its later property changes reach
        // onFieldChange with local id 1.
        updateRegistration(1, Tag);
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public com.garnevia.ptgapp.Didi.DidiTagModel getTag() {
        return mTag;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the slot number given to updateRegistration or to the constructor's
        // count. Any id other than 0 to 2 is not tracked and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomBar((com.garnevia.ptgapp.databinding.ViewTextBottomBinding) object, fieldId);
            case 1 :
                return onChangeTag((com.garnevia.ptgapp.Didi.DidiTagModel) object, fieldId);
            case 2 :
                return onChangeInputWindow((com.garnevia.ptgapp.databinding.ViewDidiTextBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means any property changed
    private boolean onChangeBottomBar(com.garnevia.ptgapp.databinding.ViewTextBottomBinding BottomBar, int fieldId) {
        // Only the catch-all field id marks the bottom bar dirty. A specific property id falls
        // through to false, and no rebind is requested.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 lies outside the 0xa mask, so it pushes no value by itself; the
                        // pass it triggers still runs both child bindings.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTag(com.garnevia.ptgapp.Didi.DidiTagModel Tag, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Returning true makes the base class request a rebind, and this 0x2 bit
                        // then re-sends the tag model to the input window.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeInputWindow(com.garnevia.ptgapp.databinding.ViewDidiTextBinding InputWindow, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Like 0x1, bit 0x4 is outside the 0xa mask, so a pass triggered only by
                        // it just runs the child bindings.
                        mDirtyFlags |= 0x4L;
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
            // The flags are read and cleared in one locked step, so changes made while binding set
            // new bits for the following pass.
            mDirtyFlags = 0;
        }
        com.garnevia.ptgapp.Didi.DidiTagModel tag = mTag;

        // Mask 0xa means a tag change or a full rebind. For example, a notification from the tag
        // model sets 0x2, and 0x2 & 0xa is 0x2, so the model is passed on. A bottom bar change
        // alone gives 0x1 & 0xa = 0, which skips this branch.
        if ((dirtyFlags & 0xaL) != 0) {

                // The child receives the same object, including null when no tag model has been
                // set.
                inputWindow.setTag(tag);
        }
        // The input window binds first so it picks up the tag just handed to it; the bottom bar
        // follows.
        executeBindingsOn(inputWindow);
        executeBindingsOn(bottomBar);
    }
    public static ActivitySendtextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Falls back to the default binding component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySendtextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_sendtext and builds this binding for its root,
        // attaching it to root only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<ActivitySendtextBinding>inflate(inflater, com.garnevia.ptgapp.R.layout.activity_sendtext, root, attachToRoot, bindingComponent);
    }
    public static ActivitySendtextBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySendtextBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and binds the resulting
        // root.
        return bind(inflater.inflate(com.garnevia.ptgapp.R.layout.activity_sendtext, null, false), bindingComponent);
    }
    public static ActivitySendtextBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySendtextBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of activity_sendtext carries this tag. Any other view, or a view with no
        // tag, makes this throw a RuntimeException.
        if (!"layout/activity_sendtext_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySendtextBinding(bindingComponent, view);
    }
}
