/*
 * Base for a state-saving pager adapter that remembers the fragment built for each position
 * through weak references. Subclasses build fragments in initFragmentAt. The pager's getItem and
 * outside callers both go through getFragmentAt, so they share the same live instance while it
 * stays reachable.
 */
package com.mivirex.toolkit.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

public abstract class FragmentStateAccesibleAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
	protected WeakReference<Context> weakContext;
	protected Hashtable<Integer, WeakReference<T>> fragmentReferences = new Hashtable<Integer, WeakReference<T>>();
	
	public FragmentStateAccesibleAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.weakContext = new WeakReference<Context>(context);
	}
	
	@Override
	public final Fragment getItem(int pos) {
		return getFragmentAt(pos);
	}
	
	public abstract T initFragmentAt(int pos);
	
	/**
	 * Reuses the cached fragment if the weak reference still holds it. If no fragment was ever
	 * built for that position, or the old one was collected, a new one is built and replaces the
	 * stale entry.
	 */
	public final T getFragmentAt(int pos){
		T fragment = null;
		
		if(fragmentReferences.containsKey(pos)){
			fragment = fragmentReferences.get(pos).get();
		}
		if(fragment == null){
			fragment = initFragmentAt(pos);
			fragmentReferences.remove(pos);
			fragmentReferences.put(pos, new WeakReference<T>(fragment));
		}
		return fragment;
	}
}
