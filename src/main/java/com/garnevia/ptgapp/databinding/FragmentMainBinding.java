/*
 * Connects the inflated fragment_main layout to fields for a WebView, a dialog container, an
 * animation image and an included error page. It has no variables of its own, so its dirty flags
 * track only a full refresh and changes in the error page include, and each rebind just runs that
 * include. Instances come from inflate or bind, which accept only a root tagged as this layout.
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

import com.tencent.smtt.sdk.WebView;
import com.garnevia.ptgapp.R;

public class FragmentMainBinding extends ViewDataBinding {

    /**
     * The root view, slot 0, includes html_error, whose binding goes in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 2 to 4 hold the views found by resource id.
     */
    private static final SparseIntArray sViewsWithIds;
    public final HtmlErrorBinding ErroePager;
    public final ImageView ImaForAmimation;
    public final LinearLayout llDialog;
    public final WebView mWebView;
    private final RelativeLayout mboundView0;
    /**
     * Bit 1 marks an error page change; bit 2 marks a full refresh.
     */
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"html_error"}, new int[]{1}, new int[]{R.layout.html_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mWebView, 2);
        sViewsWithIds.put(R.id.ll_dialog, 3);
        sViewsWithIds.put(R.id.ImaForAmimation, 4);
    }

    public FragmentMainBinding(DataBindingComponent bindingComponent, View root) {
        // One local field, id 0, which is used for the error page include.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Five slots: the root, the include and the three views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ErroePager = (HtmlErrorBinding) bindings[1];
        setContainedBinding(this.ErroePager);
        this.ImaForAmimation = (ImageView) bindings[4];
        this.llDialog = (LinearLayout) bindings[3];
        this.mWebView = (WebView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets only the refresh bit. The include is invalidated on its own below.
            this.mDirtyFlags = 2;
        }
        this.ErroePager.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true if the include still has pending work, even when this binding's own flags
        // are clear.
        if (this.ErroePager.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is refused.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeErroePager((HtmlErrorBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeErroePager(HtmlErrorBinding ErroePager, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        // Clears the flags under the lock, so later changes start a fresh pass.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Applies the pending bindings of the error page include on every pass.
        executeBindingsOn(this.ErroePager);
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_main, root, attachToRoot, bindingComponent);
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_main, null, false), bindingComponent);
    }

    public static FragmentMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without this exact tag is rejected with an exception.
        if ("layout/fragment_main_0".equals(view.getTag())) {
            return new FragmentMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
