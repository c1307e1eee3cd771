/*
 * Reads reports from AccountService by site and shift. getReports and getReportsByDate hit the
 * same list endpoint, the second with answers set to null, while getReport fetches a single
 * ReportBean. All three append the inherited accessToken and uid and deliver through the caller's
 * ProgressSubscriber after unwrapping and token-error retry.
 */
package com.dorrevik.api;

import com.dorrevik.bean.ReportBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.AccountService;

import java.util.List;

public class ReportApi extends BaseRequest {
    private AccountService service = ApiClient.getInstance().createService(AccountService.class);

    public void getReports(int site, String shift, String answers, ProgressSubscriber<List<ReportBean>> progressSubscriber) {

        service.getReports(site, shift, answers, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }

    /**
     * Equivalent to calling getReports(site, shift, null, progressSubscriber).
     */
    public void getReportsByDate(int site, String shift, ProgressSubscriber<List<ReportBean>> progressSubscriber) {

        service.getReports(site, shift, null, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }
    public void getReport(int site, String shift, ProgressSubscriber<ReportBean> progressSubscriber) {

        service.getReport(site, shift, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }
}
