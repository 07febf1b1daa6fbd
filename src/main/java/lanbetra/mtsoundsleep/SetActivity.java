/*
 * Builds a settings screen from the set preference XML and keeps its choices in static fields: the
 * animation on/off flag and the selected animation-time index. The checkbox starts from the static
 * flag, and its change listener updates the flag, the title and summary, and whether the time
 * entry is enabled. The same branch runs once at startup so the screen matches the flag. The time
 * entry opens a single-choice dialog that writes the index as soon as an item is tapped.
 */
package lanbetra.mtsoundsleep;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.util.Log;

public class SetActivity extends PreferenceActivity {
	/**
	 * Position in the animationtime string array, also used to pre-select the dialog item; it is
	 * static, so it outlives each activity instance.
	 */
	public static int animationModeIndex = 0;
	public static boolean isAnimationPlay=false;
    public static int timeIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.set);
	
		 final Preference setAnimationtpreference = findPreference("setSlideTime");
		Log.d("d", "animationModeIndex="+animationModeIndex);
		 setAnimationtpreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				 new AlertDialog.Builder(SetActivity.this)
                 .setTitle(SetActivity.this.getString(R.string.animationDialogTitle))
                 .setSingleChoiceItems(
                	     SetActivity.this.getResources().getStringArray(R.array.animationtime), animationModeIndex,
                         new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialogInterface, int i) {
                                 // The index is stored on each tap; the OK button only closes the
                                 // dialog, so there is no way to cancel a choice.
                                 animationModeIndex = i;
                             }
                         })
                 .setNegativeButton(SetActivity.this.getString(R.string.ok), null)
                 .show();
				return false;
			}
		});
		 
		 final CheckBoxPreference animationCheckBox=(CheckBoxPreference)findPreference("animationEnbled");
		 // The flag is applied before the listener is attached, so this initial call does not go
		 // through the listener's branch.
		 animationCheckBox.setChecked(isAnimationPlay);
		 animationCheckBox.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				isAnimationPlay=(Boolean)newValue;
				if (isAnimationPlay) {
					animationCheckBox.setTitle(R.string.titleAnimationPlaytrue);
					animationCheckBox.setSummary(R.string.setAnimationPlaytrue);
					setAnimationtpreference.setEnabled(true);
				} else {
					animationCheckBox.setTitle(R.string.titleAnimationPlayfalse);
					animationCheckBox.setSummary(R.string.setAnimationPlayfalse);
					setAnimationtpreference.setEnabled(false);
				}
				// The checked state is applied here, so the automatic update is declined
				animationCheckBox.setChecked(isAnimationPlay);
				return false;
			}
		});
		 // Matches the listener's branch so that title, summary and the time entry's enabled state
		 // reflect the flag on opening.
		 if (isAnimationPlay) {
				animationCheckBox.setTitle(R.string.titleAnimationPlaytrue);
				animationCheckBox.setSummary(R.string.setAnimationPlaytrue);
				setAnimationtpreference.setEnabled(true);
			} else {
				animationCheckBox.setTitle(R.string.titleAnimationPlayfalse);
				animationCheckBox.setSummary(R.string.setAnimationPlayfalse);
				setAnimationtpreference.setEnabled(false);
			}
		 
	}
	 

}
