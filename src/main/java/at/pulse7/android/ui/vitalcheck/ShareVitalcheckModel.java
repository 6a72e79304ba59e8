/*
 * Plain holder of name, age, date and scores for sharing a vital check.
 */
package at.pulse7.android.ui.vitalcheck;

import java.util.Date;

public class ShareVitalcheckModel {

	public Date date;
	public int vitality;
	public int age;
	public int reg;
	public int flex;
	public String firstname;
	public String lastname;
}
