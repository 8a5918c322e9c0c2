/*
 * Drives the phone-number login screen: getCheckCode checks the number and requests a verification
 * code, and a successful request starts a 60-second countdown shown in TimerTime. Send checks the
 * number and the code before Register submits them. The countdown runs on a java.util.Timer thread
 * and reaches the views only through the handler, which shows the remaining seconds and re-enables
 * code requests when time runs out or registration fails. The dontCna flag is the state these
 * paths share. A successful registration stores the username in shared preferences and hands the
 * phone number to AppManager.returnForStartTask.
 */
package com.garnevia.ptgapp.Didi;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.garnevia.ptgapp.Api.ApplicationApi;
import com.garnevia.ptgapp.Base.DefaultBaseModel;
import com.garnevia.ptgapp.Bean.PushDiDiMsgResult;
import com.garnevia.ptgapp.Cache.ACache;
import com.garnevia.ptgapp.R;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.ptgapp.Utils.SharedPreferencesUtils;
import com.garnevia.ptgapp.Utils.StringUtils;
import com.garnevia.ptgapp.databinding.ActivityInputphoneBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.data.net.RxService;
import com.garnevia.tryappcore.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InputPhoneActivityModel extends DefaultBaseModel {

    private ACache helper;
    // blocks new code requests while one is pending or the countdown runs
    private boolean dontCna;
    /**
     * A new Timer is created for each countdown, so this is null until the first successful code
     * request.
     */
    private Timer timer;
    /**
     * Deadline of the current countdown in epoch milliseconds, read by the timer task on each
     * tick.
     */
    private long deadline;
    private ActivityInputphoneBinding binding;
    private InputPhoneActivity mActivity;

    /**
     * Sets up the title bar by hiding the right icon and showing a back arrow, then attaches
     * listeners, so the binding's root must already hold both title bar image views.
     */
    public InputPhoneActivityModel(ActivityInputphoneBinding binding, InputPhoneActivity activity) {
        this.binding = binding;
        mActivity = activity;
        titlebar_iv_left = (ImageView) binding.getRoot().findViewById(R.id.titlebar_iv_left);
        titlebar_iv_right = (ImageView) binding.getRoot().findViewById(R.id.titlebar_iv_right);
        titlebar_iv_right.setVisibility(View.GONE);
        titlebar_iv_left.setImageResource(R.drawable.icon_back_black);
        titlebar_iv_left.setVisibility(View.VISIBLE);
        initListener();
    }

    public void getCheckCode(View v) {
        // The flag is set before any checks so that taps during a pending request or a running
        // countdown do nothing, and every path that starts no countdown clears it again.
        if (!dontCna) {
            dontCna = true;
            String phone = binding.phonenumber.getText().toString().trim();
            if (StringUtils.TextIsEmpty(phone)) {
                dontCna = false;
                ToastUtils.showToast(mActivity, "电话号码为空");
            } else {
                if (!StringUtils.isMobileNO(phone)) {
                    dontCna = false;
                    ToastUtils.showToast(mActivity, "电话号码格式不正确");
                } else {
                    // The request runs on the io scheduler and its result arrives on the main
                    // thread, so the flag and the toasts are only touched there.
                    Observable<PushDiDiMsgResult> observable = RxService.createApi(ApplicationApi.IGetCode.class, Constans.BaseUrl).GetCode(phone)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .unsubscribeOn(Schedulers.io());
                    observable.subscribe(new Action1<PushDiDiMsgResult>() {
                        @Override
                        public void call(PushDiDiMsgResult pushDiDiMsgResult) {
                            PushDiDiMsgResult.Message mes = pushDiDiMsgResult.getMessage();
                            // A message type starting with "s" counts as success, and the flag
                            // then stays set until the countdown ends; any other type only
                            // re-enables the button, with no toast.
                            if (mes.getType().startsWith("s")) {
                                StartTimer();
                            } else {
                                dontCna = false;
                            }


                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A network failure re-enables code requests and shows the exception
                            // message.
                            dontCna = false;
                            ToastUtils.showToast(mActivity, throwable.getMessage());
                            Log.d(Constans.LogTag, "联网抛出异常了" + throwable.getMessage());

                        }


                    });
                }
            }

        }
    }

    /**
     * Checks run in order (empty number, number format, empty code), and only when all pass is
     * Register called; this path does not consult dontCna.
     */
    public void Send(View v) {
        String phone = binding.phonenumber.getText().toString().trim();
        String code = binding.CheckCod.getText().toString().trim();
        if (StringUtils.TextIsEmpty(phone)) {
            ToastUtils.showToast(mActivity, "电话号码为空");
        } else {
            if (!StringUtils.isMobileNO(phone)) {
                ToastUtils.showToast(mActivity, "电话号码格式不正确");

            } else {
                if (StringUtils.TextIsEmpty(code)) {
                    ToastUtils.showToast(mActivity, "验证码为空");

                } else {
                    Register(phone, code);
                }
            }
        }
    }

    /**
     * Sets a deadline 60000 ms ahead and ticks every second, starting after 500 ms, so the first
     * tick sees about 59500 ms left.
     */
    private void StartTimer() {
        dontCna = true;
        deadline = System.currentTimeMillis() + 60000;
        final TimerTask task = new TimerTask() {
            public void run() {
                long gap = deadline - System.currentTimeMillis();
                if (gap <= 0) {
                    try {
                        // Cancelling from inside its own task stops later runs, and the try
                        // absorbs any failure so the finish message is still sent.
                        timer.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(1);
                } else {
                    // The timer thread must not touch views, so the remaining milliseconds travel
                    // to the handler as a boxed Long.
                    handler.sendMessage(handler.obtainMessage(0, gap));
                }
            }
        };

        timer = new Timer();
        timer.schedule(task, 500, 1000);
    }

    private void UpdateTime(long milis) {
        // Whole seconds modulo 60: for 59500 ms, 59500 / 1000 = 59 and 59 % 60 = 59, giving "59s".
        int s = (int) (milis / 1000 % 60);
        String des = s + "s";
        binding.TimerTime.setText(des);
    }

    // 0: countdown tick with remaining millis, 1: countdown finished
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are handled on the thread that created the model, where the binding's views
            // can be updated.
            switch (msg.what) {
                case 0:
                    long time = (long) msg.obj;
                    UpdateTime(time);
                    break;
                // End of countdown, reached both from the timer and from RegisterError: it allows
                // a new code request and restores the button label.
                case 1:
                    dontCna = false;
                    binding.TimerTime.setText("获取验证码");
                    break;
            }
        }
    };

    /**
     * Posts the phone as username together with the code; the result is handled on the main thread
     * like the code request.
     */
    private void Register(final String phone, final String code) {
        Map<String, String> params = new HashMap<>();
        params.put("username", phone);
        params.put("code", code);

        Observable<PushDiDiMsgResult> observable = RxService.createApi(ApplicationApi.IRegister.class, Constans.BaseUrl).Register(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
        observable.subscribe(new Action1<PushDiDiMsgResult>() {
            @Override
            public void call(PushDiDiMsgResult pushDiDiMsgResult) {

                PushDiDiMsgResult.Message mes = pushDiDiMsgResult.getMessage();

                // On success the phone is saved under "username" in shared preferences, which is
                // where SendTextModel reads it, before control returns through AppManager.
                if (mes.getType().startsWith("s")) {
                    helper = ACache.get(mActivity);
                    SharedPreferencesUtils.setParam(mActivity, "username", phone);
                    AppManager.getAppManager().returnForStartTask(phone);

                } else {
                    // A rejected registration ends any running countdown at once, so the user can
                    // ask for a fresh code.
                    RegisterError();
                    ToastUtils.showToast(mActivity, mes.getContent());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                RegisterError();
                ToastUtils.showToast(mActivity, throwable.getMessage());
                Log.d(Constans.LogTag, getClass().getSimpleName() + throwable.getMessage());
            }
        });
    }

    /**
     * The try also absorbs the exception thrown when no countdown was ever started and timer is
     * still null.
     */
    private void RegisterError() {
        try {
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(1);
    }


    private ImageView titlebar_iv_left;
    private ImageView titlebar_iv_right;

    private void initListener() {
        binding.CheckCod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so any insertion turns the
                // button blue and a pure deletion turns it grey, whatever length remains.
                if (count > 0) {
                    binding.RegisterButton.setBackgroundResource(R.drawable.bg_0da7ff);
                } else {
                    binding.RegisterButton.setBackgroundResource(R.drawable.bg_cccccc);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        titlebar_iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation returns with an empty string, while a successful registration
                // passes the phone number instead.
                AppManager.getAppManager().returnForStartTask("");
            }
        });
    }


    /**
     * Gives the hardware back key the same outcome as the title bar arrow.
     */
    public void onBackPressed() {
        AppManager.getAppManager().returnForStartTask("");
    }

}
