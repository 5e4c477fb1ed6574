/*
 * Binds GenresHolder's tag layout field to the view with the tags_layout id and clears it on
 * unbind. The lookup throws if the view is missing or is not a FlowLayout, and a second unbind
 * throws IllegalStateException.
 */
package com.dorvilia.android.adapter.artist.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shutterstock.dorvilia.android.R;

import org.apmem.tools.layouts.FlowLayout;

public class GenresHolder_ViewBinding<T extends GenresHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GenresHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tags_layout, "field 'tagLayout'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagLayout = null;

    this.target = null;
  }
}
