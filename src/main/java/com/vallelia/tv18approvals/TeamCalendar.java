/*
 * Shows one calendar week as a single table row: a "Team Members" cell followed by seven day
 * columns, each showing a day of the month and tagged with that date as yyyy-MM-dd. onCreate
 * parses the "date" extra into the weekNumber and year fields. The previous and next buttons and
 * the SwipeListener on the root layout then step those fields, rolling over into the neighbouring
 * year at either end. Each step calls showWeek, which discards and rebuilds the row, then
 * refreshWeek, which forwards to onWeekChanged. All week arithmetic uses a US-locale Calendar,
 * where weeks start on Sunday and week 1 is the week that contains January 1.
 */
package com.vallelia.tv18approvals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ext.SatelliteMenu;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.SatelliteMenuItem;
import unnamed.ViewHelper;

public class TeamCalendar extends Activity
{
    /**
     * The seven day labels are recreated by every showWeek call, so these fields always point at
     * the views of the latest row.
     */
    public TextView thursdayText;
    public TextView fridayText;
    public TextView saturdayText;
    public TextView sundayText;
    public TextView mondayText;
    public TextView tuesdayText;
    public TextView wednesdayText;
    /**
     * Zero-based Calendar month used for the week label; week 1 forces it to 0.
     */
    public int month;
    public int year;
    public SatelliteMenu satelliteMenu;
    public DisplayMetrics displayMetrics;
    /**
     * Display height in pixels, handed to SwipeListener to choose between its two touch branches.
     */
    public int screenHeight;
    public ScrollView scrollView;
    public LinearLayout rootLayout;
    public TextView weekLabel;
    public LinearLayout headerLayout;
    public Button previousButton, nextButton;
    public TableLayout headerTable;
    /**
     * Emptied at the start of each showWeek.
     */
    public ArrayList<?> items=new ArrayList<Object>();

    /**
     * Week of year in US numbering, from 1 up to the year's maximum; the buttons and swipes read
     * and write it together with year.
     */
    public int weekNumber;
    /**
     * Milliseconds per day, 86,400,000, set in onCreate; it is 0 until then, so showWeek must not
     * run earlier.
     */
    public int dayMillis;
    public String tag="";
    public final Map<String, ArrayList<String>> entriesByDate = new LinkedHashMap<>();

    /**
     * Formats in the default time zone with a new formatter on each call; the noon-based dates
     * from showWeek give each column's calendar date.
     */
    public final String formatDateTag(Date date) {
        SimpleDateFormat dateFormats = new SimpleDateFormat("yyyy-MM-dd");
        String dates = dateFormats.format(date);
        System.out.println("...date tag format..." + dates);
        return dates;
    }

    /**
     * The listener opens AppInfo for id 1 and Logout for id 2, matching the info and logout items
     * added here, and Feedback for id 0. Each screen receives an empty userId extra.
     */
    public void setupSatelliteMenu() {
        satelliteMenu = findViewById(R.id.menusat);
        final List<SatelliteMenuItem> items = new ArrayList<>();
        items.add(new SatelliteMenuItem(1, R.drawable.button_info));
        items.add(new SatelliteMenuItem(2, R.drawable.button_logout));
        satelliteMenu.setVisibility(View.VISIBLE);
        satelliteMenu.addItems(items);
        satelliteMenu.bringToFront();
        satelliteMenu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {
            public void eventOccured(int id) {
                if (id == 0) {
                    Intent i = new Intent(TeamCalendar.this, Feedback.class);
                    String val= "";
                    i.putExtra("userId", val);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
                if (id == 1) {
                    Intent i = new Intent(TeamCalendar.this, AppInfo.class);
                    String val= "";
                    i.putExtra("userId", val);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
                if (id == 2) {
                    Intent i = new Intent(TeamCalendar.this, Logout.class);
                    String val= "";
                    i.putExtra("userId", val);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_up, 0);
                }

            }
        });
    }

