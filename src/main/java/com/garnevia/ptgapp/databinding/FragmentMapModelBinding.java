/*
 * Connects the inflated map screen to a MapFragmentModel and a DidiTagModel and passes both on to
 * the bindings of its included layouts. The constructor maps the 23 view slots once, links the
 * five include bindings as children and schedules a full pass. setModel and setTag, and change
 * callbacks from the observed tag or includes, set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then reads and clears those bits under the lock, rewires only what the set bits
 * cover, and runs each child's pending bindings. The MoreSelectClick listener is built on first
 * use and reused; later passes only change the model it calls.
 */
package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.garnevia.ptgapp.Didi.DidiTagModel;
import com.garnevia.ptgapp.MapFragmentModel;
import com.garnevia.ptgapp.R;

/**
 * Binds fragment_map_model, the map screen. The model is handed on to the map_title_bar and the two
 * select includes, whose views call its handleEvent and MoreSelectClick; the four quick category
 * buttons call MoreSelectClick too. The tag goes on to the pop include's audio panel.
 */
public class FragmentMapModelBinding extends ViewDataBinding {

    /**
     * Include table built once per class and read by mapBindings: it says which of the 23 slots
     * hold child layouts and under which parent slot each child sits.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 13 to 22 so mapBindings can place views that have an id but no
     * binding tag; mMap, for example, lands in slot 13 and the constructor reads it back as
     * bindings[13].
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // 23 slots. view_titlebar (8) and map_title_bar (9) sit under the root, map_select_view01
        // (10) under llPart (1), map_select_view_all (11) under llAll (6) and pop (12) under
        // didiAudio (7). The views found by id take slots 13 to 22.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // Slot 0 is the root, so both title bars are children of rootFragment; the slot numbers
        // here must match the casts in the constructor, titleBar from 8 and mapTitleBar from 9.
        sIncludes.setIncludes(0,
            new String[] {"view_titlebar", "map_title_bar"},
            new int[] {8, 9},
            new int[] {R.layout.view_titlebar, R.layout.map_title_bar});
        sIncludes.setIncludes(1,
            new String[] {"map_select_view01"},
            new int[] {10},
            new int[] {R.layout.map_select_view01});
        sIncludes.setIncludes(6,
            new String[] {"map_select_view_all"},
            new int[] {11},
            new int[] {R.layout.map_select_view_all});
        // The pop include becomes the field audio, the only child that executeBindings gives the
        // tag.
        sIncludes.setIncludes(7,
            new String[] {"pop"},
            new int[] {12},
            new int[] {R.layout.pop});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mMap, 13);
        sViewsWithIds.put(R.id.MapRoute, 14);
        sViewsWithIds.put(R.id.MapLocation, 15);
        sViewsWithIds.put(R.id.NavigaionClose, 16);
        sViewsWithIds.put(R.id.audio_status, 17);
        sViewsWithIds.put(R.id.ll_didi_send_text, 18);
        sViewsWithIds.put(R.id.didi_say, 19);
        sViewsWithIds.put(R.id.UpText, 20);
        sViewsWithIds.put(R.id.RouteViewParent, 21);
        sViewsWithIds.put(R.id.ll_map_bottom_search, 22);
    }
    // views
    public final RadioButton GiveMeParking;
    public final RadioButton GiveMeSpot;
    public final RadioButton GiveMeStation;
    public final RadioButton GiveMeWC;
    public final TextView MapLocation;
    public final TextView MapRoute;
    public final TextView NavigaionClose;
    public final FrameLayout RouteViewParent;
    public final TextView UpText;
    /**
     * Child binding of the pop layout, kept so executeBindings can push the tag into it and then
     * run its bindings after this binding's own.
     */
    public final PopBinding audio;
    public final ImageView audioStatus;
    public final LinearLayout didiAudio;
    public final ImageView didiSay;
    public final LinearLayout llAll;
    public final LinearLayout llDidiSendText;
    /**
     * Kept as a plain View, so any widget-specific call on it needs a cast.
     */
    public final View llMapBottomSearch;
    public final LinearLayout llPart;
    public final MapView mMap;
    public final MapSelectView01Binding mapSelectView01;
    public final MapSelectViewAllBinding mapSelectViewAll;
    public final MapTitleBarBinding mapTitleBar;
    public final RelativeLayout rootFragment;
    public final ViewTitlebarBinding titleBar;
    // variables
    private MapFragmentModel mModel;
    /**
     * Observed value: setTag registers it as local field 4, so its change notifications come back
     * through onFieldChange case 4.
     */
    private DidiTagModel mTag;
    // listeners
    private OnClickListenerImpl mModelMoreSelectClickAndroidViewViewOnClickListener;

    /**
     * Bits: 0x1 audio, 0x2 mapSelectView01, 0x4 mapSelectViewAll, 0x8 mapTitleBar, 0x10 tag,
     * 0x20 titleBar, 0x40 model, 0x80 full rebind.
     */
    private long mDirtyFlags = -1L;

