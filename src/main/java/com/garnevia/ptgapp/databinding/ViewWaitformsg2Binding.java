/*
 * Binds the view_waitformsg2 layout to an ItemInfo and a WaitForMsgActivityModel. Five ItemInfo
 * strings fill TextViews, and six model methods become click handlers on seven views. The setters
 * only record a dirty bit and request a rebind; executeBindings later takes and clears those bits
 * and refreshes only the view groups whose input changed. Instances come from the static inflate
 * or bind methods, which route through the constructor, and the six listener objects are created
 * once and re-pointed at each new model.
 */
package com.garnevia.ptgapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.android.percent.support.PercentRelativeLayout;
import com.garnevia.ptgapp.Bean.ItemInfo;
import com.garnevia.ptgapp.Didi.WaitForMsgActivityModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.View.RoundAngleImageView1;

public class ViewWaitformsg2Binding extends ViewDataBinding {

    /**
     * Null because the layout pulls in no included sub-layouts, so mapBindings has nothing nested
     * to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. The card and the default image have no bound
     * expressions, so they are found by id at slots 13 and 14 rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 13);
        sViewsWithIds.put(R.id.iv_default_ima, 14);
    }
    /**
     * Slot 7 of the bindings array; its click goes to the model's naviction, the same handler as
     * mboundView9.
     */
    public final LinearLayout Navigaion;
    private final LinearLayout mboundView1;
    private final Button mboundView10;
    private final TextView mboundView11;
    private final ImageView mboundView12;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final Button mboundView8;
    private final Button mboundView9;
    public final PercentRelativeLayout RootView;
    public final CardView cardView;
    public final RoundAngleImageView1 ivDefaultIma;
    // values
    private ItemInfo mItemInfo;
    private WaitForMsgActivityModel mModel;
    // listeners
    private OnClickListenerImpl mModelShowOrderAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mModelNavictionAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mModelLookSellerDatilAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mModelJustReturnMapAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mModelDiAgainAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mModelCallSellerAndroidViewViewOnClickListener;

