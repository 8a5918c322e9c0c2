/*
 * A fragment that inflates fragment_didi through data binding and builds a DiDiFragmentModel on
 * the binding and host activity. It creates one DidiTagModel and gives it both to the layout and
 * to that model, so both see the same tag state. Its lifecycle forwards resume to the model and
 * reports page start and end to Umeng analytics under the class's simple name.
 */
package com.garnevia.ptgapp.Didi;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.garnevia.ptgapp.MainActivityModel;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.databinding.FragmentDidiBinding;

public class DiDiFragment extends Fragment {



    FragmentDidiBinding binding;
    private MainActivityModel model;
    private Activity mActivity;

    private DiDiFragmentModel DiModel;
    /**
     * The page name passed to MobclickAgent; onPageStart and onPageEnd must use the same value to
     * pair up.
     */
    private String TAG=this.getClass().getSimpleName();
    private DidiTagModel didiTag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        mActivity=getActivity();
        // Inflated with no parent and attachToRoot false, so the container's layout params are not
        // applied at inflation time.
        binding= DataBindingUtil.inflate(inflater, R.layout.fragment_didi,null,false);
        DiModel=new DiDiFragmentModel(binding,mActivity);

        // The tag model drives the didiTag view nested inside the AudioPrepareView2 include.
        this.didiTag = new DidiTagModel(mActivity, binding.AudioPrepareView2.didiTag);
        binding.setTag(this.didiTag);

        // Passes the same instance, so changes made through the fragment model show up in the
        // bound layout.
        DiModel.setDidiTag(this.didiTag);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs onCreateView to have run first, since DiModel is created there.
        DiModel.onReseme();
        //开始页面
        MobclickAgent.onPageStart(TAG);
    }



    /**
     * Returns null until onCreateView has built the model.
     */
    public DiDiFragmentModel getModel() {
        return DiModel;
    }

    @Override
    public void onPause() {
        super.onPause();
        //结束页面
        MobclickAgent.onPageEnd(TAG);
    }
}
