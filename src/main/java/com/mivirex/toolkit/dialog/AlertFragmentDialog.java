/*
 * Builds an AlertDialog inside a dialog fragment from a Config that subclasses return from
 * getConfig. A Config holds texts, given as literals or string resources, and up to three buttons,
 * each with a click listener and an optional text color resource. onCreateDialog resolves the
 * texts against the current context and then lets subclasses adjust the builder. When any button
 * color is set, it installs OnShowListenerWrapper, which colors the buttons once the dialog is
 * shown and then forwards to the subclass's own show listener.
 */
package com.mivirex.toolkit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

@SuppressWarnings ("unused")
public abstract class AlertFragmentDialog extends RawFragmentDialog
{
	// Colors the dialog buttons at show time, because AlertDialog creates its buttons only when it
	// is shown, then passes the event on to an optional wrapped listener.
	private static final class OnShowListenerWrapper implements Dialog.OnShowListener
	{
		/**
		 * Zero marks an unset color because no valid resource id is zero.
		 */
		public static final int NOT_SET = 0;

		private DialogInterface.OnShowListener wrapped;

		@ColorRes
		private int positiveCustomColor = NOT_SET;
		@ColorRes
		private int negativeCustomColor = NOT_SET;
		@ColorRes
		private int neutralCustomColor = NOT_SET;

		public void setOnShowListener(DialogInterface.OnShowListener wrapped)
		{
			this.wrapped = wrapped;
		}

		public void setPositiveCustomColor(@ColorRes int positiveCustomColor)
		{
			this.positiveCustomColor = positiveCustomColor;
		}

		public void setNegativeCustomColor(@ColorRes int negativeCustomColor)
		{
			this.negativeCustomColor = negativeCustomColor;
		}

		public void setNeutralCustomColor(@ColorRes int neutralCustomColor)
		{
			this.neutralCustomColor = neutralCustomColor;
		}

		/**
		 * True when at least one button color was set; otherwise the wrapper is skipped and the
		 * plain listener, if there is one, is installed directly.
		 */
		public boolean isUseful()
		{
			return positiveCustomColor != NOT_SET || negativeCustomColor != NOT_SET || neutralCustomColor != NOT_SET;
		}

		@Override
		public void onShow(DialogInterface dialogInterface)
		{
			// The cast holds because this private listener is only attached to the AlertDialog
			// built in onCreateDialog.
			AlertDialog dialog = (AlertDialog) dialogInterface;
			Context context = dialog.getContext();

			if (positiveCustomColor != NOT_SET)
			{
				// A color is only set inside the matching has-button branch of onCreateDialog, so
				// the requested button exists here.
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, positiveCustomColor));
			}

