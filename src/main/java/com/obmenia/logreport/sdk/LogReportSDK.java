/*
 * Adapts LogReportAdapter to VivoUnionSDK. initLogReport reads the Vivo_AppID metadata value,
 * initializes the SDK with it and registers a handler for missed orders, which only logs them. The
 * event report overrides are empty, so only order-completion reporting reaches the SDK. The
 * reportOrderComplete overloads all funnel into the two-argument list form, which forwards to
 * VivoUnionSDK.reportOrderComplete.
 */
package com.obmenia.logreport.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obmenia.PayParams;
import com.obmenia.logreport.LogReportAdapter;
import com.obmenia.sdk.log.Log;
import com.obmenia.sdk.model.LoginReturn;
import com.obmenia.sdk.utils.CommonUtils;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class LogReportSDK extends LogReportAdapter {
    /**
     * Created once per instance, so every initLogReport call on this instance registers the same
     * handler object.
     */
    private MissOrderEventHandler missOrderEventHandler = new MissOrderEventHandler() {
        @Override
        public void process(List orderResultInfos) {
            Log.i("registerOrderResultEventHandler: orderResultInfos = " + orderResultInfos);
        }
    };

    @Override
    public void initLogReport(Context context) {
        String appId = CommonUtils.getStringFromMetaData(context, "Vivo_AppID");
        VivoUnionSDK.initSdk(context, appId, false);
        VivoUnionSDK.registerMissOrderEventHandler(context, missOrderEventHandler);
    }

    /**
     * 上报启动游戏事件
     *
     * @param activity
     */
    @Override
    public void onResumeReport(Activity activity) {

    }

    /**
     * 注册上报
     *
     * @param activity
     * @param username
     */
    @Override
    public void onRegisterReport(Activity activity, String username) {

    }

    /**
     * 登录上报
     *
     * @param data
     */
    @Override
    public void onLoginReport(LoginReturn data) {

    }



    /**
     * 获取订单上报
     *
     *
     * @param payParams
     */
    @Override
    public void onGetOrderReport(PayParams payParams) {

    }

    /**
     * 充值支付成功上报
     *
     * @param payParams
     */
    @Override
    public void onPayReport(PayParams payParams, String protocolParams, boolean isSuccess) {

    }

    @Override
    public void onRegisterErrorReport(int errorCode, String msg) {

    }


    public void checkOrder(List<OrderResultInfo> orders) {
        // Null or empty input does nothing.
        if (orders != null && !orders.isEmpty()) {
            List<String> rightOrders = new ArrayList();

            for (int i = 0; i < orders.size(); ++i) {
                boolean isSucc = true;

                if (isSucc) {
                    rightOrders.add(orders.get(i).getTransNo());
                } else {
                    sendProp(orders.get(i));
                }
            }
            reportOrderComplete(rightOrders);
        }
    }




    private void sendProp(OrderResultInfo order) {
        boolean isSucc = true;
        if (isSucc) {
            reportOrderComplete(order.getTransNo(), true);
        }

    }

    /**
     * Null or empty lists are dropped here, and non-empty ones are reported with needUpdateStorage
     * set to true.
     */
    public static void reportOrderComplete(List<String> transNos) {
        if (transNos != null && !transNos.isEmpty()) {
            reportOrderComplete(transNos, true);
        }
    }

    /**
     * Wraps a single non-empty transaction number in a one-element list, while null or empty
     * strings, as TextUtils.isEmpty tests them, are skipped.
     */
    public static void reportOrderComplete(String transNo, boolean needUpdateStorage) {
        if (!TextUtils.isEmpty(transNo)) {
            List<String> transNos = new ArrayList();
            transNos.add(transNo);
            reportOrderComplete(transNos, needUpdateStorage);
        }
    }

    /**
     * Unlike the other overloads this one has no null or empty check, so callers of this public
     * form must filter the list themselves.
     */
    public static void reportOrderComplete(List<String> transNos, boolean needUpdateStorage) {
        VivoUnionSDK.reportOrderComplete(transNos, needUpdateStorage);
    }
}
