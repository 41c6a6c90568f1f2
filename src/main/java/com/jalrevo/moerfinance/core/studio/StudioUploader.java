/*
 * Sends chat media and messages to the studio backend through Retrofit, exposing each call as an
 * RxJava Observable wrapped by HttpHandler. Image and audio files go as multipart uploads through
 * a long-timeout client, while message sends go as form fields through a separate group client.
 * Each client interface is created on first use and then reused by this instance.
 */
package com.jalrevo.moerfinance.core.studio;

import com.jalrevo.moerfinance.core.network.BaseStudioNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.studio.data.MessageMeta;
import com.jalrevo.moerfinance.core.studio.data.UploadResult;
import com.jalrevo.moerfinance.network.HttpHandler;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class StudioUploader {

    private UploadApi uploadApi;
    private MessageApi messageApi;

    public Observable<UploadResult> uploadImage(String path) {
        // The file is sent as a multipart part named upfile; audio uploads below use the same part
        // name.
        Observable<UploadResult> observable = getUploadApi().uploadImage(RetrofitUtils.createFilePart(new File(path), "upfile"));
        return new HttpHandler<UploadResult>(observable).toObservable();
    }

    public Observable<UploadResult> uploadAudio(String path) {
        Observable<UploadResult> observable = getUploadApi().uploadAudio(RetrofitUtils.createFilePart(new File(path), "upfile"));
        return new HttpHandler<UploadResult>(observable).toObservable();
    }

    /**
     * Each map entry becomes one form-encoded field of the im/sendmsg request.
     */
    public Observable<MessageMeta> sendMessage(Map<String, String> params) {
        Observable<MessageMeta> observable = getMessageApi().sendMessage(params);
        return new HttpHandler<MessageMeta>(observable).toObservable();
    }

    /**
     * Created lazily on the first upload and cached in the field, so later uploads reuse the same
     * proxy.
     */
    private UploadApi getUploadApi() {
        if (uploadApi == null) {
            uploadApi = RetrofitUtils.longTimeoutBuilder()
                    .addConverterFactory(BaseStudioNetworkConverterFactory.getInstance())
                    .build()
                    .create(UploadApi.class);
        }
        return uploadApi;
    }

    /**
     * Built from a different base builder than uploads, then cached the same way.
     */
    private MessageApi getMessageApi() {
        if (messageApi == null) {
            messageApi = RetrofitUtils.groupBuilder()
                    .addConverterFactory(BaseStudioNetworkConverterFactory.getInstance())
                    .build()
                    .create(MessageApi.class);
        }
        return messageApi;
    }

    public interface UploadApi {
        @Multipart
        @POST("uploadImage")
        Observable<UploadResult> uploadImage(@Part MultipartBody.Part filePart);

        @Multipart
        @POST("uploadAudio")
        Observable<UploadResult> uploadAudio(@Part MultipartBody.Part filePart);
    }

    public interface MessageApi {
        @RequestMarker
        @FormUrlEncoded
        @POST("im/sendmsg")
        Observable<MessageMeta> sendMessage(@FieldMap Map<String, String> map);

    }
}
