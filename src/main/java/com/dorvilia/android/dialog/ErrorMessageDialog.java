/*
 * Shows a cancelable error dialog whose try-again button only pops a short toast and whose cancel
 * button dismisses it.
 */
package com.dorvilia.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.shutterstock.dorvilia.android.R;

public class ErrorMessageDialog extends Dialog {

  public ErrorMessageDialog(@NonNull Context context) {
    super(context, R.style.EmptyDialog_Animated);
    setupDialog();
  }

  /**
   * Binding must follow setContentView, because the click handlers are attached to views inside
   * the inflated layout.
   */
  private void setupDialog() {
    setContentView(R.layout.dialog_error);
    ButterKnife.bind(this);
    setCanceledOnTouchOutside(true);
    setCancelable(true);
  }


  @OnClick(R.id.button_try_again)
  void onTryAgainClicked() {
    Toast.makeText(getContext(), "Try again..", Toast.LENGTH_SHORT).show();
  }

  @OnClick(R.id.button_cancel)
  void onCancelClicked() {
    dismiss();
  }

}
