package com.dorrevik.jobs;

import com.dorrevik.AppTest;
import com.dorrevik.util.PreferenceUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AccountJobsTest extends AppTest {

    @Test
    public void logInWithAccountAndPasswordOpensHome() throws Exception {
        signIn();
        assertFalse(PreferenceUtil.getInstance().getString("access_token").isEmpty());
    }
}
