/*
 * Two-choice popup window: it inflates a layout with two labelled option rows and a third row that
 * dismisses it. The caller's click listener receives clicks on both option rows and has to dismiss
 * the popup itself. Building the popup dims the host activity window to alpha 0.5 right away, and
 * every dismissal restores it to 1.
 */
package com.garnevia.ptgapp.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnevia.ptgapp.R;

public class SelectPopWindow extends PopupWindow {

    private View mView;

    @SuppressWarnings("deprecation")
    public SelectPopWindow(final Activity context,View.OnClickListener itemsOnClick,String select01,String select02) {
        super(context);
        initView(context,select01,select02,itemsOnClick);
    }

    private void initView(final Activity context,String select01,String select02,View.OnClickListener itemsOnClick) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mInflater.inflate(R.layout.select_popwindow, null);
        LinearLayout ll_select01=(LinearLayout)mView.findViewById(R.id.ll_select01);
        LinearLayout ll_select02=(LinearLayout)mView.findViewById(R.id.ll_select02);
        LinearLayout ll_select03=(LinearLayout)mView.findViewById(R.id.ll_select03);
        TextView tv_select01=(TextView)mView.findViewById(R.id.tv_select01);
        tv_select01.setText(select01);
        TextView tv_select02=(TextView)mView.findViewById(R.id.tv_select02);
        tv_select02.setText(select02);
        ll_select03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Also restored by the dismiss listener below; setting alpha 1 twice has no
                // further effect.
                backgroundAlpha(context,1f);
            }
        });
        // The same listener serves both rows, so it tells them apart by view id.
        ll_select01.setOnClickListener(itemsOnClick);
        ll_select02.setOnClickListener(itemsOnClick);
        // 导入布局
        this.setContentView(mView);
        // 设置动画效果
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Being focusable, together with the background set below, lets the back key and outside
        // touches dismiss the popup.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setAnimationStyle(R.style.select_anim);

        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置透明背景，点击弹出框外部时可关闭
        this.setBackgroundDrawable(dw);
        // Dimming happens at construction, not at display, so the popup should be built only just
        // before it is shown.
        backgroundAlpha(context,0.5f);
        this.setOnDismissListener(new OnDismissListener() {
            // 设置background不透明
            @Override
            public void onDismiss() {
                backgroundAlpha(context,1f);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    @SuppressWarnings("deprecation")
    public void backgroundAlpha(Activity context,float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        // The flag is added on every call, including when alpha is restored, and is never cleared
        // here.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
