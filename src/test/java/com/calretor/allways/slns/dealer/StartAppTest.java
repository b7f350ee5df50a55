/*
 * Checks where the launcher sends the user and how the first-run guide behaves. launch() builds
 * the splash, runs the main looper past its delay and returns the intent the splash started, so
 * each test can assert which screen comes next. Where the launcher routes depends on the first-run
 * preference and on which account AppTest's login stored, so the routing test resets the
 * preference first. print walks a screen's view tree and writes its visible texts to standard
 * output.
 */
package com.calretor.allways.slns.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.Login.activity.LoginActivity_;
import com.calretor.allways.slns.dealer.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 1: the launcher shows the splash, then routes after 2 s. Also the README's start command. Job 2: the first-run guide. */
public class StartAppTest extends AppTest {

    /** Starts the launcher, lets the splash run and answers the screen it opens. */
    static Intent launch() {
        Activity splash = Robolectric.buildActivity(StartUpActivity_.class).setup().get();
        // 2100 ms covers the 2 s delay with some margin; a shorter idle leaves the splash
        // unfinished and the assertion below fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startLandsOnTheGuideAtFirstRunAndPrintsIt() {
        // In a fresh test state the first run is still pending, so the splash opens the guide.
        Intent next = launch();
        assertEquals(GuideActivity_.class.getName(), next.getComponent().getClassName());
        Activity landed = Robolectric.buildActivity(GuideActivity_.class, next).setup().get();
        System.out.println("The app landed on " + landed.getClass().getSimpleName() + ":");
        print(landed.getWindow().getDecorView(), "  ");
    }

    @Test
    public void routesByLoginAndGroup() throws Exception {
        // With isFirst reset, the launcher skips the guide, so a launch with no user lands on
        // login.
        PreferenceUtils.resetBoolean(RuntimeEnvironment.getApplication(), "isFirst");
        assertEquals(LoginActivity_.class.getName(), launch().getComponent().getClassName());
        // Each login replaces the stored user, so the second launch routes by the group account
        // and the third by the dealer account.
        login("group01", "123456");
        assertEquals(GroupCustomersActivity_.class.getName(), launch().getComponent().getClassName());
        login("dealer01", "123456");
        assertEquals(MainActivity_.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void guidePagesSwipeAndSkipAndTheLastPageGoToLogin() {
        Activity guide = Robolectric.buildActivity(GuideActivity_.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        TextView start = guide.findViewById(R.id.tv_start);
        // Before the last page, tapping start opens nothing.
        start.performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        pager.setCurrentItem(2);
        // Idling lets the page-change handling run, which turns start into the final label and
        // hides skip.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始体验", start.getText().toString());
        assertEquals(View.GONE, guide.findViewById(R.id.tv_skip).getVisibility());
        start.performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A fresh guide, so skip is tapped from the first page.
        Activity again = Robolectric.buildActivity(GuideActivity_.class).setup().get();
        again.findViewById(R.id.tv_skip).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews that have text are printed; empty ones are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are printed with the same indent, so the output is a flat list, not an
                // indented tree.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
