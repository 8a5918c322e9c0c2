/*
 * Binds the title_bar layout to a Titlebar object. It takes the visibility of the return button
 * and the save text, the title string, and two click handlers from that object. setTitle sets a
 * dirty bit and requests a rebind. executeBindings then reads the getters once per pass and
 * applies them to the views. The SaveParams and returnBack handlers are wrapped in two cached
 * listener objects that are pointed at each new Titlebar rather than recreated.
 */
package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevia.ptgapp.Titlebar;

public class TitleBarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both are null: nothing is included and no view is found by id. All four slots are located
     * through layout tags, which the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final ImageView btnReturn;
    private final RelativeLayout mboundView0;
    public final TextView tvKeep;
    public final TextView tvTitle;
    // variables
    private Titlebar mTitle;
    /**
     * Cached listener wrappers, created on first need and then reused on every later pass.
     */
    private OnClickListenerImpl mTitleSaveParamsAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mTitleReturnBackAndroidViewViewOnClickListener;
    private long mDirtyFlags = -1L;

    public TitleBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root, the return image, the title text and the save text.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnReturn = (ImageView) bindings[1];
        this.btnReturn.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvKeep = (TextView) bindings[3];
        this.tvKeep.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the "null" flag that forces everything. It falls within mask 0x3, so
                // all views are updated.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Id 8 matches the id that setTitle reports through notifyPropertyChanged.
            case 8 :
                setTitle((Titlebar) variable);
                return true;
        }
        return false;
    }

    public void setTitle(Titlebar Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public Titlebar getTitle() {
        return mTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Titlebar is not registered as an observable, so changes to its fields reach the views
        // only after setTitle or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // VISIBLE is the default when no Titlebar is set. With a null title both views stay
        // visible, have no click listener, and the title text is null.
        int TitleSaveButtonVisible = View.VISIBLE;
        int TitleVisible = View.VISIBLE;
        Titlebar title = mTitle;
        String titleTitle = null;
        OnClickListenerImpl titleSaveParamsAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 titleReturnBackAndroidViewViewOnClickListener = null;

        // Example: after setTitle(t) the flags are 0x1, and 0x1 & 0x3 is non-zero, so all three
        // getters are read and both listeners are pointed at t.
        if (((dirtyFlags & 0x3L) != 0) && (title != null)) {
            // read Title.SaveButtonVisible
            TitleSaveButtonVisible = title.getSaveButtonVisible();
            // read Title.Visible
            TitleVisible = title.getVisible();
            // read Title.title
            titleTitle = title.getTitle();
            // read Title::SaveParams(android.view.View)
            if (mTitleSaveParamsAndroidViewViewOnClickListener == null) {
                mTitleSaveParamsAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            titleSaveParamsAndroidViewViewOnClickListener = mTitleSaveParamsAndroidViewViewOnClickListener.setValue(title);
            // read Title::returnBack(android.view.View)
            if (mTitleReturnBackAndroidViewViewOnClickListener == null) {
                mTitleReturnBackAndroidViewViewOnClickListener = new OnClickListenerImpl1();
            }
            titleReturnBackAndroidViewViewOnClickListener = mTitleReturnBackAndroidViewViewOnClickListener.setValue(title);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The return button follows getVisible and the save text follows getSaveButtonVisible.
            // The title text goes through the library's TextViewBindingAdapter rather than a
            // direct setText.
            this.btnReturn.setVisibility(TitleVisible);
            this.btnReturn.setOnClickListener(titleReturnBackAndroidViewViewOnClickListener);
            this.tvKeep.setVisibility(TitleSaveButtonVisible);
            this.tvKeep.setOnClickListener(titleSaveParamsAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleTitle);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private Titlebar value;
        public OnClickListenerImpl setValue(Titlebar value) {
            this.value = value;
            // Returns null for a null Titlebar, so no listener is installed and onClick never sees
            // a null value through this path.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.SaveParams(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private Titlebar value;
        public OnClickListenerImpl1 setValue(Titlebar value) {
            this.value = value;
            // Follows the same null rule as OnClickListenerImpl, but dispatches to returnBack
            // instead of SaveParams.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.returnBack(arg0); 
        }
    }
	
    public static TitleBarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TitleBarBinding>inflate(inflater, com.garnevia.ptgapp.R.layout.title_bar, root, attachToRoot, bindingComponent);
    }
    public static TitleBarBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(com.garnevia.ptgapp.R.layout.title_bar, null, false), bindingComponent);
    }
    public static TitleBarBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/title_bar_0". Any other view throws.
        if (!"layout/title_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleBarBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Title
        flag 1 (0x2L): null
    flag mapping end*/
}
