package com.garnevia.ptgapp;

import android.support.v4.app.Fragment;

/**
 * Base of a pager fragment that reports itself to its activity (a BackHandledInterface) when it
 * starts, as the selected fragment.
 */
public abstract class MyPagerFragmetn extends Fragment {

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }
}
