package com.garnevia.tryappcore.base;

/**
 * An activity that AppManager keeps on its stack. Parameters and results reach it through
 * setParams, and its model through getModel.
 */
public interface CoreActvity {

    void setParams(Object object);

    Object getParams_2();

    CoreBaseModel getModel();

    void setModel(CoreBaseModel model);

    /**
     * Closes the activity; AppManager calls it when it pops the activity from its stack.
     */
    void CoreFinish();
}
