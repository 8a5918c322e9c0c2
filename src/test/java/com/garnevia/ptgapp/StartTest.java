/*
 * Drives the app's start-up under Robolectric by resolving the manifest's launcher activity, as a
 * phone's icon would. The first test checks the three-page guide, the stored first-run flag and
 * the skip into MainActivity. The second test checks the guide's next button and then a second
 * launch, which skips the guide. Robolectric only records started intents, so each test opens the
 * next screen itself.
 */
package com.garnevia.ptgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The manifest's launcher, started as a phone would, reaches the main screen through the guide's skip. */
    @Test
    public void launcherReachesMainActivity() throws Exception {
        // The launcher intent is limited to this package so that queryIntentActivities lists only
        // the app's own launcher activity. If the manifest has none, get(0) throws
        // IndexOutOfBoundsException.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // asSubclass throws ClassCastException if the manifest's launcher entry is not an
        // Activity, before anything is started.
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs the work posted to the main looper, so the pager and the preferences are in place
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(3, ((ViewPager) splash.findViewById(R.id.viewPager)).getAdapter().getCount());
        // The default true comes back only when the key is absent, so false proves that this
        // launch stored isFirst=false in "cache".
        assertFalse(splash.getSharedPreferences("cache", 0).getBoolean("isFirst", true));
        splash.findViewById(R.id.skipGuide).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Robolectric records the start but opens nothing, so the recorded intent is handed to a
        // new controller.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
    }

    /** The last guide page alone shows next, which opens the main screen; a later launch goes there after 1.5 s. */
    @Test
    public void lastGuidePageNextAndLaterLaunch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = (ViewPager) splash.findViewById(R.id.viewPager);
        // The pager is moved to the last page and settled first, so that the fragments fetched
        // below have views.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        View last = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        View middle = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals(View.GONE, middle.findViewById(R.id.Next).getVisibility());
        last.findViewById(R.id.Next).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Timing starts before the second launch. The first launch has already cleared isFirst, so
        // this launch hides the pager.
        long start = System.currentTimeMillis();
        Activity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, later.findViewById(R.id.viewPager).getVisibility());
        Jobs.until(() -> shadowOf(later).peekNextStartedActivity() != null);
        // Wall-clock time is measured, not looper time, so the 1.5 s delay must really pass while
        // the condition is awaited.
        assertTrue(System.currentTimeMillis() - start >= 1500);
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }
}