    /**
     * Maps a zero-based Calendar.MONTH value to its English name; anything outside 0 to 11 gives
     * an empty string.
     */
    public String monthName(int month)
    {
        if(month==0)
        {
            return "January";
        }
        else if(month==1)
        {
            return "February";
        }
        else if(month==2)
        {
            return "March";
        }
        else if(month==3)
        {
            return "April";
        }
        else if(month==4)
        {
            return "May";
        }
        else if(month==5)
        {
            return "June";
        }
        else if(month==6)
        {
            return "July";
        }
        else if(month==7)
        {
            return "August";
        }
        else if(month==8)
        {
            return "September";
        }
        else if(month==9)
        {
            return "October";
        }
        else if(month==10)
        {
            return "November";
        }
        else if(month==11)
        {
            return "December";
        }
        return "";
    }

    /**
     * Reads and changes the outer activity's weekNumber and year rather than holding a week of its
     * own.
     */
    public class SwipeListener implements View.OnTouchListener {
        public final Activity activity;
        public int screenHeight;
        public float downX, upX;
        public float downY, upY;

        public SwipeListener(Activity activity, int screenHeight) {
            this.activity = activity;
            this.screenHeight = screenHeight;
        }

        /**
         * Returning true on ACTION_DOWN keeps the later events of the gesture coming to this
         * listener. A swipe needs more than 100 px of horizontal travel, and deltaX is start minus
         * end. So a finger moving right, e.g. down at 50 and up at 300 giving -250, shows the
         * previous week, while moving left shows the next.
         */
        public boolean onTouch(View v, MotionEvent center) {
            // Screens under 800 px tall leave ACTION_MOVE unhandled and return false for it, while
            // taller ones consume it. Both branches return true for a horizontal move of 100 px or
            // less.
            if (screenHeight < 800) {
                switch (center.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = center.getX();
                        downY = center.getY();
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        upX = center.getX();
                        upY = center.getY();
                        float deltaX = downX - upX;
                        float deltaY = downY - upY;

                        if (Math.abs(deltaX) > 100) {
                            if (deltaX < 0) {
                                //To Previous Week
                                showPreviousWeek();
                                return true;
                            }
                            if (deltaX > 0) {
                                //To Next Week
                                showNextWeek();
                                return true;
                            }
                            if (Math.abs(deltaY) > 100) {
                                if (deltaY < 0) {
                                    return true;
                                }
                                if (deltaY > 0) {
                                    Log.i("ActivitySwipeDetector", " swipe vertical :down or top!");
                                }
                                return true;
                            }
                            Log.i("ActivitySwipeDetector", "Swipe was only " + Math.abs(deltaX) + " long, need at least 100");
                            return false;
                        }
                        return true;
                    }
                }
                return false;

            }
            else {
                switch (center.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = center.getX();
                        downY = center.getY();
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE:
                        return true;
                    case MotionEvent.ACTION_UP: {
                        upX = center.getX();
                        upY = center.getY();
                        float deltaX = downX - upX;
                        float deltaY = downY - upY;

                        if (Math.abs(deltaX) > 100) {
                            if (deltaX < 0) {
                                 showPreviousWeek();
                                return true;
                            }
                            if (deltaX > 0) {
                                 showNextWeek();
                                return true;
                            }
                            if (Math.abs(deltaY) > 100) {
                                if (deltaY < 0) {
                                    Log.i("ActivitySwipeDetector", " swipe vertical :top or down!");
                                    return true;
                                }
                                if (deltaY > 0) {
                                    Log.i("ActivitySwipeDetector", " swipe vertical :down or top!");
                                }
                                return true;
                            }
                            Log.i("ActivitySwipeDetector", "Swipe was only " + Math.abs(deltaX) + " long, need at least 100");
                            return false;
                        }
                        Log.i("ActivitySwipeDetector", "Swipe was only " + Math.abs(deltaX) + " long, need at least 100");
                        return true;

                    }
                }
                return false;
            }
        }

