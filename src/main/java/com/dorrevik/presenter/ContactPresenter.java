/*
 * Turns contact and parameter requests from a ContactView into API calls and routes each reply to
 * a view callback. Every public method follows one sequence. If view.isActive() is false, it only
 * calls view.showProgress() and returns without sending a request. Otherwise it starts the call
 * with a ProgressSubscriber built from the stored context and true, sends successful data to a
 * view callback chosen per method, forwards server messages to view.showMessage and ignores an
 * empty reply. Each method uses the inherited view first, so a view must be attached before any
 * call.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.ContactApi;
import com.dorrevik.api.ParamApi;
import com.dorrevik.bean.ContactBean;
import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.bean.GetParamValueNetBean;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.view.activity.ContactView;

public class ContactPresenter extends BasePresenter<ContactView> {
    /**
     * The parameter calls share this one ParamApi, while the contact methods below create a new
     * ContactApi for each request.
     */
    private ParamApi repository = new ParamApi();
    private Context context;

    public ContactPresenter(Context context) {
        this.context = context;
    }

    /**
     * Sends the bean to getParamValueNet and hands the returned GetParamValueBean to
     * showParamUpdated.
     */
    public void loadParamValueNet(GetParamValueNetBean bean) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.getParamValueNet(bean, new ProgressSubscriber<GetParamValueBean>(context, true) {
            @Override
            protected void onSuccess(GetParamValueBean data) {
                view.showParamUpdated(data);
            }

            // An empty reply triggers no view call, so the view gets neither data nor a message
            // for it.
            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String content) {
                view.showMessage(content);
            }
        });
    }

    /**
     * Calls getParamValue with the bean and reports the result through showParamAdded.
     */
    public void setParamValue(GetParamValueBean bean) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        repository.getParamValue(bean, new ProgressSubscriber<GetParamValueBean>(context, true) {
            @Override
            protected void onSuccess(GetParamValueBean data) {
                view.showParamAdded(data);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String content) {
                view.showMessage(content);
            }
        });
    }

    /**
     * The three ints are passed to getContacts in the same order, and the ContactBean goes to
     * showContactAdded.
     */
    public void loadContact(int paramId, int operateKey, int type) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        new ContactApi().getContacts(paramId, operateKey, type, new ProgressSubscriber<ContactBean>(context, true) {
            @Override
            protected void onSuccess(ContactBean data) {
                view.showContactAdded(data);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String content) {
                view.showMessage(content);
            }
        });
    }

    /**
     * Queries getContactsByName with all four arguments in order and shows the ContactBean through
     * showContactDetail.
     */
    public void loadContactByKey(int operateKey, int type ,String title, String file) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        new ContactApi().getContactsByName(operateKey, type, title, file, new ProgressSubscriber<ContactBean>(context, true) {
            @Override
            protected void onSuccess(ContactBean data) {
                view.showContactDetail(data);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String content) {
                view.showMessage(content);
            }
        });
    }

    /**
     * Calls getContactByPhone with paramId, title and file, and passes the reply to
     * showContactDeleted.
     */
    public void loadContactByName(int paramId, String title, String file) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        new ContactApi().getContactByPhone(paramId, title, file, new ProgressSubscriber<ContactBean>(context, true) {
            @Override
            protected void onSuccess(ContactBean data) {
                view.showContactDeleted(data);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String content) {
                view.showMessage(content);
            }
        });
    }

    /**
     * Calls getContact with operateKey and then paramId, and passes the reply to
     * showContactUpdated.
     */
    public void loadContactByPair(int operateKey, int paramId) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }

        new ContactApi().getContact(operateKey, paramId, new ProgressSubscriber<ContactBean>(context, true) {
            @Override
            protected void onSuccess(ContactBean data) {
                view.showContactUpdated(data);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String content) {
                view.showMessage(content);
            }
        });
    }
}
