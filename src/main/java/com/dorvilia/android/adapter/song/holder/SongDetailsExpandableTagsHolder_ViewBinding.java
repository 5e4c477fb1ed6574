/*
 * Connects SongDetailsExpandableTagsHolder's annotated fields and its label click to views in the
 * given layout, and undoes that on unbind. The constructor is marked for the UI thread and needs a
 * view holding every listed id; the findRequired lookups throw if a view is missing or has the
 * wrong type. unbind nulls the fields and removes the click listener it set. Because it also
 * clears target, a second call throws.
 */
package com.dorvilia.android.adapter.song.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shutterstock.dorvilia.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.apmem.tools.layouts.FlowLayout;

public class SongDetailsExpandableTagsHolder_ViewBinding<T extends SongDetailsExpandableTagsHolder> implements Unbinder {
  protected T target;

  /**
   * Keeps the label view so unbind can remove the listener installed on it.
   */
  private View view2131886416;

  @UiThread
  public SongDetailsExpandableTagsHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'rootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_label, "field 'labelText' and method 'onGenresClicked'");
    target.labelText = Utils.castView(view, R.id.text_label, "field 'labelText'", TextView.class);
    view2131886416 = view;
    // The debouncing wrapper ignores rapid repeat clicks, so a double tap toggles the row only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenresClicked();
      }
    });
    target.expandableTagsLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'expandableTagsLayout'", ExpandableLayout.class);
    target.tagsLayout = Utils.findRequiredViewAsType(source, R.id.tags_layout, "field 'tagsLayout'", FlowLayout.class);
    target.expandTagsImage = Utils.findRequiredViewAsType(source, R.id.image_expand, "field 'expandTagsImage'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootLayout = null;
    target.labelText = null;
    target.expandableTagsLayout = null;
    target.tagsLayout = null;
    target.expandTagsImage = null;

    view2131886416.setOnClickListener(null);
    view2131886416 = null;

    this.target = null;
  }
}
