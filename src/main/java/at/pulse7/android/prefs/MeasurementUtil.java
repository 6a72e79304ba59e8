/*
 * Picks the chest belt type for a measurement from which card infos CardUtil finds in preferences
 * and from the stored chestbeltStandard setting. The stored value is compared with string
 * resources, so it matches only when it equals their current text. A null result means no type is
 * chosen, either because no card is known or because the user is asked.
 */
package at.pulse7.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.pulse7.android.R;
import at.pulse7.android.beans.measurement.ChestbeltType;

public class MeasurementUtil {

	public static ChestbeltType getStandardChestbeltType(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		String standardChestbelt = prefs.getString("chestbeltStandard", "");
		String flow = context.getString(R.string.chestbelt_flow);
		String vitalmonitor = context.getString(R.string.chestbelt_vitalmonitor);
		String ask_when_measuring = context.getString(R.string.chestbelt_ask);

		boolean hasChestBeltFlow = CardUtil.getFlowCardInfoFromPreferences(context) != null;
		boolean hasChestBeltVitalmonitor = CardUtil.getVitalmonitorCardInfoFromPreferences(context) != null;

		if (hasChestBeltFlow && hasChestBeltVitalmonitor) {

			// With both cards and no stored choice, the Vitalmonitor string is saved, so later
			// calls take the equality checks below.
			if (standardChestbelt.equals("")) {
				// default behavior if both cards are available: use Vitalmonitor
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("chestbeltStandard", vitalmonitor);
				edit.apply();
				return ChestbeltType.VitalmonitorPRO;
			}

			// The preference is read only when both cards exist; with a single card it is ignored.
			if (standardChestbelt.equals(flow)) {
				return ChestbeltType.FlowHRV;
			} else if (standardChestbelt.equals(vitalmonitor)) {
				return ChestbeltType.VitalmonitorPRO;
			} else if (standardChestbelt.equals(ask_when_measuring)) {
				// no standard chestbelt: the user is asked when measuring
				return null;
			}

		} else if (hasChestBeltFlow) {
			return ChestbeltType.FlowHRV;
		} else if (hasChestBeltVitalmonitor) {
			return ChestbeltType.VitalmonitorPRO;
		} else {
			// there is no chestbelt
			return null;
		}

		// Reached only with both cards and a stored value that matches none of the three resource
		// strings.
		return null;
	}

}
