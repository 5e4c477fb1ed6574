/*
 * Binds the three detail text fields of a SongDetailsHolder to FontTextView children of a row
 * view, and clears them again on unbind. The constructor fills the target's fields, and unbind
 * nulls them and drops the target, so a second unbind throws.
 */
package com.dorvilia.android.adapter.song.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

public class SongDetailsHolder_ViewBinding<T extends SongDetailsHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SongDetailsHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a FontTextView, so the
    // layout must contain all three ids.
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'descriptionText'", FontTextView.class);
    target.bpmText = Utils.findRequiredViewAsType(source, R.id.text_bpm_value, "field 'bpmText'", FontTextView.class);
    target.durationText = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'durationText'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.descriptionText = null;
    target.bpmText = null;
    target.durationText = null;

    this.target = null;
  }
}
