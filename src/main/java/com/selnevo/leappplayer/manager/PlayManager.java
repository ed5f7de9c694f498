/*
 * Lazily created singleton that owns a Retrofit service for the video API and runs each call as an
 * RxJava request. Work subscribes on the io scheduler and results are observed on the Android main
 * thread. The ResponseData envelope is unwrapped into either a success call or an error-message
 * call on a CallbackReturnTListener. The Retrofit instance and the service are built once in the
 * constructor and shared by every call.
 */
package com.selnevo.leappplayer.manager;

import com.selnevo.leappplayer.model.VideoDisplayModel;
import com.selnevo.leappplayer.service.PlayService;
import com.selnevo.support.framework.http.DefaultInterceptor;
import com.selnevo.support.framework.http.NetworkUtils;
import com.selnevo.support.framework.http.RetrofitBuilder;
import com.selnevo.support.framework.model.ResponseData;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 播放器接口：requests run on an io thread and answer on the main thread.
 */
public class PlayManager {
    /**
     * volatile makes the double-checked creation in getInstance hand a fully built instance to
     * other threads.
     */
    private static volatile PlayManager instance;

    public static PlayManager getInstance() {
        if (instance == null) {
            synchronized (PlayManager.class) {
                if (instance == null) {
                    instance = new PlayManager();
                }
            }
        }
        return instance;
    }

    private PlayService service;

    private PlayManager() {
        String host = "api-video.example";
        Retrofit retrofit = RetrofitBuilder.getInstance().builder().baseUrl("https://" + host)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        DefaultInterceptor.getInstance().setSignKey(host, "");
        service = retrofit.create(PlayService.class);
    }

    /**
     * @param idsJson the display ids as a JSON array, e.g. ["v1","v2"]
     */
    public void getVideosByIds(String idsJson, CallbackReturnTListener<List<VideoDisplayModel>> listener) {
        request(service.getVideosByIds(idsJson), listener);
    }

    /**
     * Callbacks run on the main thread, so a listener may touch views directly.
     */
    private <T> void request(Observable<ResponseData<T>> observable, final CallbackReturnTListener<T> listener) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseData<T>>() {
                    @Override
                    public void onNext(ResponseData<T> response) {
                        // An envelope with a non-zero code still arrives through onNext, so its
                        // server message goes to errorMsg here. Code 0 passes data to success,
                        // even when data is null.
                        if (response.isSuccessful()) {
                            listener.success(response.getData());
                        } else {
                            listener.errorMsg(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the call itself land here instead, turned into text by
                        // NetworkUtils.
                        listener.errorMsg(NetworkUtils.errorMessage(e));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    public interface CallbackReturnTListener<T> {
        void success(T t);

        void errorMsg(String msg);
    }
}
