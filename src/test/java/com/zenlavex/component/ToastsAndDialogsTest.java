/*
 * Checks on a bare activity that the toast helpers put their texts in the toast's own view, and
 * that both dialog builders show their messages, cannot be cancelled and close through the
 * builder's dismiss.
 */
package com.zenlavex.component;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.istrong.xsd.R;
import com.istrong.xsd.Screen;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastsAndDialogsTest
{
	/**
	 * A new activity for each test, since JUnit builds a fresh instance of the class per test
	 * method.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Reads the latest toast through its custom view, so it throws if no toast has been shown or
	 * the toast has no view.
	 */
	private static java.util.List<String> toastTexts()
	{
		return Screen.texts(ShadowToast.getLatestToast().getView());
	}

	@Test
	public void toastsShowTheirTexts()
	{
		CEvmevexToastMessage toasts = CEvmevexToastMessage.createToastConfig();
		toasts.ToastShow(activity, null, "上", "下");
		assertEquals(Arrays.asList("上", "下"), toastTexts());
		// One entry is expected because Screen.texts skips empty and hidden text views, so the
		// empty bottom line never appears either way.
		toasts.ToastShow(activity, null, "只有上", "");
		assertEquals(Arrays.asList("只有上"), toastTexts());
		toasts.ToastSingleShow(activity, null, "单条");
		assertEquals(Arrays.asList("单条"), toastTexts());
		// This toast is checked through its plain text rather than a view.
		CEvmevexToastUtils.showToast(activity, "普通");
		assertEquals("普通", ShadowToast.getTextOfLatestToast());
		// Four, one for each show call above.
		assertEquals(4, ShadowToast.shownToastCount());
	}

	@Test
	public void toastDialogShowsBothMessagesAndIsNotCancelable()
	{
		CEvmevexToastDialog.Builder builder = new CEvmevexToastDialog.Builder(activity).setTopMessage("顶部")
				.setBottomMessage("底部");
		CEvmevexToastDialog dialog = builder.create();
		dialog.show();
		// Runs what is queued on the main looper before the window's texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("顶部", "底部"), Screen.texts(dialog.getWindow().getDecorView()));
		assertFalse(shadowOf(dialog).isCancelable());
		builder.dismiss();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void controlTitleDialogShowsTheMessageAndDismissCloses()
	{
		CEvmevexControlTitleDialog.Builder builder = new CEvmevexControlTitleDialog.Builder(activity)
				.setMessage("当前通道为:门口");
		CEvmevexControlTitleDialog dialog = builder.create();
		dialog.show();
		assertEquals("当前通道为:门口", ((TextView) dialog.findViewById(R.id.control_tv_title)).getText().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		builder.dismiss();
		assertFalse(dialog.isShowing());
	}
}
