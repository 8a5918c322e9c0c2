/*
 * Holds the state behind a title bar: the title text, back and save button visibility, and a
 * string value. returnBack finishes the owning activity; SaveParams passes a non-empty value to
 * the listener set with setOnClick, or shows a toast asking for a nickname.
 */
package com.garnevia.ptgapp;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.garnevia.tryappcore.utils.ToastUtils;

public class Titlebar  {
    private Activity activity;
    public Titlebar(Activity  activity){
    this.activity=activity;
    }
    public interface MyOnClicker{
       void  sendValue(String value);
    }


    private String title;//标题
    /**
     * Holds a View visibility constant; left at 0, which is View.VISIBLE, until setVisible is
     * called.
     */
    private int  isVisible;//"返回按钮"
    private int SaveButtonVisible=View.GONE;//保存按钮是否可见
    private MyOnClicker clicker;
    private String value;

    public  void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setVisible(int visible) {
        isVisible = visible;
    }

    public int getVisible() {
        return isVisible;
    }

    public int getSaveButtonVisible() {
        return SaveButtonVisible;
    }

    public void setSaveButtonVisible(int saveButtonVisible) {
        SaveButtonVisible = saveButtonVisible;
    }
    public void returnBack(View view) {
        activity.finish();
    }

    /**
     * setOnClick must be called first whenever value is non-empty, since clicker is used without a
     * null check; null and "" both count as empty.
     */
    public void SaveParams(View view) {
        String  nickname = getValue();
        if (!TextUtils.isEmpty(nickname)) {
            clicker.sendValue(nickname);
        } else {
            ToastUtils.showToast(activity,"请输入昵称");
        }

    }
    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setOnClick(MyOnClicker click) {
        this.clicker = click;
    }
    public MyOnClicker getOnClick() {
        return clicker;
    }
}
