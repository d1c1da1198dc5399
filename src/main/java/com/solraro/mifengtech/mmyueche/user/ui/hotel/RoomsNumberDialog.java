/*
 * A bottom-anchored dialog for picking the number of rooms, adults and children with minus and add
 * buttons; when tv_confirm is tapped it reports the three counts through OnRoomsNumberListener.
 * The counts start from the constructor values and change only in the button handlers. Each change
 * updates its TextView, toggles the matching minus and add enabled states, and reruns
 * checkRoomsNumber. onCreateDialog and onStart shape the window, and onCreateView inflates and
 * wires the content.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solraro.mifengtech.mmyueche.user.R;

public class RoomsNumberDialog extends DialogFragment {

	protected Context mContext;

	/**
	 * The no-arg constructor leaves all three counts at zero. The minus handlers never take rooms
	 * or adults below 1, or children below 0. The add handlers stop adults and children at 10, and
	 * rooms have no upper limit.
	 */
	private int roomNum;
	private int adultNum;
	private int childNum;

	private ImageView iv_rooms_minus;
	private ImageView iv_rooms_add;

	private ImageView iv_adult_minus;
	private ImageView iv_adult_add;

	private ImageView iv_child_minus;
	private ImageView iv_child_add;

	private TextView tv_rooms_count;
	private TextView tv_adult_count;
	private TextView tv_child_count;

	private TextView tv_tips;
	private TextView tv_can_cancel;
	private TextView tv_confirm;

	public RoomsNumberDialog() {
	}

	public RoomsNumberDialog(Context context) {
		mContext = context;
	}

	/**
	 * The passed counts are not checked; they are shown exactly as given.
	 */
	public RoomsNumberDialog(Context context,int roomNum, int adult, int child) {
		mContext = context;
		this.roomNum = roomNum;
		this.adultNum = adult;
		this.childNum = child;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The window fills the screen and sits at the bottom; onStart later rewrites width,
		// gravity and background through the window attributes.
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		if (dialog.getWindow() != null) {
			Window window = dialog.getWindow();
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			window.setGravity(Gravity.BOTTOM);
		}
		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		View view =inflater.inflate(R.layout.dialog_rooms_number, container, false);

		tv_rooms_count = view.findViewById(R.id.tv_rooms_count);
		tv_adult_count = view.findViewById(R.id.tv_adult_count);
		tv_child_count = view.findViewById(R.id.tv_child_count);

		tv_tips = view.findViewById(R.id.tv_tips);

		tv_can_cancel = view.findViewById(R.id.tv_can_cancel);
		tv_confirm = view.findViewById(R.id.tv_confirm);

		iv_rooms_minus = view.findViewById(R.id.iv_rooms_minus);
		iv_rooms_add = view.findViewById(R.id.iv_rooms_add);

		iv_adult_minus = view.findViewById(R.id.iv_adult_minus);
		iv_adult_add = view.findViewById(R.id.iv_adult_add);

		iv_child_minus = view.findViewById(R.id.iv_child_minus);
		iv_child_add = view.findViewById(R.id.iv_child_add);

		iv_rooms_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The guard keeps rooms at 1 or more; once rooms drop to 1 the minus button is
				// disabled, and only the add handler enables it again.
				if (roomNum > 1) {
					roomNum--;
					tv_rooms_count.setText(String.valueOf(roomNum));
					if (roomNum <= 1) {
						iv_rooms_minus.setEnabled(false);
					}
					checkRoomsNumber();
				}
			}
		});

		iv_rooms_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Rooms have no cap, so add only needs to re-enable minus, which may have been
				// disabled at 1.
				roomNum++;
				tv_rooms_count.setText(String.valueOf(roomNum));
				if (!iv_rooms_minus.isEnabled()) {
					iv_rooms_minus.setEnabled(true);
				}
				checkRoomsNumber();
			}
		});

		iv_adult_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (adultNum > 1) {
					// Decrementing re-enables add, which the cap check may have disabled.
					iv_adult_add.setEnabled(true);
					adultNum--;
					tv_adult_count.setText(String.valueOf(adultNum));
					if (adultNum <= 1) {
						iv_adult_minus.setEnabled(false);
					}
					checkRoomsNumber();
				}
			}
		});

		iv_adult_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The cap takes effect one tap late: going from 9 to 10 leaves add enabled, and
				// the next tap at 10 only disables it and keeps the count at 10.
				if (adultNum >= 10) {
					iv_adult_add.setEnabled(false);
					return;
				}
				adultNum++;
				tv_adult_count.setText(String.valueOf(adultNum));
				if (!iv_adult_minus.isEnabled()) {
					iv_adult_minus.setEnabled(true);
				}
				checkRoomsNumber();
			}
		});

		iv_child_minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Children have a floor of 0, unlike rooms and adults.
				if (childNum > 0) {
					iv_child_add.setEnabled(true);
					childNum--;
					tv_child_count.setText(String.valueOf(childNum));
					if (childNum <= 0) {
						iv_child_minus.setEnabled(false);
					}
					checkRoomsNumber();
				}
			}
		});

		iv_child_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (childNum >= 10) {
					iv_child_add.setEnabled(false);
					return;
				}
				childNum++;
				tv_child_count.setText(String.valueOf(childNum));
				if (!iv_child_minus.isEnabled()) {
					iv_child_minus.setEnabled(true);
				}
				checkRoomsNumber();
			}
		});

		// Shows the starting counts; the tip keeps its layout visibility until the first count
		// change, because checkRoomsNumber is not called here.
		tv_adult_count.setText(String.valueOf(adultNum));
		tv_child_count.setText(String.valueOf(childNum));
		tv_rooms_count.setText(String.valueOf(roomNum));

		// Minus buttons start disabled at their floors; add buttons start enabled even at the cap,
		// and the first tap there disables them.
		if (roomNum <= 1) iv_rooms_minus.setEnabled(false);
		if (adultNum <= 1) iv_adult_minus.setEnabled(false);
		if (childNum <= 0) iv_child_minus.setEnabled(false);

		((ImageView) view.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		tv_can_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reports the current counts without dismissing the dialog; if no listener is set,
				// the tap does nothing.
				if(onRoomsNumberListener != null){
					onRoomsNumberListener.onRoomsNumber(roomNum,adultNum,childNum);
				}
			}
		});
		return view;
	}

	// Shows the tip once there are at least three guests per room
	private void checkRoomsNumber() {
		// Example: with 2 rooms the threshold is 6, so 4 adults and 2 children show the tip, while
		// 3 adults and 2 children hide it.
		int rooms = 3;
		if (adultNum + childNum >= roomNum * rooms) {
			tv_tips.setVisibility(View.VISIBLE);
		} else {
			tv_tips.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		if (window != null) {
			// The transparent background and zero decor padding let the inflated layout span the
			// full width with its own background.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.BOTTOM;

			getActivity().getWindowManager().getDefaultDisplay();

			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.getDecorView().setPadding(0, 0, 0, 0);
			// Sets the slide-in and slide-out animation style; it takes effect through
			// setAttributes.
			params.windowAnimations = R.style.Animation_DialogFragmentTranslate;
			window.setAttributes(params);
		}
	}

	/**
	 * Stays null until setOnRoomsNumberListener is called, and the confirm handler checks for
	 * that.
	 */
	private OnRoomsNumberListener onRoomsNumberListener;

	public void setOnRoomsNumberListener(OnRoomsNumberListener listener){
		onRoomsNumberListener = listener;
	}

	public interface OnRoomsNumberListener{
		void onRoomsNumber(int roomsCount,int adultCount,int childCount);
	}
}
