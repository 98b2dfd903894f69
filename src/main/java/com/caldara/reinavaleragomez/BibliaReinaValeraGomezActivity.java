/*
 * Main screen: a ViewPager with a tab indicator holding three pages, Old Testament, New Testament
 * and Favorites. Each page is a FrameMenuBible built for its page index, with its title and icon
 * taken from the two parallel arrays below.
 */
package com.caldara.reinavaleragomez;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

public class BibliaReinaValeraGomezActivity extends FragmentActivity {

	/**
	 * content of menu
	 */
	private static final String[] CONTENT = new String[] { "Antiguo Testamento", "Nuevo Testamento", "Favoritos",};

	/**
	 * id of image of menu
	 */
	private static final int[] ICONS = new int[] {
		R.drawable.perm_group_old,
		R.drawable.perm_group_new,
		R.drawable.perm_group_favorite,
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		FragmentPagerAdapter adapter = new BibleMenuAdapter(getSupportFragmentManager());

		ViewPager pager = (ViewPager)findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator)findViewById(R.id.indicator);
		indicator.setViewPager(pager);

	}

	/**
	 * Adapter of the menu pages
	 */
	class BibleMenuAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
		public BibleMenuAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The index tells FrameMenuBible what to list: 0 old testament, 1 new testament, 2
			// favorites.
			return FrameMenuBible.newInstance(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override 
		public int getIconResId(int index) {
			// ICONS must keep the same length and order as CONTENT; unlike the title, this index
			// is not wrapped.
			return ICONS[index];
		}

		@Override
		public int getCount() {
			// The page count follows CONTENT, so adding a page means adding both a title and an
			// icon.
			return CONTENT.length;
		}
	}
}
