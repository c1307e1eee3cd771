/*
 * Handles account work (login, registration, profile, push settings and file upload) through an
 * AccountService made in the constructor. Each request method runs the service call through
 * unwrapBaseBean and retryOnTokenError before subscribing the caller's ProgressSubscriber.
 * uploadFiles first turns the files into a multipart body with buildImageBody. Which inherited
 * credentials go along differs per method: none in loginWithCodes and updateUser, accessToken
 * alone in loginWithPhone, and both elsewhere.
 */
package com.dorrevik.api;

import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.LoginBean;
import com.dorrevik.bean.PushSettingBean;
import com.dorrevik.bean.UserBean;
import com.dorrevik.bean.data;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.AccountService;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserApi2 extends BaseRequest {

    private AccountService userService;

    public UserApi2() {
        userService = ApiClient.getInstance().createService(AccountService.class);
    }

    public void loginWithCodes(String code, String area, int type, int countryCode, ProgressSubscriber<LoginBean> subscriber) {
        userService.loginWithCodes(code, area, type, countryCode)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void loginWithPassword(String password, String account, ProgressSubscriber<LoginBean> subscriber) {
        // uid goes before accessToken here, the reverse of the device calls.
        userService.loginWithPassword(password, account, uid, accessToken)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void registerUser(String password, String code, String area, int type, String countryCode, ProgressSubscriber<LoginBean> subscriber) {
        // The service receives area before code, the reverse of this method's parameter order,
        // followed by accessToken and uid.
        userService.registerUser(password, area, code, type, countryCode
                , accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void loginWithPhone(String areacode, String pushToken, String accType, int deviceId, ProgressSubscriber<LoginBean> subscriber) {
        // accessToken goes third, between pushToken and accType; uid is not sent.
        userService.loginWithPhone(areacode, pushToken, accessToken, accType, deviceId)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void updateUser(UserBean userBean, ProgressSubscriber<LoginBean> subscriber) {
        // The bean is sent as the caller built it; no credentials are added here.
        userService.updateUser(userBean)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void getUserData(ProgressSubscriber<data> subscriber) {
        userService.getUserData(uid, accessToken)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    public void uploadFiles(List<File> files, ProgressSubscriber<List<FileBean>> subscriber) {
        // The body is built before the service call, so an exception from buildImageBody is thrown
        // to the caller rather than reaching the subscriber.
        RequestBody image = buildImageBody(files);
        userService.uploadFiles(image)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }

    // Multipart form body with every file as a "file[]" part
    public RequestBody buildImageBody(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : files) {
            // Every part is labelled image/jpg, whatever the file's real type. OkHttp reads the
            // file only when the body is written, so a missing file fails during the upload, not
            // here.
            RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), file);
            builder.addFormDataPart("file[]", file.getName(), body);
        }
        // setType can come after the parts because the builder applies it only in build. With an
        // empty list, build throws IllegalStateException, since OkHttp rejects a multipart body
        // with no parts.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    public void getPushSetting(String name, String email, String devices, ProgressSubscriber<PushSettingBean> subscriber) {
        // Sends name, email and devices, then accessToken and uid.
        userService.getPushSetting(name, email, devices, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(subscriber);
    }
}
