/*
 * Dagger members injector that sets FontEditText's typefaceManager field from a provider.
 * injectMembers throws NullPointerException for a null instance, whereas the static
 * injectTypefaceManager writes the field without checking.
 */
package com.dorvilia.android.view;

import com.dorvilia.android.utils.TypefaceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FontEditText_MembersInjector implements MembersInjector<FontEditText> {
  private final Provider<TypefaceManager> typefaceManagerProvider;

  public FontEditText_MembersInjector(Provider<TypefaceManager> typefaceManagerProvider) {  
    assert typefaceManagerProvider != null;
    this.typefaceManagerProvider = typefaceManagerProvider;
  }

  public static MembersInjector<FontEditText> create(Provider<TypefaceManager> typefaceManagerProvider) {  
    return new FontEditText_MembersInjector(typefaceManagerProvider);
  }

  @Override
  public void injectMembers(FontEditText instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so each edit text receives whatever instance the
    // provider returns at that moment.
    instance.typefaceManager = typefaceManagerProvider.get();
  }

  public static void injectTypefaceManager(FontEditText instance, Provider<TypefaceManager> typefaceManagerProvider) {
    instance.typefaceManager = typefaceManagerProvider.get();
  }
}
