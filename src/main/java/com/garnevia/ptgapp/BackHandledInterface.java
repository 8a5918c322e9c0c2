package com.garnevia.ptgapp;

/**
 * Implemented by an activity that wants to know which MyPagerFragmetn is showing, so that it can
 * hand the back key to it.
 */
public interface BackHandledInterface {
    void setSelectedFragment(MyPagerFragmetn selectedFragment);
}
