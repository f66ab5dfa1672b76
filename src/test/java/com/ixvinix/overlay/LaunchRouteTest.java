package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ixvinix.overlay.activity.MainActivity;
import com.ixvinix.overlay.activity.OnboardingActivity;

/** Job A2: the launcher icon opens the splash, which routes to onboarding or to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchRouteTest {

    @Test
    public void firstRunRoutesToOnboarding() throws Exception {
        Activity screen = StartSupport.launch();
        assertEquals(OnboardingActivity.class, screen.getClass());
    }

    @Test
    public void finishedOnboardingRoutesToMain() throws Exception {
        StartSupport.completeOnboarding();
        Activity screen = StartSupport.launch();
        assertEquals(MainActivity.class, screen.getClass());
    }
}
