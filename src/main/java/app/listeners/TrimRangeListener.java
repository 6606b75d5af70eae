/*
 * Copies the range seek bar's selection into ActivityTrim and refreshes its three time labels on
 * each change. The lower value goes into endTime and the upper into startTime. TrimSaveListener
 * and the play toggles read these fields, so their meaning follows this assignment rather than
 * their names.
 */
package app.listeners;

import android.view.View;

import ixterio.videolooping.boomerate.boomerangvideo.activity.ActivityTrim;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.google.android.exoplayer2.util.Util;

// Listener: updates the trim range and its time labels when the selection changes.
public class TrimRangeListener implements OnRangeSeekbarChangeListener {
    public final ActivityTrim trimActivity;
    /**
     * The full video length, compared against the upper value to detect a whole-video selection.
     */
    public final long maxDuration;

    public TrimRangeListener(ActivityTrim activity, long duration) {
        this.trimActivity = activity;
        this.maxDuration = duration;
    }

    @Override
    public final void valueChanged(Number newMin, Number newMax) {
        trimActivity.endTime = newMin.longValue();
        trimActivity.startTime = newMax.longValue();

        trimActivity.tvDuration.setText(Util.getStringForTime(trimActivity.formatBuilder, trimActivity.formatter, trimActivity.startTime));
        trimActivity.tvProgress.setText(Util.getStringForTime(trimActivity.formatBuilder, trimActivity.formatter, trimActivity.endTime));

        // When the whole video is selected, hide and reset the selected duration label.
        if (newMin.intValue() == 0 && newMax.intValue() == maxDuration) {
            trimActivity.selectedDuration.setVisibility(View.GONE);
            trimActivity.selectedDuration.setText(
                    Util.getStringForTime(trimActivity.formatBuilder, trimActivity.formatter, 0L));
        } else {
            trimActivity.selectedDuration.setVisibility(View.VISIBLE);
            // For a selection of 2,000 to 9,000, this label shows 7,000 ms formatted as minutes
            // and seconds.
            trimActivity.selectedDuration.setText(
                    Util.getStringForTime(trimActivity.formatBuilder, trimActivity.formatter,
                            trimActivity.startTime - trimActivity.endTime));
        }
    }
}
