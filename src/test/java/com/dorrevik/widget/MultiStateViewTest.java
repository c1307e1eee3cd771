/*
 * Inflates a real layout and checks that MultiStateView shows exactly one of its four state
 * children at a time. The content view shows first, states 1 to 3 each show their own child and
 * hide the rest, and an unknown state number shows the loading view.
 */
package com.dorrevik.widget;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.dorrevik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MultiStateViewTest {

    /** A layout's state view: the content first; each state shows its tagged child only; others are ignored. */
    @Test
    public void showsOnlyTheViewOfItsState() {
        // The themed wrapper lets the layout's theme attributes resolve under the app theme.
        View root = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.fragment_second, null);
        MultiStateView states = (MultiStateView) root.findViewById(R.id.multi_stateView);
        assertShown(states, MultiStateView.VIEW_STATE_CONTENT);
        for (int state = 1; state <= 3; state++) {
            states.setViewState(state);
            assertShown(states, state);
        }
        // 7 is outside the states 0 to 3, and the check expects the loading view for it.
        states.setViewState(7);
        assertShown(states, MultiStateView.VIEW_STATE_LOADING);
    }

    private static void assertShown(MultiStateView states, int shown) {
        for (int s = 0; s <= 3; s++) {
            // The message names the state, so a failure shows which child had the wrong
            // visibility.
            assertEquals("state " + s, s == shown ? View.VISIBLE : View.GONE, states.getView(s).getVisibility());
        }
    }
}
