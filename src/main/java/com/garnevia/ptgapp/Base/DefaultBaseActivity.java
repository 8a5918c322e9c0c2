/*
 * Registers every created instance with the shared AppManager and meets the CoreActvity contract:
 * the parameter and model hooks do nothing or return null, and CoreFinish just finishes the
 * activity.
 */
package com.garnevia.ptgapp.Base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

public class DefaultBaseActivity extends AppCompatActivity implements CoreActvity {

    /**
     * Holds this same instance, assigned in onCreate.
     */
    private Activity mActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;

        // Hands this activity to the shared AppManager each time onCreate runs.
        AppManager.getAppManager().addActivity(this);

    }

    @Override
    public void setParams(Object o) {

    }

    @Override
    public Object getParams_2() {
        return null;
    }

    @Override
    public CoreBaseModel getModel() {
        return null;
    }

    @Override
    public void setModel(CoreBaseModel coreBaseModel) {

    }

    @Override
    public void CoreFinish() {
        this.finish();
    }
}
