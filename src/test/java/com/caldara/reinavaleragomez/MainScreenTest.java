/*
 * Builds the launcher activity and checks that the tab indicator shows three tabs, the first and
 * third with upper-case titles, and that the pager adapter has three pages; the indicator's first
 * child is taken as the layout that holds the tab views.
 */
package com.caldara.reinavaleragomez;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Test
	public void launcherShowsThreeTabs() {
		BibliaReinaValeraGomezActivity main = Robolectric.setupActivity(BibliaReinaValeraGomezActivity.class);
		TabPageIndicator indicator = (TabPageIndicator) main.findViewById(R.id.indicator);
		android.view.ViewGroup tabs = (android.view.ViewGroup) indicator.getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("ANTIGUO TESTAMENTO", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("FAVORITOS", ((TextView) tabs.getChildAt(2)).getText().toString());
		assertEquals(3, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
	}
}
