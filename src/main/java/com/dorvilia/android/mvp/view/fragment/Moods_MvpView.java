/*
 * The view for the mood list, which is delivered whole to onMoodsReceived.
 */
package com.dorvilia.android.mvp.view.fragment;

import com.dorvilia.android.data.remote.api.response.Mood;
import com.dorvilia.android.mvp.Mvp;

import java.util.List;

public interface Moods_MvpView extends Mvp.View {

    void onMoodsReceived(List<Mood> moods);
}