    /**
     * The view count of 0 passed to super means no observable fields are watched, which is why
     * onFieldChange never has work to do.
     */
    public ViewWaitformsg2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects 15 views (slots 0 to 14) from the tree under root; slots 0 to 12 come from
        // binding tags and 13 to 14 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.Navigaion = (LinearLayout) bindings[7];
        // Clears the lookup tag the view carried so its tag is free for other use; the id-found
        // views at slots 13 and 14 skip this step.
        this.Navigaion.setTag(null);
        this.RootView = (PercentRelativeLayout) bindings[0];
        this.RootView.setTag(null);
        this.cardView = (CardView) bindings[13];
        this.ivDefaultIma = (RoundAngleImageView1) bindings[14];
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (Button) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (Button) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind fills text and listeners even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 0x4 alone already matches both the 0x5 and 0x6
            // masks in executeBindings, so every group refreshes.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, even one from invalidateAll alone, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setItemInfo((ItemInfo) variable);
        }
        else if (6 == variableId) {
            setModel((WaitForMsgActivityModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemInfo(ItemInfo ItemInfo) {
        this.mItemInfo = ItemInfo;
        synchronized(this) {
            // Bit 0x1 is picked up by the 0x5 mask, so only the five TextViews refresh. For
            // example, with flags 0x1, 0x1 & 0x5 is 1 but 0x1 & 0x6 is 0, so the listeners are
            // left alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public ItemInfo getItemInfo() {
        return mItemInfo;
    }
    public void setModel(WaitForMsgActivityModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 falls only under the 0x6 mask, so a new model rewires the click handlers
            // without touching the text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public WaitForMsgActivityModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock: a setter running during the rest of the method sets a
        // fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemInfoSellerName = null;
        android.view.View.OnClickListener modelShowOrderAndroidViewViewOnClickListener = null;
        com.garnevia.ptgapp.Bean.ItemInfo itemInfo = mItemInfo;
        java.lang.String itemInfoReviewedScore = null;
        java.lang.String itemInfoDistance = null;
        java.lang.String itemInfoPerCapita = null;
        java.lang.String itemInfoGradeRateScore = null;
        android.view.View.OnClickListener modelNavictionAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener modelLookSellerDatilAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener modelJustReturnMapAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener modelDiAgainAndroidViewViewOnClickListener = null;
        com.garnevia.ptgapp.Didi.WaitForMsgActivityModel model = mModel;
        android.view.View.OnClickListener modelCallSellerAndroidViewViewOnClickListener = null;

        // Mask 0x5 covers an itemInfo change (0x1) or a full invalidate (0x4).
        if ((dirtyFlags & 0x5L) != 0) {


                // A null ItemInfo leaves all five strings null, so the TextViews below are cleared
                // rather than keeping stale values.
                if (itemInfo != null) {
                    // read itemInfo.sellerName
                    itemInfoSellerName = itemInfo.getSellerName();
                    // read itemInfo.reviewedScore
                    itemInfoReviewedScore = itemInfo.getReviewedScore();
                    // read itemInfo.distance
                    itemInfoDistance = itemInfo.getDistance();
                    // read itemInfo.perCapita
                    itemInfoPerCapita = itemInfo.getPerCapita();
                    // read itemInfo.gradeRateScore
                    itemInfoGradeRateScore = itemInfo.getGradeRateScore();
                }
        }
        // Mask 0x6 covers a model change (0x2) or a full invalidate (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null model every listener stays null and the setOnClickListener calls
                // below remove the old handlers. The cached listener objects keep their previous
                // model until the next non-null one arrives.
                if (model != null) {
                    // read (model)::showOrder
                    modelShowOrderAndroidViewViewOnClickListener = (((mModelShowOrderAndroidViewViewOnClickListener == null) ? (mModelShowOrderAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mModelShowOrderAndroidViewViewOnClickListener).setValue(model));
                    // read (model)::naviction
                    modelNavictionAndroidViewViewOnClickListener = (((mModelNavictionAndroidViewViewOnClickListener == null) ? (mModelNavictionAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mModelNavictionAndroidViewViewOnClickListener).setValue(model));
                    // read (model)::lookSellerDatil
                    modelLookSellerDatilAndroidViewViewOnClickListener = (((mModelLookSellerDatilAndroidViewViewOnClickListener == null) ? (mModelLookSellerDatilAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mModelLookSellerDatilAndroidViewViewOnClickListener).setValue(model));
                    // read (model)::justReturnMap
                    modelJustReturnMapAndroidViewViewOnClickListener = (((mModelJustReturnMapAndroidViewViewOnClickListener == null) ? (mModelJustReturnMapAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mModelJustReturnMapAndroidViewViewOnClickListener).setValue(model));
                    // read (model)::DiAgain
                    modelDiAgainAndroidViewViewOnClickListener = (((mModelDiAgainAndroidViewViewOnClickListener == null) ? (mModelDiAgainAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mModelDiAgainAndroidViewViewOnClickListener).setValue(model));
                    // read (model)::callSeller
                    modelCallSellerAndroidViewViewOnClickListener = (((mModelCallSellerAndroidViewViewOnClickListener == null) ? (mModelCallSellerAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mModelCallSellerAndroidViewViewOnClickListener).setValue(model));

                }
        }
        // Runs under the same condition as the block above, so listeners are assigned only after
        // they have been resolved for the current model.
        if ((dirtyFlags & 0x6L) != 0) {

            this.Navigaion.setOnClickListener(modelNavictionAndroidViewViewOnClickListener);
            this.mboundView1.setOnClickListener(modelLookSellerDatilAndroidViewViewOnClickListener);
            this.mboundView10.setOnClickListener(modelDiAgainAndroidViewViewOnClickListener);
            this.mboundView11.setOnClickListener(modelShowOrderAndroidViewViewOnClickListener);
            this.mboundView12.setOnClickListener(modelJustReturnMapAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(modelCallSellerAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(modelNavictionAndroidViewViewOnClickListener);
        }
        // Text is written after the listeners, using values read in the first block; both blocks
        // use the same 0x5 mask, so they always run together.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemInfoSellerName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemInfoGradeRateScore);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemInfoPerCapita);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemInfoReviewedScore);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, itemInfoDistance);
        }
    }

    public static ViewWaitformsg2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The three-argument inflate forms use DataBindingUtil, which can attach to root and
        // resolve the binding class from the layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewWaitformsg2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_waitformsg2, root, attachToRoot, bindingComponent);
    }
    public static ViewWaitformsg2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewWaitformsg2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then validates and binds the new root
        // through bind.
        return bind(inflater.inflate(R.layout.view_waitformsg2, null, false), bindingComponent);
    }
    public static ViewWaitformsg2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewWaitformsg2Binding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag names the layout and its variant; a view inflated from any other layout
        // is rejected with a RuntimeException instead of being cast into the wrong slots.
        if (!"layout/view_waitformsg2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewWaitformsg2Binding(bindingComponent, view);
    }

    /**
     * Each of these listener classes forwards a click, with the clicked view, to one model method.
     * setValue returns null for a null model so that a caller can clear the handler in the same
     * expression.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private WaitForMsgActivityModel value;
        public OnClickListenerImpl setValue(WaitForMsgActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on setValue having stored a non-null model; executeBindings only installs the
            // listener in that case.
            this.value.showOrder(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private WaitForMsgActivityModel value;
        public OnClickListenerImpl1 setValue(WaitForMsgActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Shared by Navigaion and mboundView9, so both views trigger the same model call.
            this.value.naviction(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private WaitForMsgActivityModel value;
        public OnClickListenerImpl2 setValue(WaitForMsgActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on mboundView1, the layout row at slot 1.
            this.value.lookSellerDatil(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private WaitForMsgActivityModel value;
        public OnClickListenerImpl3 setValue(WaitForMsgActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on the ImageView mboundView12.
            this.value.justReturnMap(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private WaitForMsgActivityModel value;
        public OnClickListenerImpl4 setValue(WaitForMsgActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on the Button mboundView10.
            this.value.DiAgain(arg0); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private WaitForMsgActivityModel value;
        public OnClickListenerImpl5 setValue(WaitForMsgActivityModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Installed on the Button mboundView8.
            this.value.callSeller(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemInfo
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
