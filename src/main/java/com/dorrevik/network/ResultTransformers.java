package com.dorrevik.network;

import com.dorrevik.api.LoginTokenApi;
import com.dorrevik.bean.BaseBean;
import com.dorrevik.util.PreferenceUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The two steps every request in api/ chains between the service call and its subscriber:
 * compose(unwrapBaseBean()), then retryWhen(retryOnTokenError()).
 */
public final class ResultTransformers {
    /** Reply code of a successful request. */
    public static final int SUCCESS_CODE = 200;
    /** Reply code of a missing or expired access token. */
    public static final int TOKEN_ERROR_CODE = 401;

    private ResultTransformers() {
    }

    /**
     * Passes on the reply's data (null data reaches the subscriber as null, that is onEmpty), or
     * fails with an ApiException carrying the server's code and msg when the code is not
     * SUCCESS_CODE. The request runs on the io scheduler and its result arrives on the main thread.
     */
    public static <T> Observable.Transformer<BaseBean<T>, T> unwrapBaseBean() {
        return new Observable.Transformer<BaseBean<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseBean<T>> source) {
                return source.map(new Func1<BaseBean<T>, T>() {
                    @Override
                    public T call(BaseBean<T> baseBean) {
                        if (baseBean.getCode() != SUCCESS_CODE) {
                            throw new ApiException(baseBean.getCode(), baseBean.getMsg());
                        }
                        return baseBean.getData();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * On a TOKEN_ERROR_CODE reply, fetches a new access token through LoginTokenApi and then
     * subscribes to the request once more (ApiClient sends the new token in place of the old one).
     * This happens once per subscription; any other error, or a second token error, is passed on.
     */
    public static <T> Func1<Observable<? extends Throwable>, Observable<?>> retryOnTokenError() {
        return new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> errors) {
                final int[] retries = {0};
                return errors.flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        if (throwable instanceof ApiException
                                && ((ApiException) throwable).getCode() == TOKEN_ERROR_CODE
                                && retries[0] < 1) {
                            retries[0]++;
                            return new LoginTokenApi().fetchAccessToken(
                                    PreferenceUtil.getInstance().getString("registration_id"));
                        }
                        return Observable.error(throwable);
                    }
                });
            }
        };
    }
}