			if (negativeCustomColor != NOT_SET)
			{
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, negativeCustomColor));
			}

			if (neutralCustomColor != NOT_SET)
			{
				dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(context, neutralCustomColor));
			}

			// The subclass listener runs after the colors are applied, so it sees the final button
			// colors.
			if (wrapped != null)
			{
				wrapped.onShow(dialogInterface);
			}
		}
	}

	// A fluent, mutable description of one dialog; each setter overwrites any earlier value, and
	// the private button methods store text, color and listener together.
	public static final class Config
	{
		/**
		 * A color of NOT_SET leaves the button at its theme color; Text also uses this value to
		 * mean no resource id.
		 */
		private static final int NOT_SET = 0;

		private Text titleText;
		private Text messageText;

		private Text positiveText;
		@ColorRes
		private int positiveColorRes = NOT_SET;
		private DialogInterface.OnClickListener positiveOnClick;

		private Text negativeText;
		@ColorRes
		private int negativeColorRes = NOT_SET;
		private DialogInterface.OnClickListener negativeOnClick;

		private Text neutralText;
		@ColorRes
		private int neutralColorRes = NOT_SET;
		private DialogInterface.OnClickListener neutralOnClick;

		private Config()
		{
		}

		public static Config instance()
		{
			return new Config();
		}

		public Config title(@NonNull CharSequence title)
		{
			titleText = Text.with(title);
			return this;
		}

		/**
		 * The title is optional; when none is set, the builder gets no title.
		 */
		public Config title(@StringRes int titleRes)
		{
			titleText = Text.with(titleRes);
			return this;
		}

		public Config message(@NonNull CharSequence message)
		{
			// Marking the message mandatory makes Text.get throw if the supplied text is empty.
			messageText = Text.with(message).mandatory("message");
			return this;
		}

		public Config message(@StringRes int messageRes)
		{
			messageText = Text.with(messageRes).mandatory("message");
			return this;
		}

		public Config positiveButton(@NonNull CharSequence positiveButton, @NonNull DialogInterface.OnClickListener listener)
		{
			// The two-argument overloads pass NOT_SET, so no custom color is applied.
			return positiveButton(positiveButton, listener, NOT_SET);
		}

		public Config positiveButton(@StringRes int positiveButtonRes, @NonNull DialogInterface.OnClickListener listener)
		{
			return positiveButton(positiveButtonRes, listener, NOT_SET);
		}

		public Config positiveButton(@NonNull CharSequence positiveButton, @NonNull DialogInterface.OnClickListener listener, @ColorRes int textColorRes)
		{
			return positiveButton(Text.with(positiveButton), listener, textColorRes);
		}

		public Config positiveButton(@StringRes int positiveButtonRes, @NonNull DialogInterface.OnClickListener listener, @ColorRes int textColorRes)
		{
			return positiveButton(Text.with(positiveButtonRes), listener, textColorRes);
		}

		/**
		 * All positive overloads end here; the listener is stored as given and passed straight to
		 * the builder.
		 */
		private Config positiveButton(@NonNull Text text, @NonNull DialogInterface.OnClickListener listener, @ColorRes int textColorRes)
		{
			positiveText = text;
			positiveColorRes = textColorRes;
			positiveOnClick = listener;
			return this;
		}

		public Config negativeButton(@NonNull CharSequence negativeButton, @NonNull DialogInterface.OnClickListener listener)
		{
			return negativeButton(negativeButton, listener, NOT_SET);
		}

		public Config negativeButton(@StringRes int negativeButtonRes, @NonNull DialogInterface.OnClickListener listener)
		{
			return negativeButton(negativeButtonRes, listener, NOT_SET);
		}

		public Config negativeButton(@NonNull CharSequence negativeButton, @NonNull DialogInterface.OnClickListener listener, @ColorRes int textColorRes)
		{
			return negativeButton(Text.with(negativeButton), listener, textColorRes);
		}

		public Config negativeButton(@StringRes int negativeButtonRes, @NonNull DialogInterface.OnClickListener listener, @ColorRes int textColorRes)
		{
			return negativeButton(Text.with(negativeButtonRes), listener, textColorRes);
		}

		private Config negativeButton(@NonNull Text text, @NonNull DialogInterface.OnClickListener listener, @ColorRes int textColorRes)
		{
			negativeText = text;
			negativeColorRes = textColorRes;
			negativeOnClick = listener;
			return this;
		}

		public Config neutralButton(@NonNull CharSequence neutralButton, @NonNull DialogInterface.OnClickListener listener)
		{
			return neutralButton(neutralButton, listener, NOT_SET);
		}

		public Config neutralButton(@StringRes int neutralButtonRes, @NonNull DialogInterface.OnClickListener listener)
		{
			return neutralButton(neutralButtonRes, listener, NOT_SET);
		}

		public Config neutralButton(@NonNull CharSequence neutralButton, @NonNull DialogInterface.OnClickListener listener, @ColorRes int textColorRes)
		{
			return neutralButton(Text.with(neutralButton), listener, textColorRes);
		}

		public Config neutralButton(@StringRes int neutralButtonRes, @NonNull DialogInterface.OnClickListener listener, @ColorRes int textColorRes)
		{
			return neutralButton(Text.with(neutralButtonRes), listener, textColorRes);
		}

		private Config neutralButton(@NonNull Text text, @NonNull DialogInterface.OnClickListener listener, @ColorRes int textColorRes)
		{
			neutralText = text;
			neutralColorRes = textColorRes;
			neutralOnClick = listener;
			return this;
		}

		private boolean hasTitle()
		{
			return titleText != null;
		}

		private boolean hasPositiveButton()
		{
			return positiveText != null;
		}

		private boolean hasPositiveButtonCustomColor()
		{
			return positiveColorRes != NOT_SET;
		}

		private boolean hasNegativeButton()
		{
			return negativeText != null;
		}

		private boolean hasNegativeButtonCustomColor()
		{
			return negativeColorRes != NOT_SET;
		}

		private boolean hasNeutralButton()
		{
			return neutralText != null;
		}

		private boolean hasNeutralButtonCustomColor()
		{
			return neutralColorRes != NOT_SET;
		}

		private CharSequence getTitle(Context context)
		{
			return titleText.get(context);
		}

		private CharSequence getMessage(Context context)
		{
			return messageText.get(context);
		}

		private CharSequence getPositiveText(Context context)
		{
			return positiveText.get(context);
		}

		private CharSequence getNegativeText(Context context)
		{
			return negativeText.get(context);
		}

		private CharSequence getNeutralText(Context context)
		{
			return neutralText.get(context);
		}

		/**
		 * Holds either a string resource id or a literal, which get resolves against a context
		 * when the dialog is created.
		 */
		private static final class Text
		{
			@StringRes
			private final int res;
			private final CharSequence text;
			private boolean mandatory = false;
			private String mandatoryName = null;

			private Text(int res, CharSequence text)
			{
				this.res = res;
				this.text = text;
			}

			public static Text with(@NonNull CharSequence text)
			{
				return new Text(Config.NOT_SET, text);
			}

			public static Text with(@StringRes int textRes)
			{
				return new Text(textRes, null);
			}

			public Text mandatory(String name)
			{
				mandatory = true;
				mandatoryName = name;
				return this;
			}

			/**
			 * A nonzero resource id takes precedence over the literal. A null or empty literal
			 * counts as missing: it throws for a mandatory text and yields null otherwise.
			 * Example: Text.with("") marked mandatory throws, an unmarked one returns null, and
			 * Text.with(0) is treated as missing.
			 */
			public CharSequence get(Context context)
			{
				CharSequence string;

				if (res != NOT_SET)
				{
					string = context.getResources().getString(res);
				}
				else if (text != null && text.length() != 0)
				{
					string = text;
				}
				else
				{
					if (mandatory)
					{
						throw new IllegalStateException("You must set a " + mandatoryName + " for AlertFragmentDialog.");
					}
					else
					{
						string = null;
					}
				}

				return string;
			}
		}
	}

	// Runs after all Config values are applied and before create, so changes made here override
	// them.
	protected void onBuilderCreated(@NonNull AlertDialog.Builder builder)
	{
	}

	// Supplies the show listener the subclass wants; it is chained behind the button coloring when
	// custom colors are used.
	@Nullable
	protected DialogInterface.OnShowListener getOnShowListener()
	{
		return null;
	}

	@Override
	@NonNull
	final public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		@SuppressWarnings ("ConstantConditions")
		Context context = getContext();

		// Without a context no resources can be resolved, so the plain DialogFragment dialog is
		// returned instead.
		if (context == null)
		{
			Log.w("AlertFragmentDialog", "Context is null in getDialog()");
			return super.onCreateDialog(savedInstanceState);
		}

		Config config = getConfig(context);

		OnShowListenerWrapper listenerWrapper = new OnShowListenerWrapper();

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// The message is set unconditionally; resolving it throws if the message is mandatory and
		// empty.
		builder.setMessage(config.getMessage(context));

		if (config.hasTitle())
		{
			builder.setTitle(config.getTitle(context));
		}

		// Each button is added only if its text was configured, and its color is recorded only in
		// that case, so the wrapper never asks for a missing button.
		if (config.hasPositiveButton())
		{
			builder.setPositiveButton(config.getPositiveText(context), config.positiveOnClick);

			if (config.hasPositiveButtonCustomColor())
			{
				listenerWrapper.setPositiveCustomColor(config.positiveColorRes);
			}
		}

		if (config.hasNegativeButton())
		{
			builder.setNegativeButton(config.getNegativeText(context), config.negativeOnClick);

			if (config.hasNegativeButtonCustomColor())
			{
				listenerWrapper.setNegativeCustomColor(config.negativeColorRes);
			}
		}

		if (config.hasNeutralButton())
		{
			builder.setNeutralButton(config.getNeutralText(context), config.neutralOnClick);

			if (config.hasNeutralButtonCustomColor())
			{
				listenerWrapper.setNeutralCustomColor(config.neutralColorRes);
			}
		}

		onBuilderCreated(builder);

		AlertDialog dialog = builder.create();

		// If no colors are set and this returns null, no show listener is installed.
		DialogInterface.OnShowListener onShowListener = getOnShowListener();

		if (listenerWrapper.isUseful())
		{
			listenerWrapper.setOnShowListener(onShowListener);
			dialog.setOnShowListener(listenerWrapper);
		}
		else if (onShowListener != null)
		{
			dialog.setOnShowListener(onShowListener);
		}

		return dialog;
	}

	@NonNull
	protected abstract Config getConfig(@NonNull Context context);
}
