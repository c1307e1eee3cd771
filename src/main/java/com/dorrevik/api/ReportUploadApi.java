/*
 * Uploads files as one multipart form and fetches one page of reports. uploadReportFiles first
 * turns the file list into a multipart body with buildFileParts, then posts it to uploadFiles
 * without any session values. That reply is unwrapped, retried on token errors and reported to the
 * caller's ProgressSubscriber as a FileBean list.
 */
package com.dorrevik.api;

import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.ReportBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.AccountService;

import java.io.File;
import java.util.List;

public class ReportUploadApi extends BaseRequest {
    private AccountService service = ApiClient.getInstance().createService(AccountService.class);

    public void uploadReportFiles(List<File> value, ProgressSubscriber<List<FileBean>> progressSubscriber) {

        okhttp3.RequestBody file = buildFileParts(value);

        service.uploadFiles(file)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }

    /**
     * Each file becomes one form part named file[] with its own file name and the image/jpg media
     * type, whatever its real content. For example, a.jpg and b.png give two file[] parts, both
     * declared image/jpg. An empty list makes build throw IllegalStateException, and a null list
     * throws NullPointerException at the loop.
     */
    public okhttp3.RequestBody buildFileParts(List<File> value) {
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();

        for (File data : value) {
            // The file's bytes are read when the request is written, not here, so a missing or
            // unreadable file fails only when the request is sent.
            okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpg"), data);
            builder.addFormDataPart("file[]", data.getName(), body);
        }
        // Setting FORM makes the body multipart/form-data instead of the builder's default
        // multipart/mixed; doing this after the parts are added is fine because the type is
        // applied at build.
        builder.setType(okhttp3.MultipartBody.FORM);
        return builder.build();
    }
    public void getReport(int device, int page, String touserid, int type, ProgressSubscriber<ReportBean> progressSubscriber) {

        // Passes device, page, touserid and type to getReportPage ahead of the session values.
        service.getReportPage(device, page, touserid, type, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }
}
