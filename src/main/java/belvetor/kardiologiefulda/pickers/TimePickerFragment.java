/*
 * Opens a time dialog set to the current time and passes the confirmed hour and minute,
 * zero-padded, to mListener.
 */
package belvetor.kardiologiefulda.pickers;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Shows a 24-hour time picker and hands the chosen time as "HH:mm" to mListener.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Must be set before the user confirms the dialog, because onTimeSet calls it without a null
     * check.
     */
    public OnCompleteListener mListener;

    public interface OnCompleteListener {
        void onComplete(String time);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // The final true selects the 24-hour view.
        return new TimePickerDialog(getActivity(), this, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // For hour 9 and minute 5 the listener receives 09:05.
        mListener.onComplete(String.format(Locale.GERMANY, "%02d:%02d", hourOfDay, minute));
    }
}
