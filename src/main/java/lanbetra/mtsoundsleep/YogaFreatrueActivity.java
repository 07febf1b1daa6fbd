/*
 * Shows a promotion screen for another app, closing at once if that app is installed or a launch
 * counter says to skip. The counter lives in shared preferences and advances on each launch where
 * the app is absent, so the screen appears on every fifth such launch. Its button opens the app's
 * store listing and closes the screen.
 */
package lanbetra.mtsoundsleep;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class YogaFreatrueActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isFreatrueAppInstalled = checkFreatureApkInstalled();
		// The install check runs first, so short-circuiting leaves the counter untouched when the
		// app is present.
		if(isFreatrueAppInstalled || !isDisplayFreatureActivity()){
			finish();
			return;
		}
		setContentView(R.layout.yoga_freatrue_layout);
		init();
	}

	private boolean checkFreatureApkInstalled() {
		try { 
	        PackageManager manager = getPackageManager(); 
	        // A missing package throws NameNotFoundException, which falls through to false.
	        ApplicationInfo info = manager.getApplicationInfo("com.dailyyoga.inc", PackageManager.GET_UNINSTALLED_PACKAGES); 
	        if (info != null) { 
	        	System.out.println("checkFreatureApkInstalled >> true ");
	            return true; 
	        } 
	    } catch (PackageManager.NameNotFoundException e) { 
	        e.printStackTrace();
	    } 
	    System.out.println("checkFreatureApkInstalled >> false ");
	    return false;
	}
	
	private boolean isDisplayFreatureActivity() {
		SharedPreferences sp = getSharedPreferences("TusCountDisplay", Context.MODE_WORLD_READABLE);
		int count = sp.getInt("Count", 0);
		int addCount = count+1;
		
		// Shown on the first call and then on every fifth one
		boolean rs = false;
		// Stored counts 0, 5 and 10 show the screen; 1 to 4 do not. Both branches store count+1.
		if(count%5 == 0){
			rs = true;
			sp.edit().putInt("Count", addCount).commit();
		}else{
			sp.edit().putInt("Count", addCount).commit();
		}
		return rs;
	}
	
	
	private void searchFreatrueApp(){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=com.dailyyoga.inc&feature=search_result"));
		startActivity(intent);
	}
	private void init() {
		Button freeGet = (Button)findViewById(R.id.freeGet);
		freeGet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchFreatrueApp();
				// Finishing here keeps this screen from reappearing when the user returns from the
				// store page.
				YogaFreatrueActivity.this.finish();
			}
		});
	}
}
