/*
 * Collects a single line of text in an animated dialog and reports the result through a Listener.
 * Setup fills in the button label, the hint and any initial text, blocks emoji input with a
 * filter, and opens the keyboard. Accepting empty text shakes the field instead of closing.
 * Otherwise, as with cancel, the exit animation starts and then the listener is called. The first
 * dismiss only runs the exit animation, whose end calls dismiss again to close.
 */
package com.dorvilia.android.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivirex.toolkit.utils.KeyboardUtils;
import com.dorvilia.android.view.EmojiTextFilter;
import com.dorvilia.android.view.FontButton;
import com.dorvilia.android.view.FontEditText;
import com.shutterstock.dorvilia.android.R;

/**
 * Asks for a playlist name
 */
public class SingleInputDialog extends Dialog {

  /**
   * Called after dismiss has started: onInputAccepted receives the non-empty text, and onCancelled
   * is called from the close button.
   */
  public interface Listener {

    void onCancelled();

    void onInputAccepted(String input);

  }

  private ValueAnimator shakeAnimator;

  private Listener listener;

  @StringRes
  protected int hintStringRes;

  @StringRes
  protected int buttonStringRes;

  protected String initialInput;

  @BindView(R.id.dialog_root)
  protected FrameLayout dialogRootLayout;

  @BindView(R.id.edit_name)
  protected FontEditText nameInput;

  @BindView(R.id.button_accept)
  protected FontButton acceptButton;

  private boolean isExiting;


  public SingleInputDialog(@NonNull Context context, @StringRes int hintRes, @StringRes int buttonRes, String initialInput,
                           @NonNull Listener listener) {
    super(context, R.style.EmptyDialog_Animated);
    // A zero-length placeholder, so the first empty submit can call cancel() without a null check.
    shakeAnimator = ObjectAnimator.ofInt(0, 0);
    this.listener = listener;
    this.hintStringRes = hintRes;
    this.buttonStringRes = buttonRes;
    this.initialInput = initialInput;
    setupDialog();
  }

  private void setupDialog() {
    setContentView(R.layout.dialog_create_playlist);
    ButterKnife.bind(this);
    acceptButton.setText(buttonStringRes);
    if (!TextUtils.isEmpty(initialInput)) {
      nameInput.setText(initialInput);
      // Places the cursor after the prefilled text.
      nameInput.setSelection(initialInput.length());
    }
    nameInput.setHint(hintStringRes);
    InputFilter[] filterArray = new InputFilter[1];
    filterArray[0] = new EmojiTextFilter();
    nameInput.setFilters(filterArray);
    // Deferred with post, so the keyboard opens after setup has finished.
    nameInput.post(() -> KeyboardUtils.show(nameInput));
    animateEntry();
  }

  private void animateEntry() {
    dialogRootLayout.setTranslationY(getContext().getResources().getDimensionPixelSize(R.dimen.size_50));
    dialogRootLayout.setAlpha(0f);

    dialogRootLayout
        .animate()
        .setDuration(250)
        .alpha(1f)
        .translationY(0f);
  }


  private void animateExit() {
    isExiting = true;

    dialogRootLayout
        .animate()
        .setDuration(250)
        .alpha(0f)
        .translationY(getContext().getResources().getDimensionPixelSize(R.dimen.size_50))
        .setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            if (SingleInputDialog.this.isShowing()) {
              SingleInputDialog.this.dismiss();
            }
          }
        })
        .start();
  }

  @OnClick(R.id.button_accept)
  void onAcceptClicked() {
    String input = nameInput.getText().toString();
    if (TextUtils.isEmpty(input)) {
      shakeAnimator.cancel();
      // The field swings 25 px each way twice, then 15 and 6, and settles at 0, giving a damped
      // shake; the cancel above stops a shake that is still running.
      shakeAnimator = ObjectAnimator.ofFloat(nameInput, View.TRANSLATION_X, 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
      shakeAnimator.start();
    } else {
      dismiss();
      listener.onInputAccepted(input);
    }
  }

  @OnClick(R.id.button_close)
  void onCancelClicked() {
    dismiss();
    listener.onCancelled();
  }

  @Override
  public void dismiss() {
    // The keyboard is hidden on both dismiss calls, before the exit animation starts.
    KeyboardUtils.hide(nameInput);
    if (!isExiting) {
      animateExit();
    } else {
      super.dismiss();
    }
  }
}
