/*
 * Robolectric tests for the settings screen's animation options and their effect on the main
 * screen's top and bottom bars, and for the exit screen YogaFreatrueActivity. Settings are opened
 * through the main screen's menu item 1 and driven by row clicks. Bar visibility is read after
 * real sleeps, because the bars' check runs on its own timer thread.
 */
package lanbetra.mtsoundsleep;

import static lanbetra.mtsoundsleep.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndYogaTest {

	/**
	 * Builds SetActivity from the intent that menu item 1 starts, so it opens the way the menu
	 * would open it.
	 */
	private static SetActivity openSettings(MainActivity main) {
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(1));
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(SetActivity.class, intent).setup().get();
	}

	/** Clicks row {@code position} of the settings list, as a tap does. */
	private static void tap(SetActivity settings, int position) {
		settings.getListView().performItemClick(null, position, 0);
	}

	/** Waits for the bars' one-second check, which runs on its own timer thread. */
	private static boolean barsShownAfter(MainActivity main, long millis) throws Exception {
		// The real sleep gives the timer thread time to post its work, and the idle then runs that
		// work on the paused main looper.
		Thread.sleep(millis);
		idle(7000);
		return main.findViewById(R.id.upWindows).getVisibility() == View.VISIBLE
				&& main.findViewById(R.id.downWindows).getVisibility() == View.VISIBLE;
	}

	@Test
	public void barsHideAfterTheIdleTimeOnlyWithAnimationOnAndATouchShowsThem() throws Exception {
		MainActivity main = StartApp.launch().get();
		assertTrue(barsShownAfter(main, 6000));

		SetActivity settings = openSettings(main);
		tap(settings, 0);
		assertTrue(SetActivity.isAnimationPlay);
		assertFalse(barsShownAfter(main, 2500));

		main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
		assertEquals(View.VISIBLE, main.findViewById(R.id.upWindows).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.downWindows).getVisibility());
	}

	@Test
	public void animationBoxEnablesTheSlideTimeAndAChoiceSetsIt() throws Exception {
		SetActivity settings = openSettings(StartApp.launch().get());
		Preference slideTime = settings.findPreference("setSlideTime");
		assertFalse(slideTime.isEnabled());
		tap(settings, 1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		tap(settings, 0);
		assertTrue(slideTime.isEnabled());
		assertEquals(settings.getString(R.string.titleAnimationPlaytrue),
				settings.findPreference("animationEnbled").getTitle().toString());
		tap(settings, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, dialog.getListView().getCount());
		assertEquals(0, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(2);
		assertEquals(2, SetActivity.animationModeIndex);

		tap(settings, 0);
		assertFalse(SetActivity.isAnimationPlay);
		assertFalse(slideTime.isEnabled());
	}

	private static YogaFreatrueActivity exitScreen() {
		return Robolectric.buildActivity(YogaFreatrueActivity.class).setup().get();
	}

	@Test
	public void yogaScreenOnTheFirstAndEveryFifthExitUnlessYogaIsInstalled() {
		PackageInfo yoga = new PackageInfo();
		yoga.packageName = "com.dailyyoga.inc";
		yoga.applicationInfo = new ApplicationInfo();
		yoga.applicationInfo.packageName = yoga.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(yoga);
		assertTrue(exitScreen().isFinishing());
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.removePackage(yoga.packageName);

		YogaFreatrueActivity first = exitScreen();
		assertFalse(first.isFinishing());
		first.findViewById(R.id.freeGet).performClick();
		assertTrue(first.isFinishing());
		Intent store = shadowOf(first).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("com.dailyyoga.inc", store.getData().getQueryParameter("id"));
		for (int i = 0; i < 4; i++) {
			assertTrue(exitScreen().isFinishing());
		}
		assertFalse(exitScreen().isFinishing());
	}
}
