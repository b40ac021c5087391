/*
 * Answers the Kclan module's queries about the network, application paths, device identity and map
 * and app versions, and sends SMS for it. The constructor runs init, which creates the sent and
 * delivered PendingIntents and registers two highest-priority receivers for them. sendSMS attaches
 * those intents to each message part, so results arrive later through the receivers, not through
 * its return value. The sent receiver toasts success or failure, and the delivered receiver only
 * logs. unInit unregisters both receivers and pairs with the constructor.
 */
package com.belbetra.nv.online;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.device.CldPhoneManager;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.kclan.env.CldDeviceInfo;
import com.belbetra.kclan.env.CldNetworkInfo;
import com.belbetra.kclan.env.ICldKclanCallBack;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.utils.CldPackage;

import java.util.List;

public class CldKclanCallBack implements ICldKclanCallBack {

    /**
     * One instance is reused: each getDeviceInfo call overwrites its fields and returns the same
     * object to every caller.
     */
    private CldDeviceInfo deviceInfo;
    private Context       mContext;

    public CldKclanCallBack(Context context) {
        mContext = context;
        deviceInfo = new CldDeviceInfo();
        init();
    }

    @Override
    public CldNetworkInfo getNetworkInfo() {
        // Stays 0 unless isNetConnected reports a connection; type and provider are read either
        // way.
        int Status = 0;// 0-no network 1-connected
        int NetType = CldPhoneNet.getNetworkType();
        int Provider = CldPhoneManager.getServiceProvider();
        if (CldPhoneNet.isNetConnected()) {
            Status = 1;
        }
        CldNetworkInfo networkInfo = new CldNetworkInfo(Status, NetType, Provider);
        // The proxy is not a constructor argument, so it is set on the built object before
        // returning.
        networkInfo.setProxy(CldPhoneNet.getProxy());
        return networkInfo;
    }

    @Override
    public String getExecutPath() {
        // Both the execution path and the log directory resolve to the same application path.
        return CldNvBaseEnv.getAppPath();
    }

    @Override
    public String getLog4crcDir() {
        return CldNvBaseEnv.getAppPath();
    }

    /**
     * Used for both the sent PendingIntent and the filter in init, so sent-result broadcasts reach
     * sendReceiver.
     */
    public static final String SMS_SENT_ACTION = "SMS_SENT_ACTION";

    @Override
    public int sendSMS(String PhoneNumber, String SMSText) {
        CldLog.d("ICldKclanCallBack", "sendSMS, PhoneNumber : " + PhoneNumber + ", SMSText: "
                + SMSText);
        SmsManager smsManager = SmsManager.getDefault();
        // divideMessage splits long text into parts that each fit one SMS, and each part is sent
        // on its own. Sent and delivery broadcasts therefore arrive once per part, so a three-part
        // message can show three toasts.
        List<String> divideContents = smsManager.divideMessage(SMSText);
        for (String text : divideContents) {
            smsManager.sendTextMessage(PhoneNumber, null, text, sentPI, deliverPI);
        }
        // Returns 0 whatever the outcome, because the send result only reaches the receivers
        // registered in init.
        return 0;
    }

    @Override
    public CldDeviceInfo getDeviceInfo() {
        deviceInfo.ScreenWidth = CldPhoneManager.getScreenWidth();
        deviceInfo.ScreenHeight = CldPhoneManager.getScreenHeight();
        deviceInfo.strIMEI = CldPhoneManager.getImei();
        deviceInfo.strWifiMac = CldPhoneNet.getMacAddress();
        deviceInfo.strBlueToothAddr = CldPhoneNet.getBluetoothAddress();
        deviceInfo.strModel = CldPhoneManager.getPhoneModel();
        deviceInfo.strOSVer = CldPhoneManager.getOSVersion();
        deviceInfo.strOSRelease = CldPhoneManager.getOSVersion();
        deviceInfo.strUIMCode = CldPhoneManager.getSimSerialNumber();
        deviceInfo.strPhoneNumber = CldPhoneManager.getPhoneNumber();
        // Uses the same service provider value that getNetworkInfo reports as Provider.
        deviceInfo.UIMType = CldPhoneManager.getServiceProvider();
        CldLog.i("ICldKclanCallBack", "getDeviceInfo()" + deviceInfo.toString());
        return deviceInfo;
    }

    @Override
    public String getMapVersion() {
        return CldAppUtilJni.getMapVersion();
    }

    @Override
    public int getChannelNo() {
        return CldAppUtilJni.getChannelNo();
    }

    @Override
    public int getIntVersion() {
        return CldAppUtilJni.getIntVersion();
    }

    @Override
    public String getExtVersion() {
        return CldPackage.getAppVersion();
    }

    @Override
    public String getProjectInfo() {
        return CldAppUtilJni.getProjectInfo();
    }

    public static final String SMS_DELIVERED_ACTION = "SMS_DELIVERED_ACTION";
    /**
     * Set in init and null until it runs; sendSMS passes them to every part it sends.
     */
    private PendingIntent      sentPI, deliverPI;
    private BroadcastReceiver  sendReceiver;
    private BroadcastReceiver  deliverReceiver;

    public void init() {

        Intent sentIntent = new Intent(SMS_SENT_ACTION);
        // Request code 0 and flags 0 give the sent and delivered intents separate entries only
        // because their actions differ.
        sentPI = PendingIntent.getBroadcast(mContext, 0, sentIntent, 0);
        // 注册广播接收器
        sendReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context _context, Intent _intent) {
                // 判断短信是否发送成功
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                        // On success, asks the system to stop handing this broadcast to
                        // lower-priority receivers.
                        abortBroadcast();
                        break;
                    // Only these four failure codes show the failure toast; any other code falls
                    // to default and is ignored.
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
                        CldLog.d("ICldKclanCallBack", "RESULT_ERROR_NO_SERVICE");
                        break;
                    default:
                        break;
                }
            }
        };

        // 注册广播接收器
        IntentFilter intentFilter = new IntentFilter(SMS_SENT_ACTION);
        // Maximum priority puts this receiver ahead of any others listening for the same action.
        intentFilter.setPriority(Integer.MAX_VALUE);
        mContext.registerReceiver(sendReceiver, intentFilter);

        Intent deliverIntent = new Intent(SMS_DELIVERED_ACTION);
        deliverPI = PendingIntent.getBroadcast(mContext, 0, deliverIntent, 0);
        // 注册广播接收器
        deliverReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 判断短信是否已送达
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        CldLog.d("ICldKclanCallBack", "收信人已经成功接收");
                        break;
                    case Activity.RESULT_CANCELED:
                        CldLog.d("ICldKclanCallBack", "RESULT_CANCELED");
                        break;
                    default:
                        break;
                }
            }
        };

        // 注册广播接收器
        IntentFilter intentFilter2 = new IntentFilter(SMS_DELIVERED_ACTION);
        intentFilter2.setPriority(Integer.MAX_VALUE);
        mContext.registerReceiver(deliverReceiver, intentFilter2);

    }

    /**
     * Unregisters with the same context used in init; the null checks skip receivers that were
     * never created.
     */
    public void unInit() {
        if (sendReceiver != null) {
            mContext.unregisterReceiver(sendReceiver);
        }
        if (deliverReceiver != null) {
            mContext.unregisterReceiver(deliverReceiver);
        }

    }
}
