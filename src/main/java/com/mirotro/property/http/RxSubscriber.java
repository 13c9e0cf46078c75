package com.mirotro.property.http;

import android.util.Log;

import com.bumptech.glide.load.HttpException;
import com.mirotro.property.base.BaseApplication;
import com.mirotro.property.utils.NetWorkUtils;
import com.mirotro.property.utils.ToastUtils;
import com.mirotro.property.view.LoadingView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import rx.Subscriber;

/**
 * <pre>
 *     为了对rxjava相应事件的统一处理，添加一个基础类
 *
 *
 * </pre>
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    private LoadingView loadingView;

    public RxSubscriber() {

    }

    public RxSubscriber(LoadingView loadingView) {
        this.loadingView = loadingView;
        if (this.loadingView != null) {
            this.loadingView.addLoadingView();
        }
    }

    @Override
    public void onCompleted() {
        if (loadingView != null) {
            loadingView.removeLoadingView();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            httpException.getStatusCode();
            onFailure("网络错误" + httpException.getStatusCode());
        } else if (!NetWorkUtils.isNetworkConnected(BaseApplication.getAppContext())) {
            if (loadingView != null) {
                loadingView.removeLoadingView();
            }
            onNetError();
        } else {
            if (e instanceof TimeoutException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
                onFailure("连接超时");
            } else {
                onFailure("未知错误:" + e.getMessage());
            }
        }
    }

    public void onFailure(String message) {
        if (loadingView != null) {
            loadingView.removeLoadingView();
        }
        ToastUtils.showShort(BaseApplication.getAppContext(), "" + message);
        Log.e("aaa", "onFailure: " + message);
    }

    @Override
    public void onNext(Object object ) {
        if (object == null) {
            ToastUtils.showShortTest(BaseApplication.getAppContext(), "网络请求成功,但解析出错");
        } else {
            onSuccess(object);
        }
    }

    protected abstract void onSuccess(Object object);

    public void onNetError() {
        ToastUtils.showShort(BaseApplication.getAppContext(), "亲,网络不给力,请检查网络连接状态");
    }

}
