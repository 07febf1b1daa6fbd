/*
 * Starts the app's launcher activity under Robolectric and prints the track title, mode text and
 * play state from the main screen. `launch` gives every MediaPlayer data source a fixed duration,
 * finds the launcher class through the package's launch intent, runs the activity through setup
 * and drains the main looper. `start` then reads views and `currentMediaPlayer` from the returned
 * activity.
 */
package lanbetra.mtsoundsleep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host: starts the app in Robolectric as the phone's launcher does, and prints what the main
 * screen shows. Run it with {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/** Track length that the stand-in decoder reports, in ms. */
	public static final int TRACK_MS = 3000;

	/** Starts the manifest's launcher activity, with media info standing in for the decoder. */
	@SuppressWarnings("unchecked")
	public static ActivityController<MainActivity> launch() throws Exception {
		// Set before setup, because a shadow MediaPlayer needs media info for its data source to
		// prepare; every source here reports 3000 ms with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(
				dataSource -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		// Unchecked cast: a launcher other than `MainActivity` fails only where `get()` assigns
		// it.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		ActivityController<MainActivity> controller = (ActivityController<MainActivity>) Robolectric
				.buildActivity(launcher, intent).setup();
		// Runs tasks posted during setup so play state has settled before the views are read.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = launch().get();
		System.out.println("title: "
				+ ((TextView) activity.findViewById(R.id.musicnametext)).getText());
		System.out.println("mode: "
				+ ((TextView) activity.findViewById(R.id.modetext)).getText());
		System.out.println("playing: "
				+ ((CheckBox) activity.findViewById(R.id.playbutton)).isChecked()
				+ ", track playing: " + activity.currentMediaPlayer.isPlaying());
	}
}
