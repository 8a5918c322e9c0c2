/*
 * Binds the view_didi_audio layout, whose inner LinearLayout includes a didi_tag_select layout, to
 * an observed DidiTagModel. setTag registers the model as local field 0. A new model or a
 * whole-object change notification sets dirty bit 0x1, after which executeBindings hands the model
 * to the included DidiTagSelectBinding and runs that child's pending bindings. invalidateAll and
 * hasPendingBindings pass through to the child, so both refresh and report together. Most of the
 * other views are only looked up by id and exposed as fields for callers.
 */
package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevia.ptgapp.Didi.DidiTagModel;
import com.garnevia.ptgapp.R;

public class ViewDidiAudioBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are nine binding slots; slot 1's LinearLayout includes didi_tag_select, and that
        // layout's binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"didi_tag_select"},
            new int[] {2},
            new int[] { com.garnevia.ptgapp.R.layout.didi_tag_select});
        // These views are found by id rather than by tag and are mapped to slots 3 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.didi_text_body, 3);
        sViewsWithIds.put(R.id.AudioLength, 4);
        sViewsWithIds.put(R.id.AduioPlay, 5);
        sViewsWithIds.put(R.id.RefreshAudio, 6);
        sViewsWithIds.put(R.id.SendAudio, 7);
        sViewsWithIds.put(R.id.close_audio_dialog, 8);
    }
    // views
    public final ImageView AduioPlay;
    public final TextView AudioLength;
    public final RelativeLayout ParetView;
    public final LinearLayout RefreshAudio;
    public final LinearLayout SendAudio;
    public final ImageView closeAudioDialog;
    public final DidiTagSelectBinding didiTag;
    public final LinearLayout didiTextBody;
    private final LinearLayout mboundView1;
    // variables
    private DidiTagModel mTag;

    private long mDirtyFlags = -1;

    public ViewDidiAudioBinding(DataBindingComponent bindingComponent, View root) {
        // 2 is the number of observed local fields: 0 for the model and 1 for the included
        // binding.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.AduioPlay = (ImageView) bindings[5];
        this.AudioLength = (TextView) bindings[4];
        this.ParetView = (RelativeLayout) bindings[0];
        this.ParetView.setTag(null);
        this.RefreshAudio = (LinearLayout) bindings[6];
        this.SendAudio = (LinearLayout) bindings[7];
        this.closeAudioDialog = (ImageView) bindings[8];
        this.didiTag = (DidiTagSelectBinding) bindings[2];
        // Links the included binding to this one as its parent.
        setContainedBinding(this.didiTag);
        this.didiTextBody = (LinearLayout) bindings[3];
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 makes the next pass push the model to the child, and the child is
                // invalidated too so its own views redraw.
                mDirtyFlags = 0x4L;
        }
        this.didiTag.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here.
        if (this.didiTag.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only id 7 is accepted; any other id returns false.
            if (7 == variableId) {
            setTag((DidiTagModel) variable);
        }
        else  {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTag(DidiTagModel Tag) {
        // Stops observing the previous model and observes the new one at local field 0, so its
        // change notifications reach onChangeTag.
        updateRegistration(0, Tag);
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public DidiTagModel getTag() {
        return mTag;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class that the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTag((DidiTagModel) object, fieldId);
            case 1 :
                return onChangeDidiTag((DidiTagSelectBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTag(DidiTagModel Tag, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole object changed; a change to one named property is ignored
            // and returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDidiTag(DidiTagSelectBinding DidiTag, int fieldId) {
        switch (fieldId) {
            // The same rule applies to the included binding, recorded as bit 0x2.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garnevia.ptgapp.Didi.DidiTagModel Tag = mTag;
        // Bit 0x1 (new or changed model) or 0x4 (full refresh) pushes the model into the child; a
        // null model is passed on as null.
        if ((dirtyFlags & 0x5L) != 0) {

            this.didiTag.setTag(Tag);
        }
        // Runs after setTag so the child draws the model it was just given, and it also flushes
        // changes that came only from the child.
        executeBindingsOn(didiTag);
    }

    @NonNull
    public static ViewDidiAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDidiAudioBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {

        return bind(inflater.inflate(R.layout.view_didi_audio, null, false), bindingComponent);
    }
    @NonNull
    public static ViewDidiAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDidiAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewDidiAudioBinding>inflate(inflater, R.layout.view_didi_audio, root,
            attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewDidiAudioBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDidiAudioBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/view_didi_audio_0, or RuntimeException is thrown.
        if (!"layout/view_didi_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDidiAudioBinding(bindingComponent, view);
    }
}
