/*
 * Binds the view_dialog layout to a DialogUtilModel and a DialogClick handler using Android data
 * binding. The constructor pulls the six tagged views out of the inflated tree. The setters mark
 * bits in a dirty mask and ask for a rebind. On each pass executeBindings takes and clears that
 * mask, copies texts and visibility from the model into the title, message, close icon and two
 * buttons, and wires three click listeners to the handler. Bit 0x1 stands for the model, 0x2 for
 * the handler and 0x4 for a full refresh, so each setter redraws only its own views.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.View.DialogClick;
import com.garnevia.ptgapp.View.DialogUtilModel;

public class ViewDialogBinding extends ViewDataBinding  {

    /**
     * Both are null because this layout has no included layouts and no views mapped by id, so
     * mapBindings finds all six views by their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final ImageView CloseDialog;
    public final TextView dialogMessage;
    public final TextView dialogTitle;
    private final LinearLayout mboundView0;
    /**
     * Slot 4 shows the model's ok text and calls OK; slot 5 shows the no text and calls NO.
     */
    private final Button mboundView4;
    private final Button mboundView5;
    // variables
    private DialogUtilModel mDialog;
    private DialogClick mClick;
    /**
     * Each listener object is created on the first pass that has a handler and is then reused,
     * with setValue pointing it at the current handler.
     */
    private OnClickListenerImpl mClickOKAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mClickNOAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mClickImageCloseAndroidViewViewOnClickListener;

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x4; any
     * nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1;

    public ViewDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot order follows the layout: 0 is the root, 1 the close icon, 2 the title, 3 the
        // message, and 4 and 5 the buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.CloseDialog = (ImageView) bindings[1];
        // The tag was only needed to locate the view, so it is cleared once the view is mapped.
        this.CloseDialog.setTag(null);
        this.dialogMessage = (TextView) bindings[3];
        this.dialogMessage.setTag(null);
        this.dialogTitle = (TextView) bindings[2];
        this.dialogTitle.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Forces a first full pass so the views show the starting null model and handler.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR: 0x4 alone matches both the 0x5 and 0x6
                // masks in executeBindings, so the next pass rebinds every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // The check uses the same lock as the setters, so a flag set on another thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than 1 (model) or 2 (handler). The value is cast without a
     * check, so an object of the wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 1 :
                setDialog((DialogUtilModel) variable);
                break;
            case 2 :
                setClick((DialogClick) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setDialog(DialogUtilModel Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // The rebind is scheduled here, not run, so several setter calls in a row collapse
            // into one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public DialogUtilModel getDialog() {
        return mDialog;
    }
    public void setClick(DialogClick Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public DialogClick getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is registered as observable, so a field change never dirties this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. A setter that runs during the pass sets
        // fresh bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String DialogGetMessage = null;
        boolean DialogIsCloseImage = false;
        int DialogMessageJavaLangObjectNullViewGONEViewVISIBLE = View.VISIBLE;
        boolean DialogMessageJavaLangObjectNull = false;
        int DialogIsCloseImageBooleanTrueViewVISIBLEViewINVISIBLE = View.VISIBLE;
        java.lang.String DialogGetNo = null;
        com.garnevia.ptgapp.View.DialogUtilModel Dialog = mDialog;
        java.lang.String DialogGetTitle = null;
        com.garnevia.ptgapp.View.DialogClick Click = mClick;
        android.view.View.OnClickListener ClickOKAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener ClickNOAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener ClickImageCloseAndroidViewViewOnClickListener = null;
        java.lang.String DialogGetOk = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model every text stays null, the close icon becomes INVISIBLE and
                // the message GONE. For example, message "Hi" with isCloseImage false shows the
                // message and hides the icon while it keeps its space.
                if (Dialog != null) {
                    // read Dialog.getMessage()
                    DialogGetMessage = Dialog.getMessage();
                    // read Dialog.isCloseImage()
                    DialogIsCloseImage = Dialog.isCloseImage();
                    // read Dialog.getNo()
                    DialogGetNo = Dialog.getNo();
                    // read Dialog.getTitle()
                    DialogGetTitle = Dialog.getTitle();
                    // read Dialog.getOk()
                    DialogGetOk = Dialog.getOk();
                }
            // read Dialog.getMessage() == null

                DialogMessageJavaLangObjectNull = (DialogGetMessage) == (null);

                // read Dialog.isCloseImage() ? View.VISIBLE : View.INVISIBLE
                DialogIsCloseImageBooleanTrueViewVISIBLEViewINVISIBLE = ((DialogIsCloseImage) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                if ((dirtyFlags & 0x5L) != 0) {
                    if(DialogMessageJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(DialogIsCloseImage) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }




                        // read Dialog.getMessage() == null ? View.GONE : View.VISIBLE
                        DialogMessageJavaLangObjectNullViewGONEViewVISIBLE = ((DialogMessageJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));



        }
        // Listeners are built only when the handler or everything is dirty and the handler is
        // non-null. Otherwise the locals stay null, and the setOnClickListener calls below clear
        // any earlier listener.
        if (((dirtyFlags & 0x6L) != 0) && Click!=null) {
            // read Click::OK
            if (mClickOKAndroidViewViewOnClickListener == null) {
                mClickOKAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }

            // setValue returns the same object for a non-null handler, so the field and the local
            // share one listener aimed at Click.
            ClickOKAndroidViewViewOnClickListener = mClickOKAndroidViewViewOnClickListener.setValue(Click);


            // read Click::NO
            if (mClickNOAndroidViewViewOnClickListener == null) {
                mClickNOAndroidViewViewOnClickListener = new OnClickListenerImpl1();
            }

            ClickNOAndroidViewViewOnClickListener = mClickNOAndroidViewViewOnClickListener.setValue(Click);


            // read Click::ImageClose
            if (mClickImageCloseAndroidViewViewOnClickListener == null) {
                mClickImageCloseAndroidViewViewOnClickListener = new OnClickListenerImpl2();
            }

            ClickImageCloseAndroidViewViewOnClickListener = mClickImageCloseAndroidViewViewOnClickListener.setValue(Click);


        }
        // This block also runs with a null handler, which removes the listeners from all three
        // views.
        if ((dirtyFlags & 0x6L) != 0) {

            this.CloseDialog.setOnClickListener(ClickImageCloseAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(ClickOKAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(ClickNOAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.CloseDialog.setVisibility(DialogIsCloseImageBooleanTrueViewVISIBLEViewINVISIBLE);
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogMessage, DialogGetMessage);
            this.dialogMessage.setVisibility(DialogMessageJavaLangObjectNullViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogTitle, DialogGetTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, DialogGetOk);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, DialogGetNo);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private DialogClick value;
        public OnClickListenerImpl setValue(DialogClick value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.OK(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding to NO.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private DialogClick value;
        public OnClickListenerImpl1 setValue(DialogClick value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.NO(arg0); 
        }
    }
    /**
     * Same pattern again, forwarding to ImageClose.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private DialogClick value;
        public OnClickListenerImpl2 setValue(DialogClick value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.ImageClose(arg0); 
        }
    }

    @NonNull
    public static ViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {

        // Inflates with no parent, then bind checks the root tag and builds the binding.
        return bind(inflater.inflate(R.layout.view_dialog, null, false), bindingComponent);
    }
    @NonNull
    public static ViewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When a parent is given, DataBindingUtil inflates the layout and creates the binding
        // itself.
        return DataBindingUtil.<ViewDialogBinding>inflate(inflater, R.layout.view_dialog, root,
            attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDialogBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/view_dialog_0; a view from any other layout throws
        // RuntimeException.
        if (!"layout/view_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDialogBinding(bindingComponent, view);
    }
}
