/*
 * Builds a non-cancelable dialog from an inflated layout and shows an optional message in its
 * title text view. The Builder collects text through chainable setters, and create() builds the
 * dialog. The created dialog is kept in a static field, so Builder.dismiss() closes whichever
 * dialog any builder created last, and dismiss() must follow a create() call.
 */
package com.zenlavex.component;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.istrong.xsd.R;

/**等待加载的对话框*/
public class CEvmevexControlTitleDialog extends Dialog {
	/**
	 * Static, so it is shared by all builders, and each create() call overwrites it.
	 */
	private static CEvmevexControlTitleDialog dialog;
	private Context context = null;

	public CEvmevexControlTitleDialog(Context context, int theme) {
		super(context, theme);
	}

	public CEvmevexControlTitleDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 加载对话框的构造者
	 */
	public static class Builder {
		private Context context;
        private String message;
		private String title;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		
		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * 创建对话框
		 * 
		 * @return 创建的对话框
		 */
		public CEvmevexControlTitleDialog create() {
			// Uses the themed constructor, which leaves the instance's context field unset.
			dialog = new CEvmevexControlTitleDialog(context,R.style.ControlTitleDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.cwholeally_control_title_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if (message != null) {   //显示的提示,文本
				((TextView) layout.findViewById(R.id.control_tv_title)).setText(message);
			}
			dialog.setContentView(layout);
			// Back presses and outside touches cannot close it, so code must dismiss it, for
			// example through Builder.dismiss().
			dialog.setCancelable(false);
			return dialog;
		}
		
		
		public void dismiss(){
			dialog.dismiss();
		}
	}
}
