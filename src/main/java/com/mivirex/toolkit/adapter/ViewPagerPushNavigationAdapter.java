/*
 * Pager adapter that builds each push-navigation fragment once per position and keeps it in a map.
 * Page titles are read from each fragment's config, which goes through getItem and so may build
 * the fragment. releaseFragments empties the map, so later getItem calls build new fragments.
 */
package com.mivirex.toolkit.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mivirex.toolkit.config.PushNavigationFragmentConfig;
import com.mivirex.toolkit.push.PushNavigationFragment;

import java.util.LinkedHashMap;

public abstract class ViewPagerPushNavigationAdapter extends FragmentPagerAdapter {

	private LinkedHashMap<Integer, PushNavigationFragment> fragments;
	protected Context context;
	
	public ViewPagerPushNavigationAdapter(Context context, FragmentManager fragmentManager){
		super(fragmentManager);
		this.context = context;
		fragments = new LinkedHashMap<Integer, PushNavigationFragment>();
	}
	
	public abstract PushNavigationFragment initFragmentAt(int position);
	
	@Override
	public final Fragment getItem(int position) {
		// A position is built the first time it is asked for, and the same fragment is returned
		// after that.
		if(fragments.get(position) == null){
			fragments.put(position, initFragmentAt(position));
		}
		
		return fragments.get(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return getTitleAt(position);
	}
	
	public final CharSequence getTitleAt(int position){
		PushNavigationFragmentConfig config = getConfig(position);
		
		// A missing config gives an empty title rather than null.
		return config != null ? config.title : "";
	}
	
	public final PushNavigationFragmentConfig getConfig(int position){
		Fragment fragment = getItem(position);
        
        if(fragment instanceof PushNavigationFragment){
        	return ((PushNavigationFragment) fragment).getConfig(context);
        }
        else{
        	return null;
        }
	}

	/**
	 * Only the map is cleared. Fragments already handed to the pager stay where they are.
	 */
	public void releaseFragments(){
		fragments.clear();
	}
}
