/*
 * The view for the genre list, which a presenter delivers in one callback.
 */
package com.dorvilia.android.mvp.view.fragment;

import com.dorvilia.android.data.remote.api.response.Genre;
import com.dorvilia.android.mvp.Mvp;

import java.util.List;

public interface Genres_MvpView extends Mvp.View {

    void onGenresReceived(List<Genre> genres);
}
