/*
 * Compound row whose label text is the only place the count is stored. Each tap parses the label,
 * steps it by one, writes it back and tells the optional listener. Outside code sets the value
 * with setCurrentValue, reads or edits the label through getItemCountTextView, and hides the
 * buttons with setEditable.
 */
package com.solnofen.opa.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnofen.opa.R;

/**
 * Minus and plus buttons around a count. A tap writes the new count into the label first and then
 * reports it, so a listener can read or revert the label.
 */
public class NumberPicker extends LinearLayout {

    /**
     * Receives the new count after the label already shows it.
     */
    public interface NumberPickerActionInterface {
        void onNumberChanged(int number);
    }

    private TextView mCountTextView;
    private View mMinusButton;
    private View mPlusButton;
    private NumberPickerActionInterface mActionInterface;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot is true, so the inflated buttons and label become children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_number_picker, this, true);
        mCountTextView = (TextView) findViewById(R.id.tv_count);
        mMinusButton = findViewById(R.id.btn_minus);
        mPlusButton = findViewById(R.id.btn_plus);
        mMinusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBy(-1);
            }
        });
        mPlusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                changeBy(1);
            }
        });
    }

    private void changeBy(int step) {
        // The label must hold an integer string, otherwise parseInt throws. Setting it through
        // setCurrentValue keeps it valid.
        int number = Integer.parseInt(mCountTextView.getText().toString()) + step;
        // The floor is zero. At 0 a minus tap computes -1 and returns, leaving the label unchanged
        // and making no callback.
        if (number < 0) {
            return;
        }
        mCountTextView.setText(String.valueOf(number));
        // The listener is optional, and the label still changes without one.
        if (mActionInterface != null) {
            mActionInterface.onNumberChanged(number);
        }
    }

    public void setNumberPickerActionInterface(NumberPickerActionInterface actionInterface) {
        mActionInterface = actionInterface;
    }

    /**
     * Gives callers the label itself, so they can read the count or revert it after a callback.
     */
    public TextView getItemCountTextView() {
        return mCountTextView;
    }

    /**
     * Hides both buttons so the count shows but cannot be tapped; true shows them again.
     */
    public void setEditable(boolean editable) {
        mMinusButton.setVisibility(editable ? VISIBLE : GONE);
        mPlusButton.setVisibility(editable ? VISIBLE : GONE);
    }

    /**
     * Writes the label without calling the listener, unlike a tap.
     */
    public void setCurrentValue(int value) {
        mCountTextView.setText(String.valueOf(value));
    }
}
