/*
 * Serves a list of fragments to a pager by position: page n is the list's item n, and the page
 * count is the list's size.
 */
package com.garnevia.ptgapp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter of the splash screen's guide pages.
 */
public class LodingAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> list;

    public LodingAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        // Keeps the caller's list itself, so changes made to it later show up in getItem and
        // getCount.
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