    public FragmentMapModelBinding(DataBindingComponent bindingComponent, View root) {
        // 6 observed local fields: 0 audio, 1 mapSelectView01, 2 mapSelectViewAll, 3 mapTitleBar,
        // 4 tag, 5 titleBar. These match the cases in onFieldChange.
        super(bindingComponent, root, 6);
        // Walks the inflated tree once and returns 23 entries indexed by slot: plain views for the
        // tagged and id-found slots, and child binding objects for slots 8 to 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.GiveMeParking = (RadioButton) bindings[5];
        // Views found by binding tag (slots 0 to 7) have the tag cleared once mapped; the id-found
        // views in slots 13 to 22 keep theirs.
        this.GiveMeParking.setTag(null);
        this.GiveMeSpot = (RadioButton) bindings[2];
        this.GiveMeSpot.setTag(null);
        this.GiveMeStation = (RadioButton) bindings[4];
        this.GiveMeStation.setTag(null);
        this.GiveMeWC = (RadioButton) bindings[3];
        this.GiveMeWC.setTag(null);
        this.MapLocation = (TextView) bindings[15];
        this.MapRoute = (TextView) bindings[14];
        this.NavigaionClose = (TextView) bindings[16];
        this.RouteViewParent = (FrameLayout) bindings[21];
        this.UpText = (TextView) bindings[20];
        this.audio = (PopBinding) bindings[12];
        // Makes this binding the container of the child, so a rebind the child asks for is run
        // from this binding; each of the five includes is linked the same way.
        setContainedBinding(this.audio);
        this.audioStatus = (ImageView) bindings[17];
        this.didiAudio = (LinearLayout) bindings[7];
        this.didiAudio.setTag(null);
        this.didiSay = (ImageView) bindings[19];
        this.llAll = (LinearLayout) bindings[6];
        this.llAll.setTag(null);
        this.llDidiSendText = (LinearLayout) bindings[18];
        this.llMapBottomSearch = (View) bindings[22];
        this.llPart = (LinearLayout) bindings[1];
        this.llPart.setTag(null);
        this.mMap = (MapView) bindings[13];
        this.mapSelectView01 = (MapSelectView01Binding) bindings[10];
        setContainedBinding(this.mapSelectView01);
        this.mapSelectViewAll = (MapSelectViewAllBinding) bindings[11];
        setContainedBinding(this.mapSelectViewAll);
        this.mapTitleBar = (MapTitleBarBinding) bindings[9];
        setContainedBinding(this.mapTitleBar);
        this.rootFragment = (RelativeLayout) bindings[0];
        this.rootFragment.setTag(null);
        this.titleBar = (ViewTitlebarBinding) bindings[8];
        setContainedBinding(this.titleBar);
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x80 alone reaches every branch of executeBindings, since
                // both masks 0xc0 and 0x90 contain it.
                mDirtyFlags = 0x80L;
        }
        // Each include keeps its own dirty bits, so it is invalidated separately from this
        // binding's flags.
        titleBar.invalidateAll();
        mapTitleBar.invalidateAll();
        mapSelectView01.invalidateAll();
        mapSelectViewAll.invalidateAll();
        audio.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Once the own flags are 0, the includes are asked in turn; one child with pending work is
        // enough to report this binding as pending.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (mapTitleBar.hasPendingBindings()) {
            return true;
        }
        if (mapSelectView01.hasPendingBindings()) {
            return true;
        }
        if (mapSelectViewAll.hasPendingBindings()) {
            return true;
        }
        if (audio.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 7 goes to setTag and id 6 to setModel, the same ids the setters pass to
        // notifyPropertyChanged; any other id returns false and nothing changes.
        switch(variableId) {
            case 7 :
                setTag((DidiTagModel) variable);
                return true;
            case 6 :
                setModel((MapFragmentModel) variable);
                return true;
        }
        return false;
    }

    public void setTag(DidiTagModel Tag) {
        // Registers the new tag as observed local field 4, replacing any earlier registration,
        // before the field is stored.
        updateRegistration(4, Tag);
        this.mTag = Tag;
        synchronized(this) {
            // Example: setTag(t) sets 0x10; the next pass finds 0x10 & 0x90 != 0 and calls
            // audio.setTag(t), while 0x10 & 0xc0 == 0 leaves the listeners and the includes'
            // models alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public DidiTagModel getTag() {
        return mTag;
    }

    public void setModel(MapFragmentModel Model) {
        // Unlike the tag, the model is not registered for observation, so only another setModel or
        // a full rebind makes its bindings run again.
        this.mModel = Model;
        synchronized(this) {
            // Example: setModel(m) sets 0x40; in the next pass 0x40 & 0xc0 != 0 rewires the four
            // buttons and hands m to the three select and title includes, while 0x40 & 0x90 == 0
            // skips the tag.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public MapFragmentModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the number given to updateRegistration; an unknown id returns false, so
        // no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeAudio((PopBinding) object, fieldId);
            case 1 :
                return onChangeMapSelectView01((MapSelectView01Binding) object, fieldId);
            case 2 :
                return onChangeMapSelectViewAll((MapSelectViewAllBinding) object, fieldId);
            case 3 :
                return onChangeMapTitleBar((MapTitleBarBinding) object, fieldId);
            case 4 :
                return onChangeTag((DidiTagModel) object, fieldId);
            case 5 :
                return onChangeTitleBar((ViewTitlebarBinding) object, fieldId);
        }
        return false;
    }
    // Each handler takes only field id 0, a change of the whole object.
    private boolean onChangeAudio(PopBinding Audio, int fieldId) {
        return onChangeAll(fieldId, 0x1L);
    }
    private boolean onChangeMapSelectView01(MapSelectView01Binding MapSelectView01, int fieldId) {
        return onChangeAll(fieldId, 0x2L);
    }
    private boolean onChangeMapSelectViewAll(MapSelectViewAllBinding MapSelectViewAll, int fieldId) {
        return onChangeAll(fieldId, 0x4L);
    }
    private boolean onChangeMapTitleBar(MapTitleBarBinding MapTitleBar, int fieldId) {
        return onChangeAll(fieldId, 0x8L);
    }
    // A tag change pushes the tag to the pop include again.
    private boolean onChangeTag(DidiTagModel Tag, int fieldId) {
        return onChangeAll(fieldId, 0x10L);
    }
    private boolean onChangeTitleBar(ViewTitlebarBinding TitleBar, int fieldId) {
        return onChangeAll(fieldId, 0x20L);
    }
    /**
     * Shared by all six handlers: only fieldId 0 sets the given bit and returns true; any other
     * field id returns false and leaves the flags as they were.
     */
    private boolean onChangeAll(int fieldId, long flag) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= flag;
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
            // Flags are copied and cleared under the lock, so a setter that runs during this pass
            // sets fresh bits and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read after the flags were cleared; a value set after this read comes with a
        // new bit from its setter.
        DidiTagModel tag = mTag;
        MapFragmentModel model = mModel;
        OnClickListenerImpl modelMoreSelectClickAndroidViewViewOnClickListener = null;

        // 0xc0: the model was set, or a full rebind.
        if (((dirtyFlags & 0xc0L) != 0) && (model != null)) {
            // read model::MoreSelectClick
            if (mModelMoreSelectClickAndroidViewViewOnClickListener == null) {
                // One listener instance per binding; later passes only point it at the current
                // model through setValue.
                mModelMoreSelectClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // setValue returns the listener itself for a non-null model; with a null model this
            // block is skipped and the local stays null.
            modelMoreSelectClickAndroidViewViewOnClickListener = mModelMoreSelectClickAndroidViewViewOnClickListener.setValue(model);
        }
        // Runs with a null model too, so the four buttons' click listeners are cleared and null is
        // handed to the three includes.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.GiveMeParking.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.GiveMeSpot.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.GiveMeStation.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.GiveMeWC.setOnClickListener(modelMoreSelectClickAndroidViewViewOnClickListener);
            this.mapSelectView01.setModel(model);
            this.mapSelectViewAll.setModel(model);
            this.mapTitleBar.setModel(model);
        }
        // 0x90: the tag was set or changed, or a full rebind.
        if ((dirtyFlags & 0x90L) != 0) {
            // A null tag is passed on as it is.
            this.audio.setTag(tag);
        }
        // Children run after this binding has set their variables, so each one sees the new model
        // or tag in the same pass.
        executeBindingsOn(titleBar);
        executeBindingsOn(mapTitleBar);
        executeBindingsOn(mapSelectView01);
        executeBindingsOn(mapSelectViewAll);
        executeBindingsOn(audio);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MapFragmentModel value;
        public OnClickListenerImpl setValue(MapFragmentModel value) {
            this.value = value;
            // Returning null for a null model lets the result go straight to setOnClickListener
            // and clear the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls MoreSelectClick on the model stored by the last setValue, passing the clicked
            // view through.
            this.value.MoreSelectClick(arg0);
        }
    }

    public static FragmentMapModelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMapModelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout by id, creates this binding for it and attaches it
        // to root when asked.
        return DataBindingUtil.<FragmentMapModelBinding>inflate(inflater, R.layout.fragment_map_model, root, attachToRoot, bindingComponent);
    }
    public static FragmentMapModelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMapModelBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root through the tag
        // check in bind.
        return bind(inflater.inflate(R.layout.fragment_map_model, null, false), bindingComponent);
    }
    public static FragmentMapModelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMapModelBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of fragment_map_model carries this tag after inflation; a view from any
        // other layout throws.
        if (!"layout/fragment_map_model_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMapModelBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): audio
        flag 1 (0x2L): mapSelectView01
        flag 2 (0x4L): mapSelectViewAll
        flag 3 (0x8L): mapTitleBar
        flag 4 (0x10L): tag
        flag 5 (0x20L): titleBar
        flag 6 (0x40L): model
        flag 7 (0x80L): null
    flag mapping end*/
}
