package lanbetra.mtsoundsleep;

import android.app.Activity;

/**
 * Stand-in for the ad banner. The ad service is not rebuilt here: this shows no ad.
 */
public class ComAd {
	public ComAd(Activity activity) {
	}
}
