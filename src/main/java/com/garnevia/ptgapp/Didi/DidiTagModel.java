/*
 * Holds the food-category choice for the tag picker. handleEvent maps each radio button to an
 * index and a label, checks only that button through setTag, and stores the label as feature.
 * getData returns the label, and DiDiFragmentModel sends it as the "feature" parameter. Only the
 * two-argument constructor builds the button list that setTag and handleEvent need.
 */
package com.garnevia.ptgapp.Didi;

import android.app.Activity;
import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;

import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.databinding.DidiTagSelectBinding;

import java.util.ArrayList;
import java.util.List;

public class DidiTagModel extends BaseObservable {

    /**
     * Label of the current choice; it starts as "全部", which is also the label of button 08.
     */
    private String feature="全部";
    private int tag;
    private DidiTagSelectBinding didiTag;
    private RadioButton rb_didi_tag01;
    private RadioButton rb_didi_tag02;
    private RadioButton rb_didi_tag03;
    private RadioButton rb_didi_tag04;
    private RadioButton rb_didi_tag05;
    private RadioButton rb_didi_tag06;
    private RadioButton rb_didi_tag07;
    private RadioButton rb_didi_tag08;
    private List<RadioButton> buttons;
    private Activity mActivity;
    private EditText Input;

    public DidiTagModel() {
    }

    public DidiTagModel(Activity activity, DidiTagSelectBinding didiTag){
        this.mActivity= activity;
        this.didiTag = didiTag;
        initView();
    }

    private void initView() {
        rb_didi_tag01 = didiTag.rbDidiTag01;
        rb_didi_tag02 = didiTag.rbDidiTag02;
        rb_didi_tag03 = didiTag.rbDidiTag03;
        rb_didi_tag04 = didiTag.rbDidiTag04;
        rb_didi_tag05 = didiTag.rbDidiTag05;
        rb_didi_tag06 = didiTag.rbDidiTag06;
        rb_didi_tag07 = didiTag.rbDidiTag07;
        rb_didi_tag08 = didiTag.rbDidiTag08;

        buttons = new ArrayList<>();
        // Button 08 comes first, so each list position equals the index handleEvent passes to
        // setTag: 08 is 0, and 01 to 07 are 1 to 7.
        buttons.add(rb_didi_tag08);
        buttons.add(rb_didi_tag01);
        buttons.add(rb_didi_tag02);
        buttons.add(rb_didi_tag03);
        buttons.add(rb_didi_tag04);
        buttons.add(rb_didi_tag05);
        buttons.add(rb_didi_tag06);
        buttons.add(rb_didi_tag07);
    }

    public void handleEvent(View view) {
        switch (view.getId()) {
            case R.id.rb_didi_tag08:
                setTag(0);
                sendData("全部");
                break;
            case R.id.rb_didi_tag01:
                setTag(1);
                sendData("春饼宴");
                break;
            case R.id.rb_didi_tag02:
                setTag(2);
                sendData("烙糕子宴");
                break;
            case R.id.rb_didi_tag03:
                setTag(3);
                sendData("驴打滚宴");
                break;
            case R.id.rb_didi_tag04:
                setTag(4);
                sendData("馄饨宴");
                break;
            case R.id.rb_didi_tag05:
                setTag(5);
                sendData("素食宴");
                break;
            case R.id.rb_didi_tag06:
                setTag(6);
                sendData("嘎嘎宴");
                break;
            case R.id.rb_didi_tag07:
                setTag(7);
                sendData("农家饭");
                break;
        }
    }

    /**
     * Assigns feature and then calls setFeature, which assigns it again and notifies observers.
     */
    public void sendData(String feature) {
        this.feature=feature;
        setFeature(feature);
    }

    public String getData(){
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
        // Notifies observers using the fixed property id 3.
        notifyPropertyChanged(3);
    }


    @Bindable
    public String getFeature() {
        return feature;
    }

    public void setTag(int index) {
        // Checks only the button at the given position and unchecks the rest; an index outside 0
        // to 7 unchecks every button and leaves tag unchanged.
        for (int i = 0; i < buttons.size(); i++) {
            if (i == index) {
                tag=index;
                buttons.get(i).setChecked(true);
            } else {
                buttons.get(i).setChecked(false);
            }
        }
    }

    public int getTag() {
        return tag;
    }

    public void closeSendTextDialog(View view) {
        // The keyboard is hidden, using the tag view's window token, before the activity finishes.
        hideInputMethod();
        mActivity.finish();
    }

    protected void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(didiTag.getRoot().getWindowToken(), 0);
        }
    }
}
