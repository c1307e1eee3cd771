/*
 * Groups four push-email requests on DeviceApi: reading the display list for a type, sending an
 * email again, adding a push email and editing one. Each request puts its own arguments first and
 * the inherited accessToken and uid last. The reply is unwrapped through ResultTransformers and
 * retried on token errors. The result is then reported to the caller's ProgressSubscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.EmailBean;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

import java.util.List;

public class EmailApi extends BaseRequest {
    private DeviceApi service = ApiClient.getInstance().createService(DeviceApi.class);

    public void getEmails(String type, ProgressSubscriber<List<EmailBean>> progressSubscriber) {

        service.getPushEmailDisplay(type, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }

    /**
     * Forwards type, shops and account in that order to sendEmailAgain; the reply is typed as a
     * list of JsonBean.
     */
    public void searchEmails(String type, String shops, String account, ProgressSubscriber<List<JsonBean>> progressSubscriber) {

        service.sendEmailAgain(type, shops, account, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }

    /**
     * Calls addPushEmail with id, projectid and rq in that order, all passed through unchanged.
     */
    public void updateEmails(String id, String projectid, String rq, ProgressSubscriber<List<JsonBean>> progressSubscriber) {

        service.addPushEmail(id, projectid, rq, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }
    /**
     * Calls editPushEmail with id and number, followed by the session values.
     */
    public void deleteEmails(String id, String number, ProgressSubscriber<List<JsonBean>> progressSubscriber) {

        service.editPushEmail(id, number, accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }

}
