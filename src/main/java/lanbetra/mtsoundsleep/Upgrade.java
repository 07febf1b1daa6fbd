/*
 * Tells the user that the chosen theme needs the full version. The positive button starts a view
 * intent for the URI held in the uri string resource, and cancel just closes the dialog.
 */
package lanbetra.mtsoundsleep;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** 升级提示: 该主题只在完整版中 */
public class Upgrade {
	public static void displayUpdateInfo(final Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.upgrade_title)
				.setMessage(R.string.upgrade_message).setPositiveButton(
						R.string.upgrade_button,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								context.startActivity(new Intent(
										Intent.ACTION_VIEW, Uri.parse(context
												.getString(R.string.uri))));
							}
						}).setNegativeButton(R.string.cancel, null).show();
	}
}
