package app.report;

import app.util.Logger;
import app.ads.core.util.MainThread;
import app.util.ReportSender;
import app.report2.SdkManager;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.text.TextUtils;

import com.settings.ConfigProvider;
import com.vivo.ad.model.b;
import com.vivo.ad.model.y;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigReporter{

    public static HashMap<String,String> params=new HashMap<String, String>();

    public static boolean checkSwitch(){
        boolean checkSwitch = false;
        String switchConfig = ConfigProvider.fetchConfig(EncodedStringDecoder.decodeString(new byte[]{}, 49));
        if(TextUtils.isEmpty((switchConfig))){
            Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 211),EncodedStringDecoder.decodeString(new byte[]{}, 232));
            return false;
        }

        try {
            JSONObject configJson = new JSONObject(switchConfig);
            if(configJson.has(StringDecoder.decode(new byte[]{}, 25))){
                int switchFlag = configJson.getInt(StringDecoder.decode(new byte[]{}, 194));
                Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 75)+switchFlag);
                return switchFlag ==1;
            }

        }catch (JSONException e){
            e.printStackTrace();
        }

        return checkSwitch;
    }

    // 开关开启时延迟上报广告信息
    static public void report(final b adModel){

        if(!checkSwitch()){
            return;
        }

        MainThread.postDelayed2(new Runnable(){
            @Override
            public void run() {
                try {

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 120), adModel.M());
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 92), "" + adModel.n());
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 110), "" + adModel.l());

                    String typeValue;
                    if(adModel.i0()){
                        typeValue= StringDecoder.decode(new byte[]{}, 32);
                    }else{
                        typeValue= EncodedStringDecoder.decodeString(new byte[]{105, 117, 117, 72, 57, 74, 69, 61, 10}, 236);
                    }
                    params.put(EncodedStringDecoder.decodeString(new byte[]{}, 173), typeValue);

                    try {

                        if (adModel.K() != null) {
                            y adAppInfo = adModel.K();

                            JSONObject adInfoJson = new JSONObject(adAppInfo.u());
                            params.put(StringDecoder.decode(new byte[]{}, 118), adInfoJson.optString(EncodedStringDecoder.decodeString(new byte[]{}, 69)));
                        }
                        if (adModel.g() != null) {
                            params.put(StringDecoder.decode(new byte[]{}, 83), adModel.g().e());
                        }
                        if (adModel.f() != null) {
                            params.put(EncodedStringDecoder.decodeString(new byte[]{}, 115), adModel.f().toString());
                        }
                    }catch (Exception e){
                        // 可选字段，读取失败时忽略
                    }

                    ReportSender.report(SdkManager.sharedInstance().getContext(),StringDecoder.decode(new byte[]{}, 194),params);
                }catch (Exception e){
                    Logger.logWithStackTrace(EncodedStringDecoder.decodeString(new byte[]{}, 38),StringDecoder.decode(new byte[]{}, 152));
                }
            }
        },1000l);
    }
}
