/*
 * Keeps the users who have logged in on this device in a local BaseDao store rather than on the
 * network. saveUserAndSync stamps the user, reads every stored row through loadLocalUsers and
 * hands them to mergeLocalUser. mergeLocalUser either updates a matching row or inserts the user,
 * and it writes every non-matching row back with current set to 0. loadLocalUsers wraps the sorted
 * list in Observable.just, which emits it synchronously to the subscriber.
 */
package com.dorrevik.api;

import android.text.TextUtils;

import com.dorrevik.MyApplication;
import com.dorrevik.bean.LocalLoginUserBean;
import com.dorrevik.database.BaseDao;
import com.dorrevik.network.ProgressSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public class LocalUserRepository extends BaseRequest {

    /**
     * One BaseDao per repository instance; every read and write below goes through it.
     */
    private BaseDao<LocalLoginUserBean> localUserStore = new BaseDao<>();

    public void saveUserAndSync(LocalLoginUserBean userBean) {
        // extend1 holds the time of the last login
        userBean.setExtend1(System.currentTimeMillis() + "");
        // Built on the application context. The merge runs inside its callbacks, so saving happens
        // only once the stored users have been delivered.
        loadLocalUsers(new ProgressSubscriber<List<LocalLoginUserBean>>(MyApplication.getInstance().getApplicationContext(), false) {
            @Override
            protected void onSuccess(List<LocalLoginUserBean> t) {
                mergeLocalUser(t, userBean);
            }

            @Override
            protected void onEmpty() {
                // With no stored users, the loop in mergeLocalUser does nothing and the user is
                // inserted as a new row.
                mergeLocalUser(new ArrayList<>(), userBean);
            }

            // Overridden with an empty body so that this background save shows no message.
            @Override
            protected void showMessage(String content) {
            }
        });
    }

    public void loadLocalUsers(ProgressSubscriber<List<LocalLoginUserBean>> subscriber) {
        // The list is sorted in place by LocalLoginUserBean's own ordering, and callers receive
        // users in that order; a null result from queryAll would make the sort throw.
        List<LocalLoginUserBean> users = localUserStore.queryAll(LocalLoginUserBean.class);
        Collections.sort(users);
        Observable.just(users)
                .subscribe(subscriber);
    }

    // Updates the stored user with the same email or phone, marks all others as not current
    private void mergeLocalUser(List<LocalLoginUserBean> users, LocalLoginUserBean currentUser) {
        boolean haveSame = false;
        LocalLoginUserBean saveBean = currentUser;
        for (LocalLoginUserBean user : users) {
            // && binds tighter than ||, so a row matches when its non-empty email equals the new
            // email or its non-empty phone equals the new phone; rows with both fields empty never
            // match. Example: a stored row with an empty email and the same phone as the new user
            // matches on the phone branch.
            if (!TextUtils.isEmpty(user.getEmail()) && user.getEmail().equals(currentUser.getEmail())
                    || !TextUtils.isEmpty(user.getMobile_phine()) && user.getMobile_phine().equals(currentUser.getMobile_phine())) {
                haveSame = true;
                // The stored row, which keeps its _id, becomes the object written back. It takes
                // the new user's fields, including its current flag and the extend1 login time.
                saveBean = user;
                user.setMobile_phine(currentUser.getMobile_phine());
                user.setEmail(currentUser.getEmail());
                user.setNick_name(currentUser.getNick_name());
                user.setLogin_type(currentUser.getLogin_type());
                user.setCurrent(currentUser.getCurrent());
                user.setExtend1(currentUser.getExtend1());
            } else {
                // Rows that do not match are cleared as current and written at once, inside the
                // loop.
                user.setCurrent(0);
                localUserStore.update2(user);
            }
        }
        // A match is updated in place; with no match, the incoming bean is inserted, so a first
        // login creates a row.
        if (haveSame) {
            localUserStore.update2(saveBean);
        } else {
            localUserStore.insert(saveBean);
        }
    }

    public void deleteLocalUser(LocalLoginUserBean user) {
        // Deletes by the bean's own _id.
        localUserStore.deleteById(user, user.get_id());
    }

}
