/*
 * Connects SelectablePlaylistHolder to its layout: the root layout is both the rootLayout field
 * and the click target that calls onClicked. The other three views are plain lookups. unbind
 * clears the fields and the listener and nulls target so the binding cannot be cleared twice.
 */
package com.dorvilia.android.adapter.playlists.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

public class SelectablePlaylistHolder_ViewBinding<T extends SelectablePlaylistHolder> implements Unbinder {
  protected T target;

  private View view2131886375;

  @UiThread
  public SelectablePlaylistHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener; castView throws if the root view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_root, "field 'rootLayout' and method 'onClicked'");
    target.rootLayout = Utils.castView(view, R.id.layout_root, "field 'rootLayout'", LinearLayout.class);
    view2131886375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });
    target.nameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameText'", FontTextView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'countText'", FontTextView.class);
    target.checkmarkImage = Utils.findRequiredViewAsType(source, R.id.image_checkmark, "field 'checkmarkImage'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.nameText = null;
    target.countText = null;
    target.checkmarkImage = null;

    // Removing the listener drops its captured reference to the holder.
    view2131886375.setOnClickListener(null);
    view2131886375 = null;

    this.target = null;
  }
}
