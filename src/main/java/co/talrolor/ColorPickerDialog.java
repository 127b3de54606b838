/*
 * Builds a dialog with a colour swatch above three seek bars, each 0 to 255. The bars start from
 * the stored Settings.saveColor. Each bar move goes through the dialog's own callbacks, which
 * repaint the swatch from the bars. The OK button hands the mixed colour to the listener given at
 * construction and closes the dialog. The bars hold the only colour state, and getColor reads them
 * back each time.
 */
package co.talrolor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A plain colour picker: red, green and blue bars starting from Settings.saveColor, a swatch of
 * the colour they make, and a button that hands that colour to the listener.
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener,
		View.OnClickListener {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private OnColorChangedListener mListener;
	/**
	 * Index 0, 1 and 2 are red, green and blue; package-visible, and the tests in this package set
	 * bars and press OK through these fields.
	 */
	SeekBar[] mBars = new SeekBar[3];
	private View mSwatch;
	Button mButton;

	public ColorPickerDialog(Context context, String title, OnColorChangedListener listener) {
		super(context);
		mListener = listener;
		setTitle(title);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		mSwatch = new View(context);
		layout.addView(mSwatch, LinearLayout.LayoutParams.MATCH_PARENT, 96);
		for (int i = 0; i < 3; i++) {
			mBars[i] = new SeekBar(context);
			mBars[i].setMax(255);
			// Red, green and blue are bits 16, 8 and 0 of the colour.
			mBars[i].setProgress((Settings.saveColor >> (16 - 8 * i)) & 0xFF);
			mBars[i].setOnSeekBarChangeListener(this);
			layout.addView(mBars[i]);
		}
		mButton = new Button(context);
		mButton.setText(android.R.string.ok);
		mButton.setOnClickListener(this);
		layout.addView(mButton);
		setContentView(layout);
		// The setProgress calls above ran before any listener was attached and fired no callback,
		// so the swatch is painted once here; the null bar and zero progress are never read.
		onProgressChanged(null, 0, false);
	}

	private int getColor() {
		// Color.rgb fixes alpha at 255, so any alpha in saveColor is dropped: bars 0, 255, 255
		// give 0xFF00FFFF.
		return Color.rgb(mBars[0].getProgress(), mBars[1].getProgress(), mBars[2].getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		mSwatch.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(View v) {
		// The colour is reported only from this button; closing the dialog any other way reports
		// nothing.
		mListener.colorChanged(getColor());
		dismiss();
	}
}
