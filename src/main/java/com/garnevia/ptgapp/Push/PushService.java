/*
 * Receives callbacks from the push SDK's intent service. The client id it reports is stored in
 * Constans.channelId. Each transmitted payload is decoded to a string and either handed to the
 * current screen or queued. Two static fields hold state shared with the rest of the app: NeedMsg
 * picks the route, and MsgList keeps queued payloads until a caller reads or clears them.
 */
package com.garnevia.ptgapp.Push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.garnevia.ptgapp.Utils.Constans;
import com.garnevia.tryappcore.AppManager;

import java.util.ArrayList;

public class PushService extends GTIntentService {
    //待消息列表
    public static ArrayList<String> MsgList=new ArrayList<>();

    //收消息时需要判断当前界面是否存在 如果存在要把数据传过去
    public static boolean NeedMsg=false;

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(Constans.LogTag, "onReceiveClientId -> " + "clientid = " + clientid);
        Constans.channelId=clientid;
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // The payload bytes are decoded with the platform default charset, since the
        // String(byte[]) constructor is used without a charset.
        String str=new String(gtTransmitMessage.getPayload());

        if(NeedMsg){
            // When NeedMsg is true but the foreground activity's simple class name is anything
            // other than WaitForMsgActivity, the payload is neither delivered nor queued, and it
            // only reaches the log below.
            if(AppManager.getAppManager().currentActivity().getClass().getSimpleName().equals("WaitForMsgActivity")){
                AppManager.getAppManager().currentActivity().getModel().setParams(str);
            }
        }else{
            MsgList.add(str);
        }


        Log.e(Constans.LogTag,"推送消息str="+str);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    public PushService() {
    }
    public static ArrayList<String> getMsgList() {
        return MsgList;
    }
    /**
     * This replaces the list object itself, so references taken earlier from getMsgList keep
     * pointing at the old list.
     */
    public static void setMsgList(ArrayList<String> msgList) {
        MsgList = msgList;
    }
    public static boolean isNeedMsg() {
        return NeedMsg;
    }

    public static void setNeedMsg(boolean needMsg) {
        NeedMsg = needMsg;
    }


    public static void ClearMsg(){
        MsgList.clear();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
    }

}
