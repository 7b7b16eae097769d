package com.istrong.xsd;

import android.widget.EditText;
import android.widget.TextView;

import com.bravarex.mindeyesdk.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The login screen's start (README): launches it and prints its screen; with -Daccount and
 * -Dpassword it types them, taps login, then info, printing the screen after each answer. The
 * platform stand-in must be running.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenStart {

	@Test
	public void start() {
		MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screen.print("login screen", login);
		String account = System.getProperty("account");
		if (account == null) {
			return;
		}
		((EditText) login.findViewById(com.bravarex.mindeyesdk.R.id.account_et)).setText(account);
		((EditText) login.findViewById(com.bravarex.mindeyesdk.R.id.pwd_et)).setText(System.getProperty("password", ""));
		TextView info = login.findViewById(com.bravarex.mindeyesdk.R.id.info_tv);
		login.findViewById(com.bravarex.mindeyesdk.R.id.login_btn).performClick();
		Screen.waitFor(() -> info.getText().length() > 0);
		Screen.print("after login", login);
		CharSequence answer = info.getText().toString();
		login.findViewById(com.bravarex.mindeyesdk.R.id.info_btn).performClick();
		Screen.waitFor(() -> !info.getText().toString().equals(answer));
		Screen.print("after info", login);
	}
}