        /**
         * Stepping back from week 1 moves to the last week of the previous year, taken from a
         * calendar holding the current date moved into that year.
         */
        public void showPreviousWeek()
        {
            weekNumber--;

            if (weekNumber < 1) {
                year--;
                Calendar cal = Calendar.getInstance(Locale.US);
                cal.set(Calendar.YEAR, year);
                weekNumber = cal.getActualMaximum(Calendar.WEEK_OF_YEAR);
            }
            showWeek(weekNumber, year);
            refreshWeek(TeamCalendar.this);
        }
        public void showNextWeek()
        {
            weekNumber++;
            // The week count is taken for the year being shown, since it can differ between years.
            if (weekNumber > weeksInYear(year)) {
                // Past the last week, e.g. week 53 of a 52-week year, the count wraps to week 1 of
                // the next year.
                year++;
                weekNumber = 1;
            }
            showWeek(weekNumber, year);
            refreshWeek(TeamCalendar.this);
        }
    }

    /**
     * Rebuilds the header row for the given US-numbered week and year, replacing whatever row
     * headerTable held.
     */
    public void showWeek(int week, int year) {

        items.clear();
        Calendar cal = Calendar.getInstance(Locale.US);
        // Clearing first keeps the current time of day out of the result, so weekStart lands at
        // noon of the Monday of the chosen week; steps of 24 hours from noon stay on the next
        // date even across a daylight-saving change.
        cal.clear();
        // Under US numbering, week 1 of 2025 runs from Sunday 29 December 2024 to Saturday 4
        // January 2025. Setting week 1, year 2025 and Monday therefore gives 30 December 2024 at
        // 12:00.
        cal.set(Calendar.WEEK_OF_YEAR, week);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        // Week 1's Monday can fall in December, as in that example, so the label is fixed to
        // January for that week.
        if (week==1) {
            month = 0;
        }
        else
        {
            // Other weeks take the month of their Monday, so a week whose Monday is 28 April and
            // whose Saturday is 3 May is labelled April.
            month=cal.get(Calendar.MONTH);

        }
        String monthName=monthName(month);
        weekLabel.setText("Week "+week+", "+monthName+" "+year);

        // These "ddMMM yyyy" strings only go to standard output; the columns use their own Date
        // objects.
        SimpleDateFormat dateFormats = new SimpleDateFormat("ddMMM yyyy");

        Date weekStart = cal.getTime();
        String monday =  dateFormats.format(weekStart);
        System.out.println("...date..." + monday);
        // weekEnd is the Sunday six days after this Monday. It is only printed and differs from
        // the Sunday column, which shows the day before Monday.
        cal.add(Calendar.DAY_OF_MONTH, 6);
        Date weekEnd = cal.getTime();
        String sunday =  dateFormats.format(weekEnd);
        System.out.println("...date..." + sunday);

        // Weight 1 gives the row and each cell an equal share of the width.
        LinearLayout.LayoutParams trparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        TableRow tr  = new TableRow(this);
        tr.setLayoutParams(trparams);
        LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
         // The field is replaced on every call, and the old cell leaves with the old row.
         headerLayout = new LinearLayout(this);
         headerLayout.setBackgroundResource(R.drawable.date);
        TextView rowHeader = new TextView(this);
        rowHeader.setGravity(Gravity.CENTER);
        rowHeader.setTextColor(Color.WHITE);
        rowHeader.setTextSize(15);
        rowHeader.setTypeface(null, Typeface.BOLD);
        rowHeader.setLayoutParams(rparams);
        rowHeader.setText("Team Members");



        headerLayout.addView(rowHeader);
        // Monday column
        LinearLayout row2 = new LinearLayout(this);
        row2.setBackgroundResource(R.drawable.mon);
        row2.setOrientation(LinearLayout.VERTICAL);

        // The first child of every day column is an empty TextView with no text set, placed above
        // the date number.
        TextView mon = new TextView(this);
        mon.setLayoutParams(rparams);
        mondayText = new TextView(this);
        mondayText.setGravity(Gravity.CENTER);
        mondayText.setTextColor(Color.WHITE);
        mondayText.setTypeface(null, Typeface.BOLD);
        mondayText.setLayoutParams(rparams);
        // getDate gives the day of month in the default time zone, which at noon is the intended
        // calendar date.
        mondayText.setText("" + weekStart.getDate());

        // tag as yyyy-MM-dd
        mondayText.setTag(formatDateTag(weekStart));
        row2.addView(mon);
        row2.addView(mondayText);
        // end Monday column
        // start tuesday column

        LinearLayout row3 = new LinearLayout(this);
        row3.setBackgroundResource(R.drawable.tue);
        row3.setOrientation(LinearLayout.VERTICAL);
        TextView tue = new TextView(this);
        tue.setLayoutParams(rparams);
        // we get next day date by adding 86400000 ms to the monday date
        Date tuesday = new Date(weekStart.getTime() + dayMillis);
        tuesdayText = new TextView(this);
        tuesdayText.setGravity(Gravity.CENTER);
        tuesdayText.setTextColor(Color.WHITE);
        tuesdayText.setTypeface(null, Typeface.BOLD);
        tuesdayText.setLayoutParams(rparams);
        tuesdayText.setText("" + tuesday.getDate());
        tuesdayText.setTag(formatDateTag(tuesday));
        // end Tuesday column
        row3.addView(tue);
        row3.addView(tuesdayText);
        // start wednesday column
        LinearLayout row4 = new LinearLayout(this);
        row4.setBackgroundResource(R.drawable.wed);
        row4.setOrientation(LinearLayout.VERTICAL);

        TextView wed = new TextView(this);
        wed.setLayoutParams(rparams);
        // we get next day date by adding 86400000 ms to the tuesday date
        Date wednesday = new Date(tuesday.getTime() + dayMillis);
        wednesdayText = new TextView(this);
        wednesdayText.setGravity(Gravity.CENTER);
        wednesdayText.setTextColor(Color.WHITE);
        wednesdayText.setTypeface(null, Typeface.BOLD);
        wednesdayText.setLayoutParams(rparams);
        wednesdayText.setText("" + wednesday.getDate());
        wednesdayText.setTag(formatDateTag(wednesday));
        // end wednesday column
        row4.addView(wed);
        row4.addView(wednesdayText);
        // start thursday column
        LinearLayout row5 = new LinearLayout(this);
        row5.setBackgroundResource(R.drawable.thurs);
        row5.setOrientation(LinearLayout.VERTICAL);
        TextView t = new TextView(this);
        t.setLayoutParams(rparams);
        // Each later day is the previous one plus dayMillis, keeping all of them at noon.
        Date thursday = new Date(wednesday.getTime() + dayMillis);
        thursdayText = new TextView(this);
        thursdayText.setGravity(Gravity.CENTER);
        thursdayText.setTextColor(Color.WHITE);
        thursdayText.setTypeface(null, Typeface.BOLD);
        thursdayText.setLayoutParams(rparams);
        thursdayText.setText("" + thursday.getDate());
        thursdayText.setTag(formatDateTag(thursday));
        // end thursday column
        row5.addView(t);
        row5.addView(thursdayText);

        // start friday column

        LinearLayout row6 = new LinearLayout(this);
        row6.setBackgroundResource(R.drawable.fri);
        row6.setOrientation(LinearLayout.VERTICAL);

        TextView fri = new TextView(this);
        fri.setLayoutParams(rparams);

        Date friday = new Date(thursday.getTime() + dayMillis);
        fridayText = new TextView(this);
        fridayText.setGravity(Gravity.CENTER);
        fridayText.setTextColor(Color.WHITE);
        fridayText.setTypeface(null, Typeface.BOLD);
        fridayText.setLayoutParams(rparams);
        fridayText.setText("" + friday.getDate());
        fridayText.setTag(formatDateTag(friday));
        // end friday column
        row6.addView(fri);
        row6.addView(fridayText);
        // start saturday column

        LinearLayout row7 = new LinearLayout(this);
         row7.setBackgroundResource(R.drawable.sat);
        row7.setOrientation(LinearLayout.VERTICAL);

        TextView sat = new TextView(this);
        sat.setLayoutParams(rparams);
        Date saturday = new Date(friday.getTime() + dayMillis);
        saturdayText = new TextView(this);
        saturdayText.setGravity(Gravity.CENTER);
        saturdayText.setTextColor(Color.WHITE);
        saturdayText.setTypeface(null, Typeface.BOLD);
        saturdayText.setLayoutParams(rparams);
        saturdayText.setText("" + saturday.getDate());
        saturdayText.setTag(formatDateTag(saturday));
        // end saturday column
        row7.addView(sat);
        row7.addView(saturdayText);
        // start sunday column
        LinearLayout row8 = new LinearLayout(this);
        row8.setBackgroundResource(R.drawable.sun);
         row8.setOrientation(LinearLayout.VERTICAL);
        TextView sun = new TextView(this);
        sun.setLayoutParams(rparams);
        // The Sunday column is one day before Monday, not after it: for Monday 30 December 2024 it
        // shows 29.
        Date sunday1 = new Date(weekStart.getTime()-dayMillis);
        sundayText = new TextView(this);
        sundayText.setGravity(Gravity.CENTER);
        sundayText.setTextColor(Color.WHITE);
        sundayText.setTypeface(null, Typeface.BOLD);
        sundayText.setLayoutParams(rparams);
        sundayText.setText("" + sunday1.getDate());
        sundayText.setTag(formatDateTag(sunday1));
        // end sunday column
        row8.addView(sun);
        row8.addView(sundayText);

        // Column order is the members cell, then Sunday, then Monday to Saturday, so the row reads
        // as a Sunday-first week matching US numbering.
        tr.addView(headerLayout);
        tr.addView(row8);
        tr.addView(row2);
        tr.addView(row3);
        tr.addView(row4);
        tr.addView(row5);
        tr.addView(row6);
        tr.addView(row7);
        // Clearing first keeps exactly one row in the table when weeks change.
        headerTable.removeAllViews();
        headerTable.addView(tr);
    }
    /**
     * Used after every week change; it forwards to onWeekChanged, whose body is empty, so a change
     * only rebuilds the header.
     */
    public static void refreshWeek(TeamCalendar calendar)
    {
        calendar.onWeekChanged();
    }
    public final void onWeekChanged() {
    }
    /**
     * The maximum is read from a calendar set to 1 July of the given year, so it depends only on
     * that year; under US numbering it is 52 or 53.
     */
    private int weeksInYear(int year) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.clear();
        cal.set(year, Calendar.JULY, 1);
        return cal.getActualMaximum(Calendar.WEEK_OF_YEAR);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teamcalendar);
        ViewHelper.setup(this, findViewById(android.R.id.content));
        // getExtras must return a bundle, and its "date" extra is expected as yyyy-MM-dd.
        Bundle extras = getIntent().getExtras();
        String day = extras.getString("date");

        // Must be set before the first showWeek below, which builds every column from it.
        dayMillis = 24*60*60*1000;
        weekLabel = (TextView) findViewById(R.id.weekdtl);
        scrollView = (ScrollView) findViewById(R.id.scroll);
            headerTable = (TableLayout) findViewById(R.id.header_tl);
        previousButton = (Button) findViewById(R.id.previous);
        nextButton = (Button) findViewById(R.id.next);

        setupSatelliteMenu();

        rootLayout = (LinearLayout)findViewById(R.id.root_layout);

        // Height in pixels of the default display, which decides the SwipeListener branch.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        SwipeListener swipeListener = new SwipeListener(TeamCalendar.this, screenHeight);
        rootLayout.setOnTouchListener(swipeListener);
        rootLayout.setSelected(true);
        rootLayout.setFocusable(true);

        Calendar calendar = Calendar.getInstance(Locale.US);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // If the date cannot be parsed, the error is printed and the calendar keeps the
            // current time, so the current week is shown.
            calendar.setTime(sdf.parse(day));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        weekNumber = calendar.get(Calendar.WEEK_OF_YEAR);
        year = calendar.get(Calendar.YEAR);
        // Late December days can already belong to week 1 of the next year. Sunday 28 December
        // 2025 lies in the week containing Thursday 1 January 2026, so it yields week 1 with year
        // 2025, and the year is raised to 2026 so showWeek builds that same week.
        if (weekNumber == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
            year++;
        }

        // Same stepping as SwipeListener.showPreviousWeek, repeated for the button.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekNumber--;
                if (weekNumber < 1) {
                    year--;
                    Calendar cal = Calendar.getInstance(Locale.US);
                    cal.set(Calendar.YEAR, year);
                    weekNumber = cal.getActualMaximum(Calendar.WEEK_OF_YEAR);
                }
                showWeek(weekNumber, year);
                refreshWeek(TeamCalendar.this);
            }
        });

        // Same stepping as showNextWeek: past weeksInYear(year) it wraps to week 1 of the next
        // year.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weekNumber++;
                if (weekNumber > weeksInYear(year)) {
                    year++;
                    weekNumber = 1;
                }
                showWeek(weekNumber, year);
                refreshWeek(TeamCalendar.this);
            }
        });

        // The first build calls onWeekChanged directly instead of through refreshWeek, with the
        // same effect.
        showWeek(weekNumber, year);
        onWeekChanged();
    }


        }
