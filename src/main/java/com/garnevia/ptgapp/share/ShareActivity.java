/*
 * Shares one web link, built from the intent's extras, to the platform behind the tapped button.
 * onCreate must run first, because it builds the UMWeb kept in web and routes all six buttons to
 * onClick. onClick maps the view id to a platform and starts a ShareAction with that same web
 * object. The result callback shows a toast, sets RESULT_OK and closes the screen, so the caller
 * learns the share went through.
 */
package com.garnevia.ptgapp.share;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.garnevia.ptgapp.Base.DefaultBaseActivity;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.databinding.ShareboardBinding;
import com.garnevia.tryappcore.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * The share board: shares the page given in the extras ("newUrl", "title", "content",
 * "imageUrl") to the picked platform and answers RESULT_OK once it is shared.
 */
public class ShareActivity extends DefaultBaseActivity implements View.OnClickListener {
    private UMWeb web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareboardBinding binding = DataBindingUtil.setContentView(this, R.layout.shareboard);
        binding.setModel(this);
        Bundle extras = getIntent().getExtras();
        // The URL, title, thumbnail and description all come from the extras. The thumbnail is
        // passed to UMImage as the imageUrl string.
        web = new UMWeb(extras.getString("newUrl"));
        web.setTitle(extras.getString("title"));
        web.setThumb(new UMImage(this, extras.getString("imageUrl")));
        web.setDescription(extras.getString("content"));
        binding.qqShare.setOnClickListener(this);
        binding.qzoneShare.setOnClickListener(this);
        binding.weixinShare.setOnClickListener(this);
        binding.circleShare.setOnClickListener(this);
        binding.sinaShare.setOnClickListener(this);
        binding.btnShareCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SHARE_MEDIA platform;
        // Each share button's id selects one platform. Any other id, here only btnShareCancel,
        // finishes without calling setResult, so the caller gets the default cancelled result.
        switch (v.getId()) {
            case R.id.qq_share:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.qzone_share:
                platform = SHARE_MEDIA.QZONE;
                break;
            case R.id.weixin_share:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.circle_share:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.sina_share:
                platform = SHARE_MEDIA.SINA;
                break;
            default:
                finish();
                return;
        }
        // Every button shares the web object built in onCreate. setResult is called before
        // finish() because a result set after finishing does not reach the caller.
        new ShareAction(this).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA media) {
                ToastUtils.showToast(ShareActivity.this, "分享成功");
                setResult(RESULT_OK);
                finish();
            }
        }).share();
    }
}
