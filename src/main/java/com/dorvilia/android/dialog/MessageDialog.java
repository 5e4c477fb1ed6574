/*
 * Shows an icon and text message that slides up, stays for a fixed time and then slides away by
 * itself, or closes earlier when tapped. The end of the entry animation schedules the auto-dismiss
 * on a Handler. Every dismiss first runs the exit animation, whose end calls dismiss again to
 * close for real. The isExiting flag tells these two dismiss calls apart, and the Handler's
 * pending callbacks are cleared on the final close.
 */
package com.dorvilia.android.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvilia.android.view.FontTextView;
import com.shutterstock.dorvilia.android.R;

/**
 * Shows a message to the user.
 */
public class MessageDialog extends Dialog {

  /**
   * Delay in milliseconds between the end of the entry animation and the automatic dismiss; with
   * the 250 ms entry and exit animations, a message is visible for about 2200 ms in total.
   */
  private static final long DURATION = 1700;

  private String message;

  @DrawableRes
  int messageIconId;

  @BindView(R.id.dialog_root)
  FrameLayout dialogRootLayout;

  @BindView(R.id.image_icon)
  ImageView messageIcon;

  @BindView(R.id.text_message)
  FontTextView messageText;

  private Handler autoDismissHandler;
  private boolean isExiting;


  public MessageDialog(@NonNull Context context, @DrawableRes int messageIcon, @StringRes int message) {
    super(context, R.style.EmptyDialog);
    this.messageIconId = messageIcon;
    this.message = context.getString(message);
    setupDialog();
  }

  public MessageDialog(@NonNull Context context, @DrawableRes int messageIcon, String message) {
    super(context, R.style.EmptyDialog);
    this.messageIconId = messageIcon;
    this.message = message;
    setupDialog();
  }

  private void setupDialog() {
    setContentView(R.layout.dialog_message);
    ButterKnife.bind(this);
    messageIcon.setImageResource(messageIconId);
    messageText.setText(message);
    setCanceledOnTouchOutside(true);

    // Created with no Looper argument, so it posts to the Looper of the thread that builds the
    // dialog.
    autoDismissHandler = new Handler();
    animateEntry();
  }

  private void animateEntry() {
    dialogRootLayout.setTranslationY(getContext().getResources().getDimensionPixelSize(R.dimen.size_50));
    dialogRootLayout.setAlpha(0f);

    dialogRootLayout
            .animate()
            .setDuration(250)
            .alpha(1f)
            .translationY(0f)
            .setListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationEnd(Animator animation) {
                // Skips scheduling when the dialog was already closed during the entry animation;
                // the inner check repeats this test for a close during the delay.
                if (MessageDialog.this.isShowing()) {
                  autoDismissHandler.postDelayed(() -> {
                    if (MessageDialog.this.isShowing()) {
                      MessageDialog.this.dismiss();
                    }
                  }, DURATION);
                }
              }
            })
            .start();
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
                if (MessageDialog.this.isShowing()) {
                  MessageDialog.this.dismiss();
                }
              }
            })
            .start();
  }

  @Override
  public void dismiss() {
    if (!isExiting) {
      animateExit();
    } else {
      // Drops a still-pending auto-dismiss so it cannot fire after this close.
      autoDismissHandler.removeCallbacksAndMessages(null);
      super.dismiss();
    }
  }

  @OnClick(R.id.dialog_root)
  void onDialogClicked() {
    dismiss();
  }

}
