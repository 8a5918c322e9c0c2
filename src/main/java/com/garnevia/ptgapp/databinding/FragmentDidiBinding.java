/*
 * Connects the inflated fragment_didi layout to Java fields and to one DidiTagModel variable. The
 * constructor maps the view tree once, keeps the three included layouts as child bindings, and
 * marks everything for refresh. After that, setTag, the field-change handlers and invalidateAll
 * set bits in mDirtyFlags and request a rebind. executeBindings reads and clears those bits under
 * the object lock, passes the model to the audio include only when its bits call for it, and then
 * runs the pending bindings of each include. Instances come from the static inflate and bind
 * methods, which accept only a root tagged as this layout.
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

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;
import com.garnevia.ptgapp.Didi.DidiTagModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.View.MoireView;

public class FragmentDidiBinding extends ViewDataBinding {

    /**
     * Records, for the views in slots 1, 2 and 3, which layout each one includes and which slot
     * (4, 5 or 6) receives the included binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource ids of plain views to their slots, 7 to 17, in the array that mapBindings
     * returns.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout AudioAmimation1;
    public final ImageView AudioImage1;
    public final ImageView AudioImage2;
    public final PercentLinearLayout AudioPrepareView1;
    public final ViewDidiAudioBinding AudioPrepareView2;
    public final TextView AudioText1;
    public final TextView AudioText2;
    public final TextView AudioText3;
    public final TextView AudioWaitTime;
    public final PercentRelativeLayout AudioWindow;
    public final MoireView Moire;
    public final RelativeLayout TextWindow;
    public final LinearLayout UpText;
    public final ViewTextBottomBinding bottomBar;
    public final ViewDidiTextBinding inputWindow;
    private final PercentRelativeLayout mboundView0;
    private final LinearLayout mboundView2;
    private final LinearLayout mboundView3;
    /**
     * Model last passed to setTag. It is also registered for change notices as local field 2.
     */
    private DidiTagModel mTag;
    /**
     * Bit set of pending work: 1 audio include changed, 2 bottom bar changed, 4 tag changed or
     * replaced, 8 input window changed, 16 full refresh requested by invalidateAll.
     */
    private long mDirtyFlags;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, new String[]{"view_didi_audio"}, new int[]{4}, new int[]{R.layout.view_didi_audio});
        sIncludes.setIncludes(2, new String[]{"view_didi_text"}, new int[]{5}, new int[]{R.layout.view_didi_text});
        sIncludes.setIncludes(3, new String[]{"view_text_bottom"}, new int[]{6}, new int[]{R.layout.view_text_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.AudioAmimation1, 7);
        sViewsWithIds.put(R.id.Moire, 8);
        sViewsWithIds.put(R.id.AudioWaitTime, 9);
        sViewsWithIds.put(R.id.AudioPrepareView1, 10);
        sViewsWithIds.put(R.id.AudioImage1, 11);
        sViewsWithIds.put(R.id.AudioText1, 12);
        sViewsWithIds.put(R.id.AudioText2, 13);
        sViewsWithIds.put(R.id.AudioImage2, 14);
        sViewsWithIds.put(R.id.AudioText3, 15);
        sViewsWithIds.put(R.id.UpText, 16);
        sViewsWithIds.put(R.id.TextWindow, 17);
    }

    public FragmentDidiBinding(DataBindingComponent bindingComponent, View root) {
        // The count 4 matches local field ids 0 to 3, which onFieldChange dispatches on.
        super(bindingComponent, root, 4);
        this.mDirtyFlags = -1;
        // Walks the tree once and returns 18 slots. Slot 0 is the root, and each cast below relies
        // on the slot numbers set in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.AudioAmimation1 = (RelativeLayout) bindings[7];
        this.AudioImage1 = (ImageView) bindings[11];
        this.AudioImage2 = (ImageView) bindings[14];
        this.AudioPrepareView1 = (PercentLinearLayout) bindings[10];
        this.AudioPrepareView2 = (ViewDidiAudioBinding) bindings[4];
        // Links the included binding to this parent; executeBindings later runs it through
        // executeBindingsOn.
        setContainedBinding(this.AudioPrepareView2);
        this.AudioText1 = (TextView) bindings[12];
        this.AudioText2 = (TextView) bindings[13];
        this.AudioText3 = (TextView) bindings[15];
        this.AudioWaitTime = (TextView) bindings[9];
        this.AudioWindow = (PercentRelativeLayout) bindings[1];
        // Clears the marker tag that the layout placed on this bound view.
        this.AudioWindow.setTag(null);
        this.Moire = (MoireView) bindings[8];
        this.TextWindow = (RelativeLayout) bindings[17];
        this.UpText = (LinearLayout) bindings[16];
        this.bottomBar = (ViewTextBottomBinding) bindings[6];
        setContainedBinding(this.bottomBar);
        this.inputWindow = (ViewDidiTextBinding) bindings[5];
        setContainedBinding(this.inputWindow);
        this.mboundView0 = (PercentRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Replaces the all-ones value set above with the full-refresh bit and schedules the first
        // executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so any other bits are dropped. Bit 16 alone is
            // enough because executeBindings tests it together with the tag bit.
            this.mDirtyFlags = 16;
        }
        // Each include keeps its own flags, so each is invalidated separately.
        this.AudioPrepareView2.invalidateAll();
        this.inputWindow.invalidateAll();
        this.bottomBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include counts, even when this binding's own flags are clear.
        if (this.AudioPrepareView2.hasPendingBindings() || this.inputWindow.hasPendingBindings() || this.bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 7 belongs to this layout. Any other id returns false, telling the
        // caller the value was not accepted.
        switch (variableId) {
            case 7:
                setTag((DidiTagModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setTag(DidiTagModel Tag) {
        // Moves change listening from the previous model to this one under local field id 2, so
        // later changes in it arrive in onChangeTag.
        updateRegistration(2, Tag);
        this.mTag = Tag;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // Notifies observers of this binding that property 7 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public DidiTagModel getTag() {
        return this.mTag;
    }

    /**
     * Routes a change from an observed object to the handler for its local field id. Returning
     * true asks the framework for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAudioPrepareView2((ViewDidiAudioBinding) object, fieldId);
            case 1:
                return onChangeBottomBar((ViewTextBottomBinding) object, fieldId);
            case 2:
                return onChangeTag((DidiTagModel) object, fieldId);
            case 3:
                return onChangeInputWindow((ViewDidiTextBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeAudioPrepareView2(ViewDidiAudioBinding AudioPrepareView2, int fieldId) {
        // Only field id 0 sets a dirty bit. Other field ids are ignored and report no change.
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

    private boolean onChangeBottomBar(ViewTextBottomBinding BottomBar, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeTag(DidiTagModel Tag, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeInputWindow(ViewDidiTextBinding InputWindow, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags in one locked step. A change that arrives during the
            // rebind then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DidiTagModel tag = this.mTag;
        // 20 is 16 plus 4, so the model is passed on after invalidateAll or setTag. For example,
        // flags of 2 from a bottom bar change give 2 & 20 = 0, and this step is skipped.
        if ((dirtyFlags & 20) != 0) {
            this.AudioPrepareView2.setTag(tag);
        }
        // The includes run on every pass, whatever the flags, so their own pending changes are
        // applied.
        executeBindingsOn(this.AudioPrepareView2);
        executeBindingsOn(this.inputWindow);
        executeBindingsOn(this.bottomBar);
    }

    public static FragmentDidiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDidiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated view is added to root. Root also supplies the
        // layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_didi, root, attachToRoot, bindingComponent);
    }

    public static FragmentDidiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDidiBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the result is detached.
        return bind(inflater.inflate(R.layout.fragment_didi, null, false), bindingComponent);
    }

    public static FragmentDidiBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDidiBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. Any other view, including one with a null tag,
        // fails below.
        if ("layout/fragment_didi_0".equals(view.getTag())) {
            return new FragmentDidiBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
