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

    /**
     * The uid parameter shadows the inherited field. The argument goes first, and this.uid is sent
     * next to accessToken.
     */
    public void updateUser(String uid, String username, String password, ProgressSubscriber<UserBean> progressSubscriber) {

        service.updateUser(uid, username, password, accessToken, this.uid)
                .a(ResultTransformers.unwrapBaseBean())
                .d(ResultTransformers.retryOnTokenError())
                .a(progressSubscriber);
    }

    public void uploadImages(List<File> value, ProgressSubscriber<List<FileBean>> progressSubscriber) {

        e.a0 file = buildImageParts(value);

        service.uploadFiles(file)
                .a(ResultTransformers.unwrapBaseBean())
                .d(ResultTransformers.retryOnTokenError())
                .a(progressSubscriber);
    }

    /**
     * Every file is labelled image/jpg and sent under the repeated part name file[] with its own
     * file name. A null list throws from the for-each.
     */
    public e.a0 buildImageParts(List<File> value) {
        e.v.a builder = new e.v.a();

        for (File data : value) {
            e.a0 body = e.a0.create(e.u.a("image/jpg"), data);
            builder.a("file[]", data.getName(), body);
        }
        builder.a(e.v.f_3);
        return builder.a();
    }

}
