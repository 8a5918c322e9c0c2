package com.garnevia.ptgapp;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnevia.ptgapp.databinding.FragmentPersonalBinding;

/**
 * Page 2 of the main screen: the personal centre (fragment_personal with MyFragmentModel).
 */
public class MyNewPagerFragmet extends MyPagerFragmetn {
    private MyFragmentModel model;
    private FragmentPersonalBinding binding;
    private boolean created;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_personal, container, false);
        Titlebar titlebar = new Titlebar(getActivity());
        titlebar.setTitle("个人中心");
        titlebar.setVisible(View.GONE);
        binding.setTitle(titlebar);
        model = new MyFragmentModel();
        binding.setModel(model);
        model.setBinding(getActivity(), binding);
        created = true;
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // coming back from login, logout or the info screens: show the current state
        if (!created) {
            binding.tvSetNickname.setText(""); // as a new view has it; the server's answer fills it again
            model.initView();
        }
        created = false;
    }
}
