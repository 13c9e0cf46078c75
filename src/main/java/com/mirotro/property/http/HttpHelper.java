package com.mirotro.property.http;

import com.bumptech.glide.load.HttpException;
import com.google.gson.Gson;
import com.mirotro.pmsweb.messages.AcmMsg;
import com.mirotro.property.json.JsonToObject;
import com.mirotro.property.utils.LogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpHelper {
    private static HttpHelper httpHelper = null;
    private String TAG = "HttpHelper";
    private HttpHelper(){

    }
    //AcmMsg acmMsg 为发送的实体类
    public Observable observable(final AcmMsg acmMsg){
        return Observable.create(new Observable.OnSubscribe<AcmMsg>() {
            @Override
            public void call(Subscriber<? super AcmMsg> subscriber) {
                postHttpMsgCall(acmMsg,subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void postHttpMsgCall(AcmMsg msg, Subscriber subscriber) {
        try{
            // ***2, 先把要发送的原始的object对象msg进行序列化，变为"json"字符串
            Gson gson = new Gson();
            String json = gson.toJson(msg);
            byte[] msgBytes = json.getBytes();
            String httpURL = "https://app.estate-portal.example:8083/PMS-web/MessageServlet";

            URL url = new URL(httpURL);
            LogUtil.i(TAG ,msg.msgType + " url: " + url.toString());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            conn.addRequestProperty("MsgType", Short.toString(msg.msgType));
            conn.setConnectTimeout(1000 * 60); // 1分钟内未连接上服务器则视同为连接超时
            conn.setReadTimeout(1000 * 60);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(msgBytes);
                out.flush();
            } finally {
                out.close();
            }

            long t = System.currentTimeMillis();
            LogUtil.i(TAG ,msg.msgType + " 请求: " + json);

            //***3,获取web服务器返回结果****************
            if (conn.getResponseCode() == 200){  //如果服务器返回状态信息200，即成功提交数据
                InputStream in = conn.getInputStream();
                StringBuilder sb = new StringBuilder();
                String line;
                BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                /***4, 真正的服务器返回的结果,json格式,就在sb里面******************************/
                String rspJson = sb.toString();
                LogUtil.i(TAG , msg.msgType + " 应答:(" + (System.currentTimeMillis() - t) + ") " + rspJson);

                // ***5, 把json对象还原成Object对象
                AcmMsg msg_parse = null;
                try{
                    msg_parse = (AcmMsg)JsonToObject.toObject(rspJson);
                }catch(Exception e){
                    e.printStackTrace();
                    LogUtil.e(TAG , msg.msgType + " JsonToObject的应答解析异常:json方序列化异常");
                }
                if(msg_parse == null){
                    LogUtil.e(TAG , msg.msgType + " JsonToObject的应答解析异常:没有对应的实体类");
                }
                subscriber.onNext(msg_parse);
                subscriber.onCompleted();
                return;
            }else{
                LogUtil.e(TAG , msg.msgType+ " 应答错误码:( Code=" + conn.getResponseCode() + " )");
            }
            subscriber.onError(new HttpException(conn.getResponseCode()));
        } catch (Exception e){
            LogUtil.e(TAG , msg.msgType+ "Exception：" + e.getMessage());
            subscriber.onError(e);
        }
    }


    /**
     * 在io线程订阅，在主线程回调
     */
    public static <T> Subscription subscriber(Observable<T> observable, RxSubscriber<T> subscriber) {
        return
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
    }


    //获取本类的对象
    public static HttpHelper getInstance(){
        if(httpHelper == null){
            synchronized (HttpHelper.class){
                if (httpHelper==null){
                    httpHelper = new HttpHelper();
                }
            }
        }
        return httpHelper;
    }


}
