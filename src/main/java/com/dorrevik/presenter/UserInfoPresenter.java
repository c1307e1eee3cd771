/*
 * Handles login, account and profile changes, user data loading, registration and file upload for
 * FileSettingView through UserApi2. Each of the seven methods follows one sequence: check that the
 * view is active (otherwise call showProgress and return), start a model call with a
 * ProgressSubscriber built from the stored context, then route success to a view method and error
 * text to showMessage. No LoginBean reply is read; those handlers call a view method or echo back
 * values the caller passed in. Only uploadFiles builds its subscriber with true; the rest pass
 * false.
 */
package com.dorrevik.presenter;

import android.content.Context;

import com.dorrevik.api.UserApi2;
import com.dorrevik.bean.FileBean;
import com.dorrevik.bean.LoginBean;
import com.dorrevik.bean.UserBean;
import com.dorrevik.bean.data;
import com.dorrevik.network.ProgressSubscriber;
import com.dorrevik.util.PreferenceUtil;
import com.dorrevik.view.activity.FileSettingView;

import java.io.File;
import java.util.List;

public class UserInfoPresenter extends BasePresenter<FileSettingView> {
    private UserApi2 model = new UserApi2();
    private Context context;

    public UserInfoPresenter(Context context) {
        this.context = context;
    }

    public void login(String afterCode, String phoneNumber, int type, int language) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // On success the view's detachView is called; the LoginBean reply is not used.
        model.loginWithCodes(afterCode, phoneNumber, type, language, new ProgressSubscriber<LoginBean>(context, false) {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                view.detachView();
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }
        });
    }

    public void loadUserInfo() {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.getUserData(new ProgressSubscriber<data>(context, false) {
            @Override
            protected void onSuccess(data data) {
                // Only this method re-checks view for null inside its callbacks, which run after
                // the isActive check; the other handlers call view directly.
                if (view != null) {
                    view.showSettingData(data);
                }
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String message) {
                if (view != null)
                    view.showMessage(message);
            }
        });
    }

    public void updateAccount(String nick, String phone) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // nick and phone go to loginWithPassword; on success the view shows the nick the caller
        // passed, not a value from the reply.
        model.loginWithPassword(nick, phone, new ProgressSubscriber<LoginBean>(context, false) {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                view.showName(nick);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }
        });
    }

    public void updateProfile(String nick, String phone, String avatar, int field, String address) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // On success the view gets the phone argument through showHint; avatar, field and address
        // are only sent.
        model.registerUser(nick, phone, avatar, field, address, new ProgressSubscriber<LoginBean>(context, false) {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                view.showHint(phone);
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }
        });
    }

    public void updateUserField(final int field, final UserBean user) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // The whole user bean is sent, and field only picks which part of it is shown after
        // success. Only 1, 4, 5, 6 and 7 have a case, so any other field, such as 2 or 3, updates
        // the user but makes no view call.
        model.updateUser(user, new ProgressSubscriber<LoginBean>(context, false) {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                switch (field) {
                    case 1:
                        view.showError(user.getData().getNickname());
                        break;
                    case 4:
                        view.showSerial(user.getData().getBirthday());
                        break;
                    case 5:
                        // The stored language preference chooses the address text: when it equals
                        // 2 only the country is shown; otherwise province and city are joined with
                        // no separator, so province "A" and city "B" give "AB".
                        if (PreferenceUtil.getInstance().getInt("language")==2){
                            view.showAddress(user.getData().getCountry());
                        }else {
                            view.showAddress(user.getData().getProvince() + user.getData().getCity());
                        }

                        break;
                    case 6:
                        view.showCount(user.getData().getSex());
                        break;
                    case 7:
                        view.showStatus(user.getData().getHeadimgurl());
                        break;

                }
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }
        });
    }

    public void uploadFiles(List<File> map) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        model.uploadFiles(map, new ProgressSubscriber<List<FileBean>>(context, true) {
            @Override
            protected void onSuccess(List<FileBean> fileBeans) {
                // Only the first FileBean of the upload reply reaches showFileInfo; any further
                // ones are dropped.
                view.showFileInfo(fileBeans.get(0));
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }
        });
    }

    public void register(String phone, String code, String token, int type) {
        if (!view.isActive()) {
            view.showProgress();
            return;
        }
        // phone, code, token and type go to loginWithPhone; success calls showLoading and the
        // reply is not read.
        model.loginWithPhone(phone, code, token, type, new ProgressSubscriber<LoginBean>(context, false) {
            @Override
            protected void onSuccess(LoginBean userBean) {
                view.showLoading();
            }

            @Override
            protected void onEmpty() {
            }

            @Override
            protected void showMessage(String message) {
                view.showMessage(message);
            }
        });
    }
}
