/*
 * Backs the feedback screen: setBinding wires the feedback field, an optional phone field and a
 * length counter. A TextWatcher blocks emoji. Before each change it saves a snapshot of the text,
 * and when a change inserts two or more characters that isEmoji matches, it restores that
 * snapshot. The resetText flag makes the watcher ignore the change caused by its own restore. Any
 * click goes to handleEvent, which runs commit. commit requires non-empty feedback and, if a
 * number is given, one that passes StringUtil.isMobile, before pushData posts the feedback. The
 * CoreBaseModel methods have empty bodies or return null.
 */
package com.garnevia.ptgapp.Login.Model;

import android.app.Activity;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnevia.ptgapp.Bean.Result;
import com.garnevia.ptgapp.Login.API.ApiService;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.LogUtil;
import com.garnevia.ptgapp.Utils.StringUtil;
import com.garnevia.ptgapp.View.ShowProgress;
import com.garnevia.ptgapp.databinding.ActivityFeedbackBinding;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.NetUtils;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedBackActivityModel implements CoreBaseModel{
    private Activity mActivity;
    private ActivityFeedbackBinding binding;
    private EditText et_feedback;
    private EditText et_photo;
    /**
     * Text as it stood just before the current edit; written back when that edit inserted an
     * emoji.
     */
    private String inputAfterText;
    private int cursorPos;
    /**
     * Set just before the watcher restores text itself; the nested onTextChanged triggered by that
     * setText sees it, skips the check and clears it.
     */
    private boolean resetText;
    private TextView tv_limit;

    @Override
    public CoreBaseNetBean getNetBean() {
        return null;
    }

    @Override
    public void setNetBean(CoreBaseNetBean netBean) {

    }

    @Override
    public Object getParams() {
        return null;
    }

    @Override
    public void setParams(Object params) {

    }

    public void setBinding(Activity activity, ActivityFeedbackBinding binding) {
        mActivity = activity;
        this.binding = binding;
        initView();
    }

    private void initView() {
        et_feedback = binding.etFeedback;
        et_photo = binding.etPhoto;
        tv_limit = binding.tvLimit;

        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Skipping the snapshot during a restore keeps the pre-emoji text from being
                // replaced by the text that is being rejected.
                if (!resetText) {
                    cursorPos = et_feedback.getSelectionEnd();
                    // 这里用s.toString()而不是直接用s是因为如果用s，那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    if (count >= 2)//表情符号的字符长度最小为2
                    {
                        // Only the newly inserted range is tested, so pasting "hi" followed by an
                        // emoji matches and the whole paste is undone; single-character edits are
                        // never tested.
                        CharSequence input = s.subSequence(start, start + count);
                        if (isEmoji(input.toString())) {
                            resetText = true;
                            ToastUtils.showToast(mActivity,"不支持输入Emoji表情符号");
                            //是表情符号就将文本还原为输入表情符号之前的内容
                            et_feedback.setText(inputAfterText);
                            // Puts the cursor after the last character of the restored text.
                            CharSequence text = et_feedback.getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    resetText = false;
                }
                // Runs on every change, including the restore, so the counter shows the current
                // length against 200, e.g. "37/200".
                tv_limit.setText(et_feedback.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Every click routed here submits; the view id is not checked.
     */
    public void handleEvent(View view) {
        commit();
    }

    public boolean isEmoji(String string) {
        Pattern p = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(string);
        return m.find();
    }

    private void commit() {
        // Both values are trimmed, and the trimmed text is what gets sent.
        String s = et_feedback.getText().toString().trim();
        String phone = et_photo.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showToast(mActivity, "请输入意见");
            return;
        }
        // An empty number is allowed and sent as ""; a non-empty number must pass isMobile, or
        // nothing is sent.
        if (!TextUtils.isEmpty(phone)){
            if (!StringUtil.isMobile(phone)) {
                ToastUtils.showToast(mActivity, "请输入正确的号码");
            }else {
                pushData(s,phone);
            }
        }else{
            pushData(s,"");
        }
    }

    /**
     * 提交数据
     * @param s 意见
     * @param phone 手机号
     */
    private void pushData(String s, String phone) {

        //判断网络是否连接
        boolean isConnect = NetUtils.isConnected(mActivity);
        if (!isConnect) {
            Toast.makeText(mActivity, com.garnevia.ptgapp.R.string.NetFail, Toast.LENGTH_SHORT).show();
        } else {
            ShowProgress.showProgressDialog("正在提交中...",mActivity);
            Observable<Result> observable = RxService.createApi(ApiService.class, Constans.BaseUrl)
                    .advice("","",s,phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io());
            observable.subscribe(new Action1<Result>() {
                @Override
                public void call(Result result) {
                    ShowProgress.closeProgressDialog();
                    LogUtil.e("result = " + result);
                    String content = result.getMessage().getContent();
                    // Success shows a confirmation toast and then closes the screen; any other
                    // type shows the server's text.
                    if (result.getMessage().getType().equals("success")) {
                        ToastUtils.showToast(mActivity,"提交成功");
                        mActivity.finish();
                    }else{
                        ToastUtils.showToast(mActivity,content);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // The dialog is closed on failure too, before the generic network-error toast.
                    ShowProgress.closeProgressDialog();
                    String message = throwable.getMessage();
                    LogUtil.e("Tag=" + getClass().getSimpleName() + message);
                    ToastUtils.showToast(mActivity, com.garnevia.ptgapp.R.string.NetError);
                }
            });

        }
    }
}
