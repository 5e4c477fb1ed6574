/*
 * A marker view for the home activity; it adds nothing to Mvp.View.
 */
package com.dorvilia.android.mvp.view.activity;

import com.dorvilia.android.mvp.Mvp;

public interface Home_MvpView extends Mvp.View {
}
