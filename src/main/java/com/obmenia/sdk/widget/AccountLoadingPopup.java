/*
 * Shows a full-screen, non-focusable popup near the top of the screen that greets the account
 * holder as logging in and offers a button to switch accounts. show displays it once and starts a
 * Timer whose task posts a message each second to timerHandler, which counts remainingMillis down
 * on the handler's thread. When the count falls below zero the timer is stopped, the popup is
 * dismissed and the listener gets onLoadingFinished. Pressing the button instead stops the timer,
 * reports onSwitchAccount and dismisses.
 */
package com.obmenia.sdk.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obmenia.sdk.dialog.listener.OnLoadingListener;
import com.obmenia.sdk.log.Log;
import com.obmenia.sdk.utils.DensityUtils;
import com.obmenia.sdk.utils.RUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AccountLoadingPopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private View popupView;
    private Button switchButton;

    private TextView loadingText;
    private String accountName = "";
    private OnLoadingListener listener;
    /**
     * Starting at 2000 and dropping 1000 per tick, with the first tick immediate, the value goes
     * 1000, 0, -1000, so the timeout fires on the third tick, about two seconds after show.
     */
    private long remainingMillis = 2000;
    private Timer timer;
    /**
     * Never changed, so a timeout dismisses the popup whenever activity is non-null.
     */
    private boolean dismissOnTimeout = true;

    private TimerTask timerTask;
    // Counts down once per second; when time runs out the popup closes and the listener is told.
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            remainingMillis -= 1000;
            Log.i("startTimer","startTimer" + remainingMillis);
            if (remainingMillis < 0) {
                stopTimer();
                if(activity != null && dismissOnTimeout) {
                       dismiss();
                }
                if (listener != null) {
                    listener.onLoadingFinished();
                }
            }
        }
    };

    public AccountLoadingPopup(Activity context) {
        super(context);
        activity = context;
        initView();
    }

    public void setListener(OnLoadingListener listener) {
        this.listener=listener;
    }

    /**
     * Clearing both references lets a later startTimer build fresh objects, and the null checks
     * make a second call do nothing.
     */
    private void stopTimer() {
        try {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("stopTimer:" + e.getMessage());
        }
    }

    private void initView() {
        popupView = LayoutInflater.from(activity)
                .inflate(RUtils.getResId("layout", "buer_pop_swiaccountloading"), null, false);
        accountName = RUtils.getString(activity, "buer_account");




        switchButton = popupView.findViewById(RUtils.getResId("id", "buer_btn_swi_account"));
        switchButton.setVisibility(View.VISIBLE);
        switchButton.setOnClickListener(this);

        loadingText = popupView.findViewById(RUtils.getResId("id", "buer_tv_loading_text"));
        loadingText.setText("亲爱的"+accountName+"，登陆中");


        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(popupView);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        if (!isShowing()) {
            showAtLocation(popupView, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, DensityUtils.dpToPx(activity, 10));
            remainingMillis = 2000;
            startTimer();
        }
    }

    /**
     * show only calls this while the popup is hidden. The task runs on the Timer's own thread, so
     * it only posts to timerHandler, which is where remainingMillis and the popup are touched.
     */
    public void startTimer() {

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                timerHandler.sendEmptyMessage(1);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onClick(View v) {
        stopTimer();
        if (listener != null) {
            listener.onSwitchAccount();
        }
        dismiss();
    }
}
