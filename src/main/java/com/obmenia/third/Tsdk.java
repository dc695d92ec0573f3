/*
 * Connects the game SDK layer to the vivo union SDK for login, payment, role reporting and exit.
 * init registers the account callback. Its login event stores the open ID, waits for channel info
 * and then reports a JSON login payload through BeSdk. pay first asks a server for a signature
 * over the order, keeps it in vivoSign, and only then builds and launches the vivo payment in
 * vivoPay. mOpenId and vivoSign are instance state shared between these callbacks, so login must
 * come before pay, and vivoPay uses the signature fetched just before it.
 */
package com.obmenia.third;

import android.content.Context;

import com.obmenia.BeSdk;
import com.obmenia.PayParams;
import com.obmenia.SDKParams;
import com.obmenia.UserExtraData;
import com.obmenia.sdk.log.Log;
import com.obmenia.sdk.net.http.CallBackAdapter;
import com.obmenia.sdk.utils.CommonUtils;
import com.obmenia.sdk.utils.HttpUtils;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Tsdk extends SDKAdapter {
    /**
     * Lazily created by getInstance on first call and reused afterwards.
     */
    private static Tsdk mInstance;
    /**
     * Set on each vivo login and later sent as the external user ID of every payment.
     */
    private String mOpenId;
    /**
     * Read once in getParams from the "Vivo_AppID" key and used in both the sign request and
     * VivoPayInfo.
     */
    private String mAppId;
    /**
     * Written by the sign-request callback and read by vivoPay right after.
     */
    private String vivoSign;

    private Tsdk(){}

    public static Tsdk getInstance(){
        if (mInstance == null){
            mInstance = new Tsdk();
        }
        return mInstance;
    }

    @Override
    public void getParams(SDKParams params) {
        super.getParams(params);
        mAppId = params.getString("Vivo_AppID");
    }

    @Override
    public void init() {
        super.init();
        Log.i("buer","s init sdk");
        // The callback is registered before initSucc, so login events that arrive later are
        // handled here.
        VivoUnionSDK.registerAccountCallback(BeSdk.getInstance().getActivity(),  new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, final String authToken) {
                Tsdk.this.mOpenId = openId;
                // The login result goes to BeSdk only once channel info has been read, so the
                // payload always includes the source field.
                VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
                    @Override
                    public void onReadResult(final String channelInfo) {

                        String results = getThirdLoginParam(openId,authToken,channelInfo);
                        BeSdk.getInstance().onLoginResult(results,true);
                    }

                });
                // Requested right after login, without waiting for the channel lookup.
                getRealName();
            }

            @Override
            public void onVivoAccountLoginCancel() {
            }

            @Override
            public void onVivoAccountLogout(int i) {
                // A logout coming from vivo is treated the same as a logout the game starts
                // itself.
                logoutSucc();
            }
        });

        // Reported at once, without waiting for any vivo callback.
        initSucc();
    }

    /**
     * Builds the login payload as a JSON string with the vivo token, channel info and the device,
     * agent and site values from CommonUtils.
     */
    private String getThirdLoginParam(String openid, String accessToken, String channelInfo) {
        Context context = BeSdk.getInstance().getApplication();
        JSONObject ext = new JSONObject();
        try {
            ext.put("token", accessToken);
            ext.put("source", channelInfo);
            ext.put("uuid", CommonUtils.getDeviceParams(context));
            ext.put("agent_id",CommonUtils.getAgentId(context));
            ext.put("site_id", CommonUtils.getSiteId(context));
            // the access token stays out of the log
            JSONObject logExt = new JSONObject(ext.toString());
            logExt.remove("token");
            Log.e("loginext","ext="+logExt.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // If a put or the copy throws, whatever keys were added before the failure are still
        // returned.
        return ext.toString();
    }

    private void getRealName(){
        VivoUnionSDK.getRealNameInfo(BeSdk.getInstance().getActivity(), new VivoRealNameInfoCallback(){
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
            }

            @Override
            public void onGetRealNameInfoFailed() {
            }
        });
    }

    @Override
    public void login() {
        super.login();
        // The result arrives through the account callback registered in init, not from this call.
        VivoUnionSDK.login(BeSdk.getInstance().getActivity());
    }

    @Override
    public void logout() {
        super.logout();
        logoutSucc();
    }

    @Override
    public void pay(final PayParams params) {
        super.pay(params);

        // Requests the vivo signature from the server. The amount is sent in cents as a string, so
        // a price of 6.0 becomes 600 and then "600". These fields are repeated field for field in
        // vivoPay, so changing one list without the other makes the signed request and the pay
        // call differ.
        HttpUtils.getInstance().post()
                .url("https://api.gamepay.example/mpsw/index.php")
                .addDo("getPaySign")

                .addParams("appId",mAppId)
                .addParams("cpOrderNumber",params.getOrderID())
                .addParams("notifyUrl",params.getPayNotifyUrl())
                .addParams("orderAmount",""+ (int)Math.round(params.getPrice()*100))
                .addParams("productDesc",params.getProductDesc())
                .addParams("productName", params.getProductName())

                .addParams("vip",params.getVip())
                .addParams("level",params.getRoleLevel()+"")
                .addParams("roleId",params.getRoleId())
                .addParams("roleName", params.getRoleName())
                .addParams("serverName",params.getServerName())
                .addParams("extInfo",params.getOrderID())
                .build().execute(new CallBackAdapter<Result>(Result.class){
            // Payment only starts once a signature has come back.
            @Override
            protected void onNext(Result result) {
                vivoSign = result.getInfo();
                vivoPay(params);
            }

            public void onFailure(int ret, String msg) {
                Log.e("buer","onFailure-VivoSign-ret="+ret);
                Log.e("buer","onFailure-VivoSign-msg="+msg);
                payFail();
            }
        });

    }

    private void vivoPay(PayParams params) {

        Log.e("buer","vivoPay-payNotifyUrl="+params.getPayNotifyUrl());
        Log.e("buer","vivoPay-mOpenId="+mOpenId);
        Log.e("buer","vivoPay-vivoSign="+vivoSign);

        // Same values as the sign request, plus the fetched signature and the open ID from login.
        VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                .setAppId(mAppId)
                .setCpOrderNo(params.getOrderID())
                .setNotifyUrl(params.getPayNotifyUrl())
                .setOrderAmount(""+ (int)Math.round(params.getPrice()*100))
                .setProductDesc(params.getProductDesc())
                .setProductName(params.getProductName())
                .setVipLevel(params.getVip())
                .setRoleLevel(params.getRoleLevel()+"")
                .setRoleId(params.getRoleId())
                .setRoleName(params.getRoleName())
                .setServerName(params.getServerName())

                .setVivoSignature(vivoSign)
                .setExtUid(mOpenId)
                .setExtInfo(params.getOrderID())
                .build();

        Log.e("buer","vivoPayInfo-mOpenId="+vivoPayInfo.getExtUid());

        VivoUnionSDK.payV2(BeSdk.getInstance().getActivity(), vivoPayInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int payStatus, final OrderResultInfo orderResult) {
                // Status 0 reports the vivo transaction number as complete before paySucc. -1
                // means cancel, and every other status, -2 included, ends in payFail.
                if(payStatus == 0){
                    List<String> orderList = new ArrayList<>();
                    orderList.add(orderResult.getTransNo());
                    VivoUnionSDK.reportOrderComplete(orderList, false);
                    paySucc();
                } else if (payStatus == -1) {
                    payCancel();
                } else if (payStatus == -2) {
                    payFail();
                } else {
                    payFail();
                }
            }
        });


    }

    @Override
    public void exit() {
        super.exit();
        VivoUnionSDK.exit(BeSdk.getInstance().getActivity(), new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                // Confirming exit finishes the activity and then ends the process; cancelling
                // leaves the game running.
                Tsdk.this.activity.finish();
                System.exit(0);
            }

            @Override
            public void onExitCancel() {

            }
        });
    }

    @Override
    protected void submitExtraData(UserExtraData extraData) {
        super.submitExtraData(extraData);
        // VivoRoleInfo takes its arguments in the order role ID, level, name, server ID, server
        // name.
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(extraData.getRoleID(),
                extraData.getRoleLevel(), extraData.getRoleName(),
                extraData.getServerID(), extraData.getServerName()));
    }
}
