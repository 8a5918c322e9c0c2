/*
 * Treats a group of RadioButtons as a single-choice selector keyed by label text. OnClick replaces
 * the selection and RefreshView unchecks every button, then checks each one whose trimmed text
 * equals a selected name. LastSelectView and setSelectList adopt the caller's list itself, so
 * later clicks and Clear change that list.
 */
package com.garnevia.ptgapp.Utils;

import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

public class MoreSelectUtil {
    private List<RadioButton> allViews;
    private List<String> cheDan = new ArrayList<>();
    private List<String> selectList;


    public MoreSelectUtil(List<RadioButton> allViews) {
        this.allViews = allViews;
        selectList = new ArrayList<>();
        cheDan.add("烙糕子宴");
        cheDan.add("驴打滚宴");
        cheDan.add("饸饹宴");
        cheDan.add("素食宴");
        cheDan.add("嘎嘎宴");
        cheDan.add("农家饭");
        cheDan.add("春饼宴");
    }

    /**
     * Names StringUtils.TextIsEmpty rejects are ignored. Example: with ["A"] selected, clicking
     * "B" gives ["B"]. A list with several names keeps its later entries, which stay checked.
     */
    public void OnClick(String name) {
        if (!StringUtils.TextIsEmpty(name)) {
            if (!selectList.contains(name)) {
                if (selectList.isEmpty()) {
                    selectList.add(name);
                } else {
                    selectList.set(0, name);
                }
            }
            RefreshView(selectList);
        }
    }

    private void RefreshView(List<String> list) {
        for (RadioButton radioButton : allViews)
            radioButton.setChecked(false);
        for (String selectOne : list) {
            for (RadioButton radioButton : allViews) {
                String text = radioButton.getText().toString().trim();
                if (!StringUtils.TextIsEmpty(text) && text.equals(selectOne)) {
                    radioButton.setChecked(true);
                }
            }
        }
    }

    public void LastSelectView(List<String> last) {
        this.selectList = last;
        RefreshView(last);
    }

    private void removeSelectItem(List<String> names) {
        for (String name : names) {
            selectList.remove(name);
        }
    }


    public List<String> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<String> selectList) {
        this.selectList = selectList;
    }

    /**
     * Empties the list in place, so a list adopted from a caller is emptied too, and then unchecks
     * all buttons.
     */
    public void Clear() {
        selectList.clear();
        RefreshView(selectList);
    }
}
