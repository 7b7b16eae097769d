/*
 * Checks that CEvmevexResolutionAdapter shows one text row per quality value and labels the values
 * 1 to 4 in rising order of definition. Only the row equal to the current quality is coloured
 * blue.
 */
package com.zenlavex.component;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.istrong.xsd.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CEvmevexResolutionAdapterTest
{
	@Test
	public void aRowPerQualityWithTheCurrentOneHighlighted()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		int blue = activity.getResources().getColor(R.color.cwholeally_blue_common);
		// The current quality 2 matches the second value, so only row 1 is blue.
		CEvmevexResolutionAdapter adapter = new CEvmevexResolutionAdapter(activity, 2,
				new ArrayList<>(Arrays.asList(1, 2, 3, 4)));
		ListView parent = new ListView(activity);
		String[] labels = {"普清画质", "标清画质", "高清画质", "超清画质"};
		assertEquals(4, adapter.getCount());
		TextView current = null;
		for (int i = 0; i < 4; i++)
		{
			TextView row = (TextView) adapter.getView(i, null, parent);
			assertEquals(labels[i], row.getText().toString());
			assertEquals(i == 1, row.getCurrentTextColor() == blue);
			if (i == 1)
				current = row;
		}
		// The highlighted row is handed back as convertView for position 3. The adapter must reuse
		// that view, set its text and clear the blue, so a recycled row does not keep a stale
		// highlight.
		TextView recycled = (TextView) adapter.getView(3, current, parent);
		assertSame(current, recycled);
		assertEquals("超清画质", recycled.getText().toString());
		assertNotEquals(blue, recycled.getCurrentTextColor());
	}
}
