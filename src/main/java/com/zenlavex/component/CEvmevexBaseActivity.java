package com.zenlavex.component;

import android.app.Activity;
import android.view.View;

/**
 * The screens' base: subclasses extend initView and event through super.
 */
public class CEvmevexBaseActivity extends Activity implements CEvmevexInit {

	@Override
	public void initView() {
	}

	@Override
	public void event() {
	}

	@Override
	public void goBack(View view) {
		finish();
	}

	@Override
	public void myOnClick(View view) {
	}
}
