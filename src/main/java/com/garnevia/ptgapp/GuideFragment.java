/*
 * Shows one of three guide images, chosen by the "PagerIndex" integer in the fragment's arguments,
 * so the arguments bundle must be set before the view is created. On the last page (index 2) a
 * Next button appears, and both Next and the skip control start MainActivity and finish the
 * hosting activity.
 */
package com.garnevia.ptgapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class GuideFragment extends Fragment {

    /**
     * Guide images in page order; the "PagerIndex" argument indexes this array directly.
     */
    private int[]ImageArray={
            R.drawable.guide1,R.drawable.guide2,R.drawable.guide3
    };

    private int index;
    private ImageView ShowPic;
    private View Next;
    private Activity mActivity;
    private View skipGuide;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity=getActivity();
        View v=inflater.inflate(R.layout.fragment_guide,null);
        ShowPic = (ImageView) v.findViewById(R.id.ShowPic);
        Next = v.findViewById(R.id.Next);
        skipGuide = v.findViewById(R.id.skipGuide);
        Bundle bundle=getArguments();
        index=bundle.getInt("PagerIndex");
        // An index outside 0 to 2 throws here; the exception is caught and logged, and the page is
        // left without a background image.
        try {
            ShowPic.setBackgroundResource(ImageArray[index]);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Index 2 is the last entry of ImageArray, so only the final guide page shows Next; every
        // other page hides it.
        if (index==2){
            Next.setVisibility(View.VISIBLE);
            Next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mActivity,MainActivity.class));
                    mActivity.finish();
                }
            });
        }else{
            Next.setVisibility(View.GONE);
        }
        skipGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity,MainActivity.class));
                mActivity.finish();
            }
        });
        return v;
    }
}
