/*
 * Declares the view and presenter contracts and two base presenters. BasePresenter holds one
 * attached view from attachView until detachView, and calls subclass hooks after storing the view
 * and before clearing it. PausablePresenter adds a second RxManager that is driven by onResume and
 * onPause, separately from attach and detach.
 */
package com.dorvilia.android.mvp;

import com.dorvilia.android.utils.rx.RxManager;

import dagger.internal.Preconditions;

import rx.Subscription;

public class Mvp {

	public interface View {
	}

	public interface Presenter<V extends View> {

		void attachView(V view);

		void detachView();
	}


	// /////// Base implementation for all other implementations ////////

	public static abstract class BasePresenter<T extends View> implements Presenter<T> {

		private T mvpView;

		@Override
		public final void attachView(T mvpView) {
			// The view is stored before onPostAttach runs, so the hook can already use
			// getMvpView().
			this.mvpView = mvpView;
			onPostAttach(mvpView);
		}

		protected abstract void onPostAttach(T view);

		@Override
		public final void detachView() {
			// The hook runs while the view is still set; afterwards getMvpView() returns null and
			// isViewAttached() returns false.
			onPreDetach();
			this.mvpView = null;
		}

		protected abstract void onPreDetach();

		public boolean isViewAttached() {
			return mvpView != null;
		}

		protected final T getMvpView() {
			return mvpView;
		}

		protected final void checkViewAttached() {
			if (!isViewAttached()) throw new MvpViewNotAttachedException();
		}

		public static class MvpViewNotAttachedException extends RuntimeException {
			public MvpViewNotAttachedException() {
				super("Please call MvpPresenter.attachView(MvpView) before" + " requesting data to the MvpPresenter");
			}
		}
	}

	// Subscriptions managed here are cleared on pause and re-enabled on resume
	public static abstract class PausablePresenter<T extends View> extends BasePresenter<T> {

		private final RxManager clearedOnPause;

		public PausablePresenter(RxManager clearedOnPause) {
			Preconditions.checkNotNull(clearedOnPause, "clearedOnPause == null");
			this.clearedOnPause = clearedOnPause;
		}

		/**
		 * The manager's onAttached runs before onPostResume, and onPrePause runs before the
		 * manager's onDetached, so both subclass hooks run between those two manager calls.
		 */
		public void onResume() {
			clearedOnPause.onAttached();
			onPostResume();
		}

		public void onPause() {
			onPrePause();
			clearedOnPause.onDetached();
		}

		protected void onPostResume() {
		}

		protected void onPrePause() {
		}

		/**
		 * Goes to the pause-scoped manager given in the constructor, not to any attach-scoped one
		 * a subclass may hold.
		 */
		protected void managePaused(Subscription toBeManaged) {
			clearedOnPause.manage(toBeManaged);
		}
	}

	public interface ViewWithAlert extends View {
		void displayAlert(String message);

		void displayNoConnectionAlert();
	}

}
