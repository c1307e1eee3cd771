/*
 * Wraps the emergency-contact endpoints of DeviceApi: a type list, a paged contact list, and edit,
 * add and delete requests. Every call sends the inherited accessToken and uid first, unwraps the
 * reply with ResultTransformers and retries through retryOnTokenError. It then delivers a
 * ContactBean, or a TypeListBean for the type list, to the caller's ProgressSubscriber. Nothing is
 * returned, so results arrive only through that subscriber.
 */
package com.dorrevik.api;

import com.dorrevik.bean.ContactBean;
import com.dorrevik.bean.TypeListBean;
import com.dorrevik.network.ApiClient;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.network.ResultTransformers;
import com.dorrevik.service.DeviceApi;

public class ContactApi extends BaseRequest {
    private DeviceApi service = ApiClient.getInstance().createService(DeviceApi.class);


    public void getTypeList(ProgressSubscriber<TypeListBean> progressSubscriber) {
        service.getKangTypeList(accessToken, uid)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }

    /**
     * page and each are forwarded unchanged after kangId as the paging arguments of
     * listEmergencyContacts; no range check is made here.
     */
    public void getContacts(int kangId, int page, int each, ProgressSubscriber<ContactBean> progressSubscriber) {

        service.listEmergencyContacts(accessToken, uid, kangId, page, each)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }

    /**
     * Issues editEmergencyContact for contactId, sending name and phone as the new values.
     */
    public void getContactsByName(int kangId, int contactId, String name, String phone, ProgressSubscriber<ContactBean> progressSubscriber) {
        service.editEmergencyContact(accessToken, uid, contactId,name, phone)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);
    }

    /**
     * Issues addEmergencyContact under kangId; the String contactId fills the slot after kangId
     * and before name.
     */
    public void getContactByPhone(int kangId, String contactId, String name, ProgressSubscriber<ContactBean> progressSubscriber) {
        service.addEmergencyContact(accessToken, uid, kangId,contactId,name)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }

    /**
     * Issues deleteEmergencyContact for contactId under the current session.
     */
    public void getContact(int kangId, int contactId, ProgressSubscriber<ContactBean> progressSubscriber) {
        service.deleteEmergencyContact(accessToken, uid, contactId)
                .compose(ResultTransformers.unwrapBaseBean())
                .retryWhen(ResultTransformers.retryOnTokenError())
                .subscribe(progressSubscriber);

    }

}
