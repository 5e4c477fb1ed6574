/*
 * Shows a bottom-anchored dialog that lists icon and text pairs, passed in as a serializable list
 * in the fragment arguments. Tapping a row stores that element and dismisses the dialog. The close
 * callback then tells the listener, taken from the target fragment or else from the hosting
 * context, either which element was chosen or that the dialog closed without a choice. The
 * listener is cleared after reporting, so later close callbacks are ignored until the dialog is
 * attached again.
 */
package com.mivirex.toolkit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivirex.toolkit.R;
import com.mivirex.toolkit.utils.TypefaceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListFragmentDialog extends BaseFragmentDialog
{

	public static final String DIALOG_TAG = "com.mivirex.toolkit.dialog.ListFragmentDialog.DIALOG_TAG";

	public static final String KEY_POPUP_ELEMENTS = "com.mivirex.toolkit.dialog.ListFragmentDialog.KEY_POPUP_ELEMENTS";

	private LinearLayout listLayout;
	private ListFragmentDialogListener listener;
	private PopupElement chosenElement;

	public ListFragmentDialog()
	{
		// required empty constructor
	}

	public static ListFragmentDialog newInstance(List<PopupElement> popupElementList)
	{
		ListFragmentDialog fragment = new ListFragmentDialog();

		Bundle args = new Bundle();
		// A Bundle needs a Serializable value, so any list that is not an ArrayList is copied into
		// one; an ArrayList is stored as it is.
		if (popupElementList instanceof ArrayList)
		{
			args.putSerializable(KEY_POPUP_ELEMENTS, (ArrayList<PopupElement>) popupElementList);
		}
		else
		{
			args.putSerializable(KEY_POPUP_ELEMENTS, new ArrayList<>(popupElementList));
		}

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Sets the style after the base onCreate, which applies none here because isFullscreen
		// stays false.
		setStyle(STYLE_NO_FRAME, R.style.FullscreenBottomDialogFragment);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		setupWindow();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_dialog_list, container, false);

		listLayout = (LinearLayout) view.findViewById(R.id.layout_dialog_list);
		setupViews();

		return view;
	}

	private void setupWindow()
	{
		Dialog dialog = getDialog();
		dialog.setCanceledOnTouchOutside(true);

		Window window = dialog.getWindow();
		// Full width and content height, pinned to the bottom edge.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
	}

	private void setupViews()
	{
		final ArrayList<PopupElement> elementList = (ArrayList<PopupElement>) getArguments().getSerializable(KEY_POPUP_ELEMENTS);

		LinearLayout innerLayout;
		ImageView imageIcon;
		TextView textElementName;

		int elementListSize = elementList.size();

		for (int i = 0; i < elementListSize; i++)
		{
			final PopupElement element = elementList.get(i);

			innerLayout = (LinearLayout) View.inflate(getActivity(), R.layout.layout_dialog_list_item, null);
			innerLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					chosenElement = element;
					dismiss();
				}
			});
			// Padding goes on the edge rows only. With three elements, row 0 gets top padding and
			// row 2 gets bottom padding; a single element gets both through the nested check.
			if (i == 0)
			{
				innerLayout.setPadding(0, getActivity().getResources().getDimensionPixelSize(R.dimen.dialog_list_vertical_padding), 0,
						i == elementList.size() - 1 ? getActivity().getResources().getDimensionPixelSize(R.dimen.dialog_list_vertical_padding) : 0);
			}
			else if (i == elementList.size() - 1)
			{
				innerLayout.setPadding(0, 0, 0, getActivity().getResources().getDimensionPixelSize(R.dimen.dialog_list_vertical_padding));
			}

			imageIcon = (ImageView) innerLayout.findViewById(R.id.image_icon);
			// Both fields are resource ids, so each element must carry a valid drawable and string
			// resource.
			imageIcon.setImageResource(element.mIconRes);

			textElementName = (TextView) innerLayout.findViewById(R.id.text_element_name);
			textElementName.setText(element.mTextRes);
			textElementName.setTypeface(TypefaceManager.getInstance().ROBOTO_MEDIUM);

			listLayout.addView(innerLayout);
		}
	}

	@Override
	protected void onDialogClosed()
	{
		// A null listener means the result was already reported or the dialog is detached, so
		// nothing is sent.
		if (listener != null)
		{
			if (chosenElement != null)
			{
				listener.onElementChosen(chosenElement);
			}
			else
			{
				listener.onDialogClosed();
			}
			listener = null;
		}
	}

	@Override
	public String getDialogTag()
	{
		return DIALOG_TAG;
	}

	@Override
	protected boolean skipBaseListenerCheck()
	{
		// The BaseListener lookup is skipped because this dialog resolves its own listener type
		// instead.
		return true;
	}

	@Override
	protected void onAttached(Context context)
	{
		super.onAttached(context);

		try
		{
			// The target fragment takes priority over the host, and a parent that does not
			// implement the interface fails attachment with a clear message.
			if (getTargetFragment() != null)
			{
				listener = (ListFragmentDialogListener) getTargetFragment();
			}
			else
			{
				listener = (ListFragmentDialogListener) context;
			}
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException("Calling fragment or activity must implement ListFragmentDialogListener");
		}
	}

	@Override
	protected void onDetached()
	{
		super.onDetached();
		listener = null;
	}

	/**
	 * Serializable so a list of elements can travel in the fragment arguments.
	 */
	public static class PopupElement implements Serializable
	{
		public int mIconRes;
		public int mTextRes;

		public PopupElement(int iconResId, int textResId)
		{
			mIconRes = iconResId;
			mTextRes = textResId;
		}
	}

	public interface ListFragmentDialogListener
	{
		void onElementChosen(PopupElement popupElement);

		void onDialogClosed();
	}
}
