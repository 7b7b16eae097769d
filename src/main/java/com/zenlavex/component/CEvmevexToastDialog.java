/*
 * Builds a non-cancelable dialog that shows a top line and a bottom line of text from a fixed
 * layout and style. The Builder collects the strings, create() inflates the layout and fills in
 * only the lines that were set, and it keeps the dialog it built so dismiss() can close it later.
 */
package com.zenlavex.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.istrong.xsd.R;

public class CEvmevexToastDialog extends Dialog {
	private Context context;

	/**
	 * ToastDialogs
	 */
	public CEvmevexToastDialog(Context context) {
		super(context);
		this.context = context;
	}
	public CEvmevexToastDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * 建造器
	 *
	 */
	public static class Builder{
		private Context context;
		private String topMessage;
		private String bottomMessage;
		private String title;
		private View contentView;
		private CEvmevexToastDialog dialog;
		
		public Builder(Context context) {
			this.context = context;
		}
		public Builder setTopMessage(String message){
			this.topMessage = message;
			return this;
		}
		
		public Builder setBottomMessage(String message){
			this.bottomMessage = message;
			return this;
		}
		
		/**
		 * The resource must be plain text, since getText returns a CharSequence and styled text
		 * would fail the cast to String.
		 */
		public Builder setTopMessage(int message){
			this.topMessage = (String)context.getText(message);
			return this;
		}
		
		public Builder setBottomMessage(int message){
			this.bottomMessage = (String)context.getText(message);
			return this;
		}
		
		public Builder setTitle(int title){
			this.title = (String)context.getText(title);
			return this;
		}
		
		public Builder setTitle(String title){
			this.title = title;
			return this;
		}
		
		public Builder setContentView(View v){
			this.contentView = v;
			return this;
		}
		
		/**
		 * Each call builds a new dialog and replaces the one held for dismiss(), so only the most
		 * recent dialog can be closed through the builder.
		 */
		public CEvmevexToastDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new CEvmevexToastDialog(context, R.style.EvmevexToastDialog);
			View layout = inflater.inflate(R.layout.cwholeally_dialog_toast_item, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	        // A line left null keeps the text that the layout itself defines.
	        if (topMessage != null)
	        	((TextView) layout.findViewById(R.id.toast_top)).setText(topMessage);
	        if (bottomMessage != null)
	        	((TextView) layout.findViewById(R.id.toast_bottom)).setText(bottomMessage);
			dialog.setContentView(layout);
			// The back key cannot close the dialog, so callers must close it with dismiss().
			dialog.setCancelable(false);
			return dialog;
		}
		
		/**
		 * Closes the dialog that this builder created last, if any.
		 */
		public void dismiss(){
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}
}
