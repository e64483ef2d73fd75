/*
 * Hosts a tabbed pager that shows one page per category item from the main configuration, with a
 * tab strip bound to the pager. Each tab's fragment is built on demand by CategoryFragmentFactory
 * from its SmartTreeItem, and the item's title labels the tab. The pager opens on the last tab.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;

import io.karim.MaterialTabs;

import java.util.ArrayList;

public class CategoryPagerFragment extends Fragment {
	ViewPager viewPager;
	String pageTitle = "";
	/**
	 * Stays empty if the configuration has no menu items, which leaves the pager with zero pages.
	 */
	ArrayList<MenuConfig.SmartTreeItem> categories = new ArrayList<MenuConfig.SmartTreeItem>();
	ArrayList<Action.Input> presetParams = null;

	public static CategoryPagerFragment newInstance() {
		CategoryPagerFragment fragment = new CategoryPagerFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public CategoryPagerFragment() {
	}

	public static CategoryPagerFragment newInstanceWithParams(ArrayList<Action.Input> params) {
		CategoryPagerFragment fragment = new CategoryPagerFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		fragment.presetParams = params;
		return fragment;
	}

	@Override
	public View onCreateView(
			final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				AppResources.Layouts.fragment_parent_store_cat, container, false);
		// getMainConfig is called twice; its result must not be null here, since menuItems is read
		// directly.
		if (ConfigClass.getMainConfig(getActivity()).menuItems != null)
			categories = ConfigClass.getMainConfig(getActivity()).menuItems;
		setupViewPager(rootView);
		return rootView;
	}

	private void setupViewPager(View rootView) {
		viewPager = (ViewPager) rootView.findViewById(AppResources.Ids.pager);
		CategoryPagerAdapter adapter = new CategoryPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(adapter);
		// Opens on the last category, so with 4 categories the pager starts at index 3.
		viewPager.setCurrentItem(adapter.getCount() - 1, true);
		MaterialTabs tabs = (MaterialTabs) rootView.findViewById(AppResources.Ids.tabs_strip);
		tabs.setViewPager(viewPager);
		tabs.setTypeface(MainActivity.getTitleTypeface(getActivity()), Typeface.NORMAL);
		tabs.setTabTypefaceUnselectedStyle(Typeface.NORMAL);
		tabs.setOnTabSelectedListener(new MaterialTabs.OnTabSelectedListener() {
			@Override
			public void onTabSelected(int index) {

			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
		CategoryPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Tab titles and page count both come from categories, so they always match the page
			// set.
			return categories.get(position).getTitle();
		}

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment is created for each position the pager asks for.
			return CategoryFragmentFactory.newInstance(categories.get(position));
		}
	}
}
