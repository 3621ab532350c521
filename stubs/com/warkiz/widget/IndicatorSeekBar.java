// Stand-in for the IndicatorSeekBar library, which no registry here serves: a plain SeekBar that
// reports the user's moves through the library's listener interface.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch);

        void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosition, String textBelowTick, boolean fromUserTouch);

        void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosition);

        void onStopTrackingTouch(IndicatorSeekBar seekBar);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(final OnSeekBarChangeListener listener) {
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // In this stub progressFloat is always the whole-number progress, and
                // onSectionChanged follows every progress change with the progress as its tick
                // text; the library reports a section only when the thumb changes tick section.
                listener.onProgressChanged(IndicatorSeekBar.this, progress, progress, fromUser);
                listener.onSectionChanged(IndicatorSeekBar.this, progress, String.valueOf(progress), fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this, getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }
}
