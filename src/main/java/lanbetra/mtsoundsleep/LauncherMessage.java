/*
 * Shows the launch message as a short toast as soon as it is constructed.
 */
package lanbetra.mtsoundsleep;

import android.app.Activity;
import android.widget.Toast;

/** 启动提示 */
public class LauncherMessage {
	public LauncherMessage(Activity activity) {
		Toast.makeText(activity, R.string.launcher_message, Toast.LENGTH_SHORT)
				.show();
	}
}
