/*
 * Connects ArtistHeaderHolder's three view fields to views in the header layout and detaches them
 * again. The constructor finds each id under the source view and casts it to the field's type.
 * unbind clears those fields and the stored target, so the holder no longer refers to the views.
 */
package com.dorvilia.android.adapter.artist.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

public class ArtistHeaderHolder_ViewBinding<T extends ArtistHeaderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArtistHeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws when the id is missing or the view has a different
    // type, naming the field in the message.
    target.artistImage = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'artistImage'", ImageView.class);
    target.artistNameText = Utils.findRequiredViewAsType(source, R.id.text_artist_name, "field 'artistNameText'", FontTextView.class);
    target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandableTextView'", ExpandableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.artistImage = null;
    target.artistNameText = null;
    target.expandableTextView = null;

    this.target = null;
  }
}
