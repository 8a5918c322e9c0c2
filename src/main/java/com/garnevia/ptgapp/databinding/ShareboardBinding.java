/*
 * Gives typed access to the views of the shareboard layout: five share images and a cancel text.
 * It also stores a ShareActivity reference. executeBindings reads no variables and changes no
 * view; it only clears the dirty flags. Any behaviour for these views has to be attached by
 * callers through the public fields. The static inflate and bind methods build an instance after
 * checking the root's layout tag.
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

import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.share.ShareActivity;

public class ShareboardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each of the six non-root views is listed by id so that it gets a public field. The root
        // in slot 0 is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qq_share, 1);
        sViewsWithIds.put(R.id.qzone_share, 2);
        sViewsWithIds.put(R.id.weixin_share, 3);
        sViewsWithIds.put(R.id.circle_share, 4);
        sViewsWithIds.put(R.id.sina_share, 5);
        sViewsWithIds.put(R.id.btn_share_cancel, 6);
    }
    // views
    public final TextView btnShareCancel;
    public final ImageView circleShare;
    private final RelativeLayout mboundView0;
    public final ImageView qqShare;
    public final ImageView qzoneShare;
    public final ImageView sinaShare;
    public final ImageView weixinShare;
    // variables
    private ShareActivity mModel;
    /**
     * All bits set, so the binding counts as pending until executeBindings runs once.
     */
    private long mDirtyFlags = -1L;

    public ShareboardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six views listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnShareCancel = (TextView) bindings[6];
        this.circleShare = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.qqShare = (ImageView) bindings[1];
        this.qzoneShare = (ImageView) bindings[2];
        this.sinaShare = (ImageView) bindings[5];
        this.weixinShare = (ImageView) bindings[3];
        setRootTag(root);
        // The pass this schedules only clears the flags, since no view depends on a variable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Id 6 maps to setModel. Any other id returns false, meaning the variable is not used
            // by this layout.
            case 6 :
                setModel((ShareActivity) variable);
                return true;
        }
        return false;
    }

    public void setModel(ShareActivity Model) {
        // Only stores the reference: no dirty bit is set and no rebind is requested. Because
        // executeBindings reads no variables, the stored value changes no view; getModel simply
        // returns it.
        this.mModel = Model;
    }
    public ShareActivity getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are always reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the flags is the pass's only effect, so hasPendingBindings returns false
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
	
    public static ShareboardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ShareboardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ShareboardBinding>inflate(inflater, com.garnevia.ptgapp.R.layout.shareboard, root, attachToRoot, bindingComponent);
    }
    public static ShareboardBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ShareboardBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(com.garnevia.ptgapp.R.layout.shareboard, null, false), bindingComponent);
    }
    public static ShareboardBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ShareboardBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/shareboard_0". Any other view, or a missing tag,
        // throws.
        if (!"layout/shareboard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShareboardBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
