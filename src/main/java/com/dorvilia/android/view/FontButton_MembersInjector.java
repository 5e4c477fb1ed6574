/*
 * Dagger members injector that sets FontButton's typefaceManager field from a provider.
 * injectMembers rejects a null instance with NullPointerException, while the static
 * injectTypefaceManager sets the field with no such check.
 */
package com.dorvilia.android.view;

import com.dorvilia.android.utils.TypefaceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FontButton_MembersInjector implements MembersInjector<FontButton> {
  private final Provider<TypefaceManager> typefaceManagerProvider;

  public FontButton_MembersInjector(Provider<TypefaceManager> typefaceManagerProvider) {  
    assert typefaceManagerProvider != null;
    this.typefaceManagerProvider = typefaceManagerProvider;
  }

  public static MembersInjector<FontButton> create(Provider<TypefaceManager> typefaceManagerProvider) {  
    return new FontButton_MembersInjector(typefaceManagerProvider);
  }

  @Override
  public void injectMembers(FontButton instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each injection, so each button gets whatever instance the
    // provider returns at that moment.
    instance.typefaceManager = typefaceManagerProvider.get();
  }

  public static void injectTypefaceManager(FontButton instance, Provider<TypefaceManager> typefaceManagerProvider) {
    instance.typefaceManager = typefaceManagerProvider.get();
  }
}
