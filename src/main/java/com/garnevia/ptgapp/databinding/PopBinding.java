/*
 * Binds the pop layout, which nests the view_didi_audio layout as a child ViewDidiAudioBinding,
 * and passes a DidiTagModel on to that child. Two sources are observed: registration 0 is the
 * child binding and registration 1 is the Tag. Each sets its own dirty bit through onFieldChange.
 * invalidateAll and hasPendingBindings cover the child as well as this binding. executeBindings
 * hands the current tag to the child, then runs the child's own pass.
 */
package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;
import com.garnevia.ptgapp.Didi.DidiTagModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.View.MoireView;

public class PopBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 16 slots. Slot 1 (WindowFrame) holds an include named view_didi_audio, whose binding is
        // placed in slot 2 and inflated from the view_didi_audio layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1, 
            new String[] {"view_didi_audio"},
            new int[] {2},
            new int[] {com.garnevia.ptgapp.R.layout.view_didi_audio});
        // Every view except the root, WindowFrame and the included binding is found by id. The
        // root and WindowFrame are located by their layout tags, which the constructor then
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.AudioWindow, 3);
        sViewsWithIds.put(R.id.Flower, 4);
        sViewsWithIds.put(R.id.AudioAmimation1, 5);
        sViewsWithIds.put(R.id.Moire, 6);
        sViewsWithIds.put(R.id.AudioWaitTime, 7);
        sViewsWithIds.put(R.id.AudioPrepareView1, 8);
        sViewsWithIds.put(R.id.AudioImage1, 9);
        sViewsWithIds.put(R.id.AudioText1, 10);
        sViewsWithIds.put(R.id.AudioText2, 11);
        sViewsWithIds.put(R.id.AudioText3, 12);
        sViewsWithIds.put(R.id.AudioImage2, 13);
        sViewsWithIds.put(R.id.Audiosay, 14);
        sViewsWithIds.put(R.id.UpText, 15);
    }
    // views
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
    public final ImageView Audiosay;
    public final ImageView Flower;
    public final MoireView Moire;
    public final LinearLayout UpText;
    public final FrameLayout WindowFrame;
    public final PercentRelativeLayout llDidiAudio;
    // variables
    private DidiTagModel mTag;
    /**
     * All bits set, so the binding counts as pending until its first pass.
     */
    private long mDirtyFlags = -1L;

    public PopBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable registration slots that onFieldChange switches on.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.AudioAmimation1 = (RelativeLayout) bindings[5];
        this.AudioImage1 = (ImageView) bindings[9];
        this.AudioImage2 = (ImageView) bindings[13];
        this.AudioPrepareView1 = (PercentLinearLayout) bindings[8];
        this.AudioPrepareView2 = (ViewDidiAudioBinding) bindings[2];
        // Links the child to this binding so its rebind requests are routed through the parent.
        setContainedBinding(this.AudioPrepareView2);
        this.AudioText1 = (TextView) bindings[10];
        this.AudioText2 = (TextView) bindings[11];
        this.AudioText3 = (TextView) bindings[12];
        this.AudioWaitTime = (TextView) bindings[7];
        this.AudioWindow = (PercentRelativeLayout) bindings[3];
        this.Audiosay = (ImageView) bindings[14];
        this.Flower = (ImageView) bindings[4];
        this.Moire = (MoireView) bindings[6];
        this.UpText = (LinearLayout) bindings[15];
        this.WindowFrame = (FrameLayout) bindings[1];
        this.WindowFrame.setTag(null);
        this.llDidiAudio = (PercentRelativeLayout) bindings[0];
        this.llDidiAudio.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the "null" flag that forces everything. It falls within mask 0x6, so
                // the tag is pushed to the child again.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the child too, so its own views are refreshed, not just the tag passed to
        // it.
        AudioPrepareView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding still counts as pending while the child has work, even if its own flags are
        // clear.
        if (AudioPrepareView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Id 7 matches the id that setTag reports through notifyPropertyChanged.
            case 7 :
                setTag((DidiTagModel) variable);
                return true;
        }
        return false;
    }

    public void setTag(DidiTagModel Tag) {
        // Stops observing the previous Tag and starts observing the new one in slot 1, so its
        // later changes arrive in onFieldChange with localFieldId 1.
        updateRegistration(1, Tag);
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public DidiTagModel getTag() {
        return mTag;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 is the child binding and 1 is the Tag.
        switch (localFieldId) {
        case 0 :
            return onChangeAudioPrepareView2((ViewDidiAudioBinding) object, fieldId);
        case 1 :
            return onChangeTag((DidiTagModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAudioPrepareView2(ViewDidiAudioBinding AudioPrepareView2, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the change notice for the whole object, marks this binding dirty.
            // Other property ids return false and request no rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTag(DidiTagModel Tag, int fieldId) {
        switch (fieldId) {
            // As with the child, only a whole-object notice sets the Tag bit.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            // Reading and zeroing under the lock means changes that arrive during the pass set
            // fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DidiTagModel tag = mTag;

        // Example: a Tag change sets 0x2, and 0x2 & 0x6 is non-zero, so the tag is passed again. A
        // child change sets only 0x1, which the mask excludes, so only the line below runs.
        if ((dirtyFlags & 0x6L) != 0) {
            this.AudioPrepareView2.setTag(tag);
        }
        // Runs after the tag is set, so the child binds with the current tag.
        executeBindingsOn(AudioPrepareView2);
    }
	
    public static PopBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PopBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<PopBinding>inflate(inflater, com.garnevia.ptgapp.R.layout.pop, root, attachToRoot, bindingComponent);
    }
    public static PopBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PopBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.garnevia.ptgapp.R.layout.pop, null, false), bindingComponent);
    }
    public static PopBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static PopBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The pop root must carry the tag "layout/pop_0". Any other view throws.
        if (!"layout/pop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): AudioPrepareView2
        flag 1 (0x2L): Tag
        flag 2 (0x4L): null
    flag mapping end*/
}
