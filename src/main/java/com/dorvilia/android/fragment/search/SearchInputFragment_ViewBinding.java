/*
 * Binds SearchInputFragment's six view fields by id from a root view, failing through
 * findRequiredView when an id is missing or of the wrong type. It also wires the close button to
 * onCloseButtonClicked through a debouncing listener. unbind clears the fields and the listener,
 * and a second call throws IllegalStateException.
 */
package com.dorvilia.android.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvilia.android.view.CustomBackFontEditText;
import com.dorvilia.android.view.Loader;
import com.shutterstock.dorvilia.android.R;

public class SearchInputFragment_ViewBinding<T extends SearchInputFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after the fragment's field is nulled.
   */
  private View closeButtonView;

  @UiThread
  public SearchInputFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'searchLayout'", LinearLayout.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.image_search_icon, "field 'searchIcon'", ImageView.class);
    target.searchLoader = Utils.findRequiredViewAsType(source, R.id.search_loader, "field 'searchLoader'", Loader.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'searchEdit'", CustomBackFontEditText.class);
    // Fetched as a plain view first so the same instance serves both the cast field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.button_close, "field 'closeButton' and method 'onCloseButtonClicked'");
    target.closeButton = Utils.castView(view, R.id.button_close, "field 'closeButton'", ImageButton.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchLayout = null;
    target.searchIcon = null;
    target.searchLoader = null;
    target.searchEdit = null;
    target.closeButton = null;
    target.recyclerView = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    // Clearing the target marks the binding as released for the check above.
    this.target = null;
  }

}
