/*
 * Keeps one process-wide registry of data providers keyed by class, creating each provider on
 * first request and giving it the context passed to initialize. initialize must run before the
 * first provide or dealloc, because it creates the map. dealloc releases every cached provider and
 * empties the registry, so later requests build fresh instances.
 */
package com.mivirex.toolkit.data;

import android.content.Context;

import com.mivirex.toolkit.provider.BaseDataProvider;

import java.util.LinkedHashMap;

public class DataManager {
	private static DataManager mInstance;

	private LinkedHashMap<Class, BaseDataProvider> mProviders;
	private Context mContext;

	public DataManager() {
	}

	public synchronized static DataManager getInstance() {
		if (mInstance == null) {
			mInstance = new DataManager();
		}
		return mInstance;
	}

	public void initialize(Context context) {
		mContext = context;
		mProviders = new LinkedHashMap<>();
	}

	public synchronized void dealloc() {
		for (BaseDataProvider provider : mProviders.values()) {
			provider.dealloc();
		}
		mProviders.clear();
	}

	public static <Provider extends BaseDataProvider> Provider provide(Class<Provider> baseDataProviderClass) {
		return getInstance().getProvider(baseDataProviderClass);
	}

	private synchronized <Provider extends BaseDataProvider> Provider getProvider(Class<Provider> baseDataProviderClass) {
		if (mProviders.get(baseDataProviderClass) == null) {
			try {
				// The provider class's first public constructor must take no arguments; any
				// reflection or initialize failure is rethrown unchecked.
				BaseDataProvider provider = (BaseDataProvider) baseDataProviderClass.getConstructors()[0]
						.newInstance();
				provider.initialize(mContext);
				mProviders.put(baseDataProviderClass, provider);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return (Provider) mProviders.get(baseDataProviderClass);
	}
}
