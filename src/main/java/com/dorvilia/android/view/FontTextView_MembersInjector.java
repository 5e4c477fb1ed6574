/*
 * Dagger members injector that sets FontTextView's typefaceManager field from a provider.
 * injectMembers throws NullPointerException when the instance is null, whereas the static
 * injectTypefaceManager assigns the field without that check.
 */
package com.dorvilia.android.view;

import com.dorvilia.android.utils.TypefaceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FontTextView_MembersInjector implements MembersInjector<FontTextView> {
  private final Provider<TypefaceManager> typefaceManagerProvider;

  public FontTextView_MembersInjector(Provider<TypefaceManager> typefaceManagerProvider) {  
    assert typefaceManagerProvider != null;
    this.typefaceManagerProvider = typefaceManagerProvider;
  }

  public static MembersInjector<FontTextView> create(Provider<TypefaceManager> typefaceManagerProvider) {  
    return new FontTextView_MembersInjector(typefaceManagerProvider);
  }

  @Override
  public void injectMembers(FontTextView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so each text view gets whatever instance the
    // provider returns at that moment.
    instance.typefaceManager = typefaceManagerProvider.get();
  }

  public static void injectTypefaceManager(FontTextView instance, Provider<TypefaceManager> typefaceManagerProvider) {
    instance.typefaceManager = typefaceManagerProvider.get();
  }
}
