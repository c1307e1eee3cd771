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

        // A null list throws from the for-each in buildFileParts before any request is made.
        e.a0 file = buildFileParts(value);

        service.uploadFiles(file)
                .a(ResultTransformers.unwrapBaseBean())
                .d(ResultTransformers.retryOnTokenError())
                .a(progressSubscriber);
    }

    /**
     * Every file is labelled image/jpg, whatever its real type. Each one goes under the repeated
     * part name file[] with its own file name. An empty list adds no file parts.
     */
    public e.a0 buildFileParts(List<File> value) {
        e.v.a builder = new e.v.a();

        for (File data : value) {
            e.a0 body = e.a0.create(e.u.a("image/jpg"), data);
            builder.a("file[]", data.getName(), body);
        }
        builder.a(e.v.f_3);
        return builder.a();
    }
    /**
     * The order is device, page, touserid, type, then token and uid, which differs from the
     * token-first calls elsewhere.
     */
    public void getReport(int device, int page, String touserid, int type, ProgressSubscriber<ReportBean> progressSubscriber) {

        service.getReportPage(device, page, touserid, type, accessToken, uid)
                .a(ResultTransformers.unwrapBaseBean())
                .d(ResultTransformers.retryOnTokenError())
                .a(progressSubscriber);

    }
}
