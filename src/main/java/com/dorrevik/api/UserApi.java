/*
 * Updates a user's name and password and uploads images through AccountService. uploadImages
 * builds a multipart body with buildImageParts and posts it without session values. updateUser
 * sends the target uid plus the session accessToken and this.uid. Both unwrap the reply, retry on
 * token errors and report to the caller's ProgressSubscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.UserBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.AccountService;

import java.io.File;
import java.util.List;

public class UserApi extends BaseRequest {
    private AccountService service = ApiClient.getInstance().createService(AccountService.class);

    public void updateUser(String uid, String username, String password, ProgressSubscriber<UserBean> progressSubscriber) {

        // The uid parameter shadows the inherited field: the first argument is the caller's target
        // uid, and this.uid supplies the session uid at the end.
        service.updateUser(uid, username, password, accessToken, this.uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }

    public void uploadImages(List<File> value, ProgressSubscriber<List<FileBean>> progressSubscriber) {

        okhttp3.RequestBody file = buildImageParts(value);

        service.uploadFiles(file)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }

    /**
     * Builds the same body as ReportUploadApi.buildFileParts: one file[] part per file declared
     * image/jpg, typed multipart/form-data. An empty list makes build throw IllegalStateException,
     * and a null list throws NullPointerException.
     */
    public okhttp3.RequestBody buildImageParts(List<File> value) {
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();

        for (File data : value) {
            okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpg"), data);
            builder.addFormDataPart("file[]", data.getName(), body);
        }
        builder.setType(okhttp3.MultipartBody.FORM);
        return builder.build();
    }

}
