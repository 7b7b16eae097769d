package com.istrong.xsd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evmevex.qysdk.QYSDK;
import com.evmevex.qysdk.QYSession;
import com.zenlavex.component.CEvmevexNetworkStateService;
import com.zenlavex.component.CEvmevexVideoControlActivity;

/**
 * The video client's start: creates the video session, starts the network watch and opens the
 * video screen for the channel that its own launch intent names.
 */
public class MainActivity extends Activity {

	public static QYSession session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		session = QYSDK.CreateSession(this);
		startService(new Intent(this, CEvmevexNetworkStateService.class));

		Intent intent = new Intent(this, CEvmevexVideoControlActivity.class);
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		startActivity(intent);
		finish();
	}
}
