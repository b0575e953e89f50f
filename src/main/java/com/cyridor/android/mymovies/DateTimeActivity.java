package com.cyridor.android.mymovies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import unnamed.BaseActivity;
import unnamed.LayoutIds;
import unnamed.ViewIds;

/**
 * Lets the user pick a date, time and time zone and returns the choice to the caller as whole
 * seconds since the epoch under the "timestamp" extra.
 */
public class DateTimeActivity extends BaseActivity
{
    public DatePicker datePicker;
    public TimePicker timePicker;
    public Spinner timeZoneSpinner;
    public Button saveButton;
    public Button clearButton;
    public Button nowButton;

    public String timeZoneId;
    /**
     * Seconds since the epoch, not milliseconds; null or 0 means nothing is stored, so the pickers
     * show the current time.
     */
    public Long timestamp;

    private void populateTimeZones()
    {
        // populate the spinner with list of available time zones
        List<String> timeZones = new ArrayList<>(Arrays.asList(TimeZone.getAvailableIDs()));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, timeZones);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeZoneSpinner.setAdapter(adapter);

        // get the the ID for the default time zone
        String defaultTimeZoneId = DateFormat.getDateFormat(this).getTimeZone().getID();

        // find the index of the current time zone - seems no easy way to get this other than iterating over list
        int defaultTimeZoneIndex = -1;
        for (int i = 0; i < timeZones.size(); i++)
        {
            String item = timeZones.get(i);
            if (item.equalsIgnoreCase(defaultTimeZoneId))
            {
                defaultTimeZoneIndex = i;
                break;
            }
        }

        // set the current time zone
        if (defaultTimeZoneIndex >= 0)
            timeZoneSpinner.setSelection(defaultTimeZoneIndex);
        // Kept even when the default ID is missing from the list, so saving still converts in the
        // device's zone.
        timeZoneId = defaultTimeZoneId;
        // Called directly because the spinner listener may not fire when the selection is
        // unchanged.
        updatePickers(timeZoneId);

    }

    public final void onNowClick(View v)
    {
        // Dropping the timestamp makes updatePickers fall back to the current time in the default
        // zone.
        timestamp = null;
        populateTimeZones();
    }

    public final void updatePickers(String timeZoneId)
    {
        // assume the time zone are valid when they are passed to this method
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);

        Calendar calendar = Calendar.getInstance(timeZone);

        // get the current date and time for the selected time zone
        Date currentTime = new Date();
        calendar.setTime(currentTime);

        // get the saved timestamp, if there is one
        if (timestamp != null && timestamp > 0)
        {
            // Seconds are scaled to milliseconds, e.g. 1700000000 becomes 1700000000000; the
            // calendar's zone then shows that instant as local wall time.
            calendar.setTimeInMillis(timestamp * 1000);
        }

        // set the date and time
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero based, which matches what DatePicker.updateDate expects.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.updateDate(year, month, day);

        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        timePicker.setHour(currentHour);
        timePicker.setMinute(currentMinute);
    }


    /* ignore CHECKSTYLE.ON: DesignForExtension */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityDateTime);

        // get saved state
        if (savedInstanceState == null)
        {
            timestamp = null;
        }
        else
        {
            // A saved state wins over the launch intent, so edits survive rotation.
            timestamp = (Long)savedInstanceState.getSerializable("timestamp");
        }

        // get passed parameters
        if (timestamp == null)
        {
            Bundle extras = getIntent().getExtras();
            if (extras != null)
            {
                if (extras.containsKey("timestamp"))
                {
                    // getLong is used only after containsKey, so a missing key never turns into 0.
                    timestamp = extras.getLong("timestamp");
                }
            }
        }

        // assign the controls
        datePicker = findViewById(ViewIds.datePicker);
        timePicker = findViewById(ViewIds.timePicker);

        // set the source format
        boolean is24HourView = DateFormat.is24HourFormat(this);
        timePicker.setIs24HourView(is24HourView);


        // event for OK button
        saveButton = findViewById(ViewIds.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // convert the selected date and time into UTC
                timestamp = selectedSeconds();

                // save the changes
                Bundle data = new Bundle();
                data.putLong("timestamp", timestamp);
                Intent result = new Intent();
                result.putExtras(data);
                setResult(Activity.RESULT_OK, result);

                // close the activity
                finish();
            }
        });

        // event for "Now" button
        nowButton = findViewById(ViewIds.nowButton);
        nowButton.setOnClickListener(this::onNowClick);

        // event for Clear button
        clearButton = findViewById(ViewIds.clearButton);
        clearButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // 0 is sent as the marker for a cleared date and time.
                timestamp = 0L;

                // save the changes
                Bundle data = new Bundle();
                data.putLong("timestamp", timestamp);
                Intent result = new Intent();
                result.putExtras(data);
                setResult(Activity.RESULT_OK, result);

                // close the activity
                finish();
            }
        });

        // time zone dropdown list event
        timeZoneSpinner = findViewById(ViewIds.timeZoneSpinner);
        timeZoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                timeZoneId = (String)parent.getItemAtPosition(position);
                updatePickers(timeZoneId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                // do nothing - required by the event implementation
            }
        });

        // The spinner must be found and its listener set before this, since populateTimeZones uses
        // both.
        populateTimeZones();

        // restore the zone that was selected before the activity was recreated
        String savedTimeZoneId = savedInstanceState == null ? null : savedInstanceState.getString("timeZoneId");
        if (savedTimeZoneId != null)
        {
            int savedIndex = ((ArrayAdapter<String>) timeZoneSpinner.getAdapter()).getPosition(savedTimeZoneId);
            if (savedIndex >= 0)
                timeZoneSpinner.setSelection(savedIndex);
            // onResume shows the pickers in this zone.
            timeZoneId = savedTimeZoneId;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs again on every resume, showing the kept timestamp in the zone already selected.
        updatePickers(timeZoneId);
    }

    private long selectedSeconds()
    {
        // The picked fields are read as wall time in timeZoneId; seconds and milliseconds keep the
        // current clock values, and the division drops milliseconds.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getHour(), timePicker.getMinute());
        return calendar.getTimeInMillis() / 1000;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // keep the picked date and time so they are shown again on resume or recreation
        timestamp = selectedSeconds();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stored as Serializable so that null can round-trip, which putLong could not do.
        outState.putSerializable("timestamp", timestamp);
        outState.putString("timeZoneId", timeZoneId);
    }
    /* ignore CHECKSTYLE.OFF: DesignForExtension */
}
