/*
 * Two success callbacks: one carries a list of strings, the other no data.
 */
package com.dorrevik.presenter;

import java.util.List;

public interface ResultListener {
    void onSuccessList(List<String> urls);

    void onSuccess();
}
