/*
 * Shows a user's weight history and BMI. Daily entries are stored in the "Sheet3" table of a local
 * SQLite database, keyed by an "MM/dd/yyyy" date string, and unit choices and last picked values
 * are kept in shared preferences. On creation it binds views, plots about a year of weights and
 * fills the weight, height and BMI labels for today. Clicking a calendar day changes dayToSet,
 * which the label refreshers and the "plus" entry dialog then use. The entry dialog reads spinners
 * through the inner HienThiBMI helper, converts the choice to kilograms and meters, writes or
 * overwrites the row for that date, saves preferences, then redraws the chart and labels.
 */
package com.home.workouts.personal.training.Weight;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.home.workouts.personal.training.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Fragment_weight extends Fragment {
    /**
     * Preferences file "YourPlan". "wUnit" and "hUnit" hold the unit index (0 for lb or
     * feet/inches, 1 for kg or meters), and "weightLb", "weightKg", "heightIn" and "heightCm" hold
     * the last picked spinner strings.
     */
    private SharedPreferences sharePre;
    private Spinner spinner;
    private TextView numberBMI;
    private TextView currentWeight;
    /**
     * Rebound to a new dialog's views each time the entry dialog opens; HienThiBMI reads them, so
     * its methods only work after showInputWeightDialog has bound them.
     */
    private Spinner weightSpinner, weightUnitSpinner, heightSpinner, heightUnitSpinner;
    /**
     * Built by initializeSpinnerAdapters; the unit spinners swap weightSpinner and heightSpinner
     * between the two adapters of each pair.
     */
    private ArrayAdapter<String> weightLibsAdapter, weightKgsAdapter, heightFeetsAdapter, heightMetersAdapter;
    /**
     * Opened in onCreateView and closed in onDetach; every query here uses the "Sheet3" table.
     */
    private SQLiteDatabase database;
    private TextView currentHeight;
    private SimpleDateFormat dateFormat;
    /**
     * Date string that the "plus" dialog writes to; it starts as today and follows the last
     * clicked calendar day.
     */
    private String dayToSet;
    private TextView txtUpdate,txtPlus;

    // Calendar
    private TextView txtMonYearDisplay;
    private CompactCalendarView compactCalendarView;
    private TextView bmiDescriptionText;
    /**
     * Helper that works directly on the fragment's spinner, adapter and preference fields and
     * holds no state of its own.
     */
    private HienThiBMI hienthiBMI = new HienThiBMI();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weight, container, false);

        // This pattern is the key format of the date column; every query and write compares
        // against strings made with it, so rows written in another format would no longer match.
        dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        database = getActivity().openOrCreateDatabase("myplan5.sqlite", Context.MODE_PRIVATE, null);
        sharePre = getActivity().getSharedPreferences("YourPlan", Context.MODE_PRIVATE);
        dayToSet = dateFormat.format(Calendar.getInstance().getTime());
        // Views must be bound here before setCurrentWeight and setTextandDestforBMI below write
        // into them.
        khoiTaoVaAnhXa(view);
        getActivity().setTitle(getString(R.string.weight));
        // Sets the radio buttons to the stored unit and only then attaches the change listener, so
        // this setup does not cause an extra redraw.
        onRadioButtonClicked(view);

        //get Lb/Kg information
        int check = sharePre.getInt("wUnit", 0);
        // A "wUnit" of 0 plots pounds and 1 plots kilograms; the default 0 means pounds until a
        // unit is saved.
        showGraphWeight(view, check);
        setCurrentWeight(dayToSet);
        //Get the bmi information first. Get From Database before calculation.
        setTextandDestforBMI(dayToSet);
        return view;
    }


    /**
     * Queries rows for each of 366 days and builds parallel lists of values and "dd MMM" labels,
     * where index j in one matches index j in the other.
     */
    private void showGraphWeight(View view, int kglb) {

        final List<Float> yAxis = new ArrayList<>();
        final List<String> xLabels = new ArrayList<>();
        //Get Value from Database
        int i;
        for (i=0;i<366;i++){
            Calendar calendar = Calendar.getInstance();
            // For i = 0 the offset is -363, for i = 363 it is 0 (today), and for i = 365 it is +2,
            // so the window ends two days after today.
            calendar.add(Calendar.DAY_OF_YEAR, i-363);
            String today = dateFormat.format(calendar.getTime());
            SimpleDateFormat df = new SimpleDateFormat("dd");
            SimpleDateFormat df2 = new SimpleDateFormat("dd MMM");
            // The "MM/dd/yyyy" string has no LIKE wildcards, so this acts as an exact match on the
            // date.
            Cursor cursor = database.query("Sheet3", new String[]{"weight","date"}, "date LIKE ?", new String[]{today}, null, null, null);
            if(cursor.getCount()>0) {
                // Each matching row adds its own point and label, so a day with two rows takes two
                // slots and shifts later indexes.
                while (cursor.moveToNext()) {
                    float weight = cursor.getFloat(0);
                    if (kglb==1){
                        yAxis.add(weight);
                    }else {
                        // Stored weights are kilograms; for example 70 kg becomes about 154.3 lb.
                        float lbvalue = 2.2046225F * weight;
                        yAxis.add(lbvalue);
                    }
                    xLabels.add(df2.format(calendar.getTime()));
                }
                cursor.close();
            }
            else {
                // No entry for this day: plot zero
                yAxis.add(0f);
                xLabels.add(df2.format(calendar.getTime()));
            }
            cursor.close();
        }


        LineChart lineChart = (LineChart) view.findViewById(R.id.chart);
        ArrayList<Entry> yVals1 = new ArrayList<>();
        for (int j = 0; j < yAxis.size(); j++) {
            // The x value is the list index, which LineChartXAxisValueFormatter uses to look up
            // the matching date label.
            yVals1.add(new Entry(j, yAxis.get(j)));

        }
        LineDataSet sety = new LineDataSet(yVals1, getString(R.string.weight));
        sety.setValueFormatter(new LineChartYValueFormatter());
        sety.setColor(ColorTemplate.MATERIAL_COLORS[2]);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(sety);
        LineData data = new LineData(dataSets);
        lineChart.setData(data);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setAxisMinValue(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new LineChartXAxisValueFormatter(xLabels));
        xAxis.setLabelRotationAngle(15);
        lineChart.animateX(3000);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        // At most ten points show at once; with scaling off, the chart is dragged rather than
        // zoomed to see the rest.
        lineChart.setVisibleXRangeMaximum(10);
        // Scrolls to the right end of the series, where today and the two following days sit.
        lineChart.centerViewTo(365, 365, null);
        lineChart.highlightValue(null);

        lineChart.invalidate();

        Description description = new Description();
        description.setText(getString(R.string.date));
        lineChart.setDescription(description);

        // Zero marks a day with no entry, so both passes skip non-positive values; for example [0,
        // 80, 0, 78] gives heaviest 80, lightest 78 and current 78.
        float max = yAxis.get(0);
        for (i = 0; i < yAxis.size(); i++) {
            if ((yAxis.get(i) > max) && (yAxis.get(i)>0)) {
                max = yAxis.get(i);
            }
        }
        // Starting min at max lets the positive check find the smallest recorded weight; if every
        // day is zero, all three labels show 0.
        float min = max;
        float hientai = yAxis.get(0);
        for (i = 0; i < yAxis.size(); i++) {
            if ((yAxis.get(i) < min) && (yAxis.get(i)>0)) {
                min = yAxis.get(i);
            }
            // Keeps the last positive value in date order, so "current" is the latest recorded
            // weight in the window, which includes the two days after today.
            if (yAxis.get(i)>0) hientai=yAxis.get(i);
        }
        TextView txtHeaviest = (TextView)view.findViewById(R.id.heW);
        TextView txtLightest = (TextView)view.findViewById(R.id.liW);
        TextView txtCurrent = (TextView)view.findViewById(R.id.crW);

        String phuLuc;
        // Uses the same 0/1 encoding as "wUnit"; the suffix must agree with the conversion done in
        // the loop above.
        if (kglb==0)
            phuLuc = " lb";
        else phuLuc = " kg";

        txtHeaviest.setText(Math.round(max)+phuLuc);
        txtLightest.setText(Math.round(min)+phuLuc);
        txtCurrent.setText(Math.round(hientai)+phuLuc);


        TextView textView = (TextView) view.findViewById(R.id.desBMI);
        textView.setText(getString(R.string.bmi_description));

    }

    /**
     * Called once from onCreateView to set up the unit radio group: it checks the button matching
     * the stored unit and then attaches the change listener.
     */
    public void onRadioButtonClicked(final View view) {
        int check = sharePre.getInt("wUnit", 0);
        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.feel_level);
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.feel_kg);
        RadioButton radioButtonLb = (RadioButton) view.findViewById(R.id.feel_lb);

        if (check == 1) {
            // checked
            radioButton.setChecked(true);
            radioButtonLb.setChecked(false);
        } else {
            // not checked
            radioButton.setChecked(false);
            radioButtonLb.setChecked(true);
        }

        // Switching units here only redraws the chart; nothing writes "wUnit", so the next launch
        // uses the saved unit again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Check which radio button has been clicked
                switch (checkedId) {
                    case R.id.feel_kg:
                        showGraphWeight(view, 1);
                        break;
                    case R.id.feel_lb:
                        showGraphWeight(view, 0);
                        break;
                }
            }
        });


    }

    /**
     * Binds the label views and wires the two entry buttons and the month calendar.
     */
    private void khoiTaoVaAnhXa(View view) {
        numberBMI = (TextView) view.findViewById(R.id.numberBMI);
        currentWeight = (TextView) view.findViewById(R.id.currentWeight);
        currentHeight = (TextView) view.findViewById(R.id.currentHeight);
        bmiDescriptionText = (TextView) view.findViewById(R.id.bmiDescriptionText);

        txtUpdate = (TextView)view.findViewById(R.id.txtUpdate);
        txtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Update" always records against the current date, while "plus" below records
                // against dayToSet, which may be a clicked past day.
                Calendar calendar = Calendar.getInstance(getResources().getConfiguration().locale);
                SimpleDateFormat dtf = new SimpleDateFormat("MM/dd/yyyy");
                String today =dtf.format(calendar.getTime());
                showInputWeightDialog(today);
            }
        });

        txtPlus = (TextView)view.findViewById(R.id.plus);
        txtPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputWeightDialog(dayToSet);
            }
        });
        // Calendar
        txtMonYearDisplay = (TextView) view.findViewById(R.id.txtMonYearDisplay);
        Calendar cal = Calendar.getInstance();
        String format = new SimpleDateFormat("MMM yyyy").format(cal.getTime());
        txtMonYearDisplay.setText(format);

        compactCalendarView = (CompactCalendarView)view.findViewById(R.id.compactcalendar_view);
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
        compactCalendarView.setUseThreeLetterAbbreviation(true);
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {

                // Storing the clicked day makes later "plus" entries go to that date, and the two
                // calls refresh both labels for it.
                dayToSet = dateFormat.format(dateClicked);
                setTextandDestforBMI(dayToSet);
                setCurrentWeight(dayToSet);
            }
            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Only the header text changes on scroll; dayToSet stays on the last clicked day.
                String format = new SimpleDateFormat("MMM yyyy").format(firstDayOfNewMonth);
                txtMonYearDisplay.setText(format);
            }
        });

    }

    /**
     * Saves the unit indexes and the raw spinner strings under a key for each unit, so the next
     * dialog preselects the same entries through the load*ValueRange methods. The strings keep the
     * list format, such as " 77" or 5'05", so getPosition can find them.
     */
    private void savePositionSelected() {
        SharedPreferences.Editor edit = sharePre.edit();
        if (weightUnitSpinner.getSelectedItemPosition() == 0) {
            edit.putInt("wUnit", 0);
            edit.putString("weightLb", hienthiBMI.getStringSelectedWeight());
        } else {

            edit.putInt("wUnit", 1);
            edit.putString("weightKg", hienthiBMI.getStringSelectedWeight());

        }
        if (heightUnitSpinner.getSelectedItemPosition() == 0) {

            edit.putString("heightIn", hienthiBMI.getStringSelectedHeight());
            edit.putInt("hUnit", 0);
        } else {


            edit.putInt("hUnit", 1);
            edit.putString("heightCm", hienthiBMI.getStringSelectedHeight());
        }

        edit.commit();
    }

    /**
     * Builds the entry dialog for the given date and points the spinner fields at this dialog's
     * views.
     */
    private void showInputWeightDialog(final String thisDay) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.diagloginputweigh, null);
        dialogBuilder.setView(dialogView);
        // Passing null here and replacing the button's click listener after show() keeps the
        // dialog open until the code calls dismiss itself.
        dialogBuilder.setPositiveButton(getString(R.string.OK), null);

        weightSpinner = (Spinner) dialogView.findViewById(R.id.spinner1);
        weightUnitSpinner = (Spinner) dialogView.findViewById(R.id.spinner2);
        heightSpinner = (Spinner) dialogView.findViewById(R.id.spinner3);
        heightUnitSpinner = (Spinner) dialogView.findViewById(R.id.spinner4);
        // Read when the dialog opens and reused for the redraw after OK, so the chart keeps the
        // unit that was saved before this entry.
        final int kglb = sharePre.getInt("wUnit", 0);
        final int cmin = sharePre.getInt("hUnit", 0);

        // Unit positions are set before the value adapters are attached; the two load calls then
        // fill the value spinners with pound and feet/inch ranges, and the listeners swap ranges
        // when the user selects another unit row.
        weightUnitSpinner.setSelection(kglb);
        heightUnitSpinner.setSelection(cmin);
        // The adapters must exist before the load methods assign them to the spinners.
        hienthiBMI.initializeSpinnerAdapters();
        hienthiBMI.loadLibsValueRange();
        hienthiBMI.loadFeetsValueRange();
        hienthiBMI.addListenersToUnitChanges();


        final AlertDialog dialog = dialogBuilder.create();

        dialog.show();
        // getButton only returns the button after show(), which is why this follows dialog.show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Writes first so that the chart query below sees the new row.
                ghiDulieuvaoDatabase(thisDay);
                showGraphWeight(getView(), kglb);
                dialog.dismiss();
            }

        });

    }

    /**
     * Converts the picked values to kilograms and meters, saves the picks to preferences, computes
     * BMI and writes one row for the date.
     */
    private void ghiDulieuvaoDatabase(String today) {

        float weight = hienthiBMI.getSelectedWeight();
        float height = hienthiBMI.getSelectedHeight();

        savePositionSelected();

        // For example, 170 lb becomes about 77.11 kg and 5'05" about 1.651 m, giving a BMI of
        // about 28.3, which interpretBMI maps to overweight.
        float bmiValue = hienthiBMI.calculateBMI(weight, height);
        int bmiInterpretation = hienthiBMI.interpretBMI(bmiValue);
        // save all the information to database
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", today);
        // Weight goes in as kilograms in text form, but height goes in as the raw spinner string
        // in feet/inches or meters, so the "cmin" column is needed to read it back.
        contentValues.put("weight", "" + weight);
        contentValues.put("height", hienthiBMI.getStringSelectedHeight());
        contentValues.put("bmi", "" + bmiValue);

        contentValues.put("bmidescription", getResources().getString(bmiInterpretation));

        //Xet va luu Lb/Kg vao Database de sau nay luc nao dung thi biet no hien cai nao
        if (weightUnitSpinner.getSelectedItemPosition() == 0) {
            contentValues.put("kglb", "lb");
        } else {
            contentValues.put("kglb", "kg");
        }
        // Records the height format so setCurrentWeight knows whether to split the stored string
        // into feet and inches.
        if (heightUnitSpinner.getSelectedItemPosition() == 0) {
            contentValues.put("cmin", "in");
        } else {
            contentValues.put("cmin", "cm");
        }

        // Only the date column is read, to learn whether a row already exists for this day.
        Cursor cursor = database.query("Sheet3", new String[]{"date"}, "date LIKE ?", new String[]{today}, null, null, null);
        //CASE: no entry for this day yet.
        if (cursor.getCount() < 1) {
            database.insert("Sheet3", null, contentValues);
            //Neu trong DB da co du lieu roi thi update
        } else {
            // Overwrites every row with this date, so entries made through this method keep one
            // row per day.
            database.update("Sheet3", contentValues, "date LIKE ?", new String[]{today});
        }
        cursor.close();

        //Set text ning text cho no nhaj
        setTextandDestforBMI(today);
        setCurrentWeight(today);
    }

    /**
     * Shows the BMI of the last row for the date and colors the number and text by BMI band; with
     * no row it shows the no-data text and clears the description.
     */
    private void setTextandDestforBMI(String today) {
        //Get Value from Database
        Cursor cursor = database.query("Sheet3", new String[]{"bmi", "weight", "height", "bmidescription"}, "date LIKE ?", new String[]{today}, null, null, null);
        //CASE: no entry for this day.
        if (cursor.getCount() < 1) {
            numberBMI.setText(R.string.no_data);
            bmiDescriptionText.setText("");

        } else {
            // If a date has more than one row, the last one returned is used.
            cursor.moveToLast();
            float bmi = cursor.getFloat(0);
            String des = cursor.getString(3);
            numberBMI.setText("" + bmi);
            bmiDescriptionText.setText(des);
            int bmiColor = hienthiBMI.colorBMI(bmi);
            numberBMI.setTextColor(ContextCompat.getColor(getActivity(), bmiColor));
            bmiDescriptionText.setTextColor(ContextCompat.getColor(getActivity(), bmiColor));
        }
        cursor.close();
    }

    /**
     * Shows the date's weight in the unit it was entered in, and its height as "5ft 07in" or "1.65
     * m".
     */
    private void setCurrentWeight(String today) {
        // Set current weighg and currentHeight
        Cursor cursor2 = database.query("Sheet3", new String[]{"weight", "kglb", "height", "cmin"}, "date LIKE ?", new String[]{today}, null, null, null);
        //CASE: no entry for this day.
        if (cursor2.getCount() < 1) {
            currentWeight.setText("--");
            currentHeight.setText("--");
        } else {
            cursor2.moveToLast();
            String weight = cursor2.getString(0);
            String kglb = cursor2.getString(1);

            String height = cursor2.getString(2);
            String cmin = cursor2.getString(3);

            // The stored weight is kilograms, so it is converted only when the row was entered in
            // pounds; for example "70.0" with "lb" shows "154 lb".
            float value = Float.parseFloat(weight);
            if (kglb.equals("lb")) {
                value = value * 2.2046225F;
            }

            if (cmin.equals("in")) {
                // Feet/inch strings look like 5'07", so character 0 is the feet digit and
                // characters 2 to 3 are the two-digit inches.
                String feets = height.substring(0, 1);
                String inches = height.substring(2, 4);
                currentHeight.setText(feets + "ft " + inches + "in");
            } else {
                currentHeight.setText(height + " m");
            }


            currentWeight.setText(Math.round(value) + " " + kglb);

        }
        cursor2.close();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Closes the database opened in onCreateView and restores the activity title.
        database.close();
        getActivity().setTitle(R.string.app_name);
    }

    /**
     * Converts between spinner strings, units and BMI figures for the entry dialog, using the
     * fragment's spinner fields bound by showInputWeightDialog.
     */
    class HienThiBMI {

        /**
         * Swaps the value spinner's adapter when a unit row changes: row 0 is pounds or
         * feet/inches and row 1 is kilograms or meters, matching the "wUnit" and "hUnit" encoding.
         */
        public void addListenersToUnitChanges() {
            weightUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int row, long id) {
                    if (row == 0) loadLibsValueRange();
                    else loadKgsValueRange();
                }

                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            heightUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int row, long id) {
                    if (row == 0) loadFeetsValueRange();
                    else loadMetersValueRange();
                }

                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

        /**
         * Every list runs from high to low, so index 0 holds the largest value.
         */
        public void initializeSpinnerAdapters() {


            String[] weightLibs = new String[300];

            // i counts up while k counts down, so index 0 holds "300" and index 299 holds "  1".
            // "%3d" pads to three characters, which is why saved keys such as " 77" carry a
            // leading space.
            for (int i = 1, k = weightLibs.length - 1; i <= 300; i++, k--) {
                weightLibs[k] = String.format("%3d", i);
            }

            weightLibsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, weightLibs);

            String[] weightKgs = new String[200];

            for (int i = 1, k = weightKgs.length - 1; i <= 200; i++, k--) {
                weightKgs[k] = String.format("%3d", i);
            }

            weightKgsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, weightKgs);

            String[] heightMeters = new String[300];

            // Fills index 0 with "2.99" down to "0.00" at index 299, one hundredth of a meter per
            // step.
            for (int i = 0, k = heightMeters.length - 1; i < 3; i++) {
                for (int j = 0; j < 100; j++,  k--) {
                    heightMeters[k] = i + "." + String.format("%02d", j);
                }
            }
            heightMetersAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, heightMeters);

            String[] heightFeets = new String[60];
            // Five feet values (3 to 7) times twelve inches fill all 60 slots, from 7'11" at index
            // 0 to 3'00" at index 59. Inches are zero-padded, so substring(2, 4) later always gets
            // two digits.
            for (int i = 3, k = heightFeets.length - 1; i < 8; i++) {
                for (int j = 0; j < 12; j++, k--) {
                    heightFeets[k] = i + "'" + String.format("%02d", j) + "\"";
                }
            }
            heightFeetsAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, heightFeets);
        }

        /**
         * Uses the same cut points as interpretBMI (16, 18.5, 25, 30), so the color matches the
         * description; both outer bands are red, the next two purple and the middle band green.
         */
        public int colorBMI(float bmiValue) {
            int colorRes = 0;
            if (bmiValue < 16.0) {
                //color BMI is red
                colorRes = R.color.colorRed;
            } else if (bmiValue < 18.5) {
                //Underweight
                colorRes = R.color.colorPurple;
            } else if (bmiValue < 25.00) {
                //Normal
                colorRes = R.color.colorGreen;
            } else if (bmiValue < 30.00) {
                //Overweight
                colorRes = R.color.colorPurple;
            } else {
                //Obese
                colorRes = R.color.colorRed;
            }

            return colorRes;
        }

        /**
         * Expects kilograms and meters; in float division a height of 0 gives Infinity.
         */
        public float calculateBMI(float weight, float height) {
            return weight / (height * height);
        }

        /**
         * Returns a string resource id; for example 22.0 falls in the 18.5-to-25 band and gives
         * bmi_healthy_weight.
         */
        public int interpretBMI(float bmiValue) {
            int stringRes = 0;

            if (bmiValue < 16.0) {
                stringRes = R.string.bmi_very_severely_underweight;

            } else if (bmiValue < 18.5) {
                stringRes = R.string.bmi_underweight;
            } else if (bmiValue < 25.00) {
                stringRes = R.string.bmi_healthy_weight;
            } else if (bmiValue < 30.00) {
                stringRes = R.string.bmi_overweight;
            } else {
                stringRes = R.string.bmi_severely_obese;
            }

            return stringRes;
        }

        /**
         * Entries may carry leading spaces, such as " 77", and Float.parseFloat ignores
         * surrounding whitespace.
         */
        public float getSelectedWeight() {

            String selectedWeightValue = (String) weightSpinner.getSelectedItem();

            float weightInKg;

            if (weightUnitSpinner.getSelectedItemPosition() == 0) {
                // weight unit selected is lb
                weightInKg = (float) (Float.parseFloat(selectedWeightValue) * 0.45359237);
            } else {
                // weight is already in kg
                weightInKg = Float.parseFloat(selectedWeightValue);
            }

            return weightInKg;
        }

        public float getSelectedHeight() {

            String selectedHeightValue = (String) heightSpinner.getSelectedItem();
            float heightInMeters;

            // Position 0 means the feet/inch list is loaded; the string is split at fixed
            // positions, so it depends on the single-digit feet format built in
            // initializeSpinnerAdapters.
            if (heightUnitSpinner.getSelectedItemPosition() == 0) {
                // height unit selected is in
                String feets = selectedHeightValue.substring(0, 1);
                String inches = selectedHeightValue.substring(2, 4);

                // For 5'05": 5 × 0.3048 + 5 × 0.0254 = 1.524 + 0.127 = 1.651 m.
                heightInMeters = (float) (Float.parseFloat(feets) * 0.3048) + (float) (Float.parseFloat(inches) * 0.0254);

            } else {
                // height is already in meters
                heightInMeters = Float.parseFloat(selectedHeightValue);
            }

            return heightInMeters;
        }

        /**
         * Returns the raw display string, which is stored in preferences and the database so
         * getPosition can find it again.
         */
        public String getStringSelectedWeight() {
            return (String) weightSpinner.getSelectedItem();
        }

        public String getStringSelectedHeight() {
            return (String) heightSpinner.getSelectedItem();
        }

        /**
         * Shows the pound list and preselects the last saved pound string, "170" if none was
         * saved.
         */
        public void loadLibsValueRange() {
            weightSpinner.setAdapter(weightLibsAdapter);
            String kglb = sharePre.getString("weightLb", "170");
            weightSpinner.setSelection(weightLibsAdapter.getPosition(kglb));
        }

        public void loadKgsValueRange() {
            weightSpinner.setAdapter(weightKgsAdapter);
            // The default " 77" has a leading space to match the "%3d" padding of the list
            // entries.
            String kglb = sharePre.getString("weightKg", " 77");
            weightSpinner.setSelection(weightKgsAdapter.getPosition(kglb));
        }

        public void loadFeetsValueRange() {
            heightSpinner.setAdapter(heightFeetsAdapter);
            // The default uses the same format as the list entries, with two-digit inches.
            String cmin = sharePre.getString("heightIn", "5'05\"");
            heightSpinner.setSelection(heightFeetsAdapter.getPosition(cmin));
        }

        public void loadMetersValueRange() {
            heightSpinner.setAdapter(heightMetersAdapter);
            // The default "1.65" matches the two-decimal meter strings.
            String cmin = sharePre.getString("heightCm", "1.65");
            heightSpinner.setSelection(heightMetersAdapter.getPosition(cmin));
        }


    }

    /**
     * Prints chart point values as whole numbers, so 154.3 shows as "154" and days with no entry
     * as "0".
     */
    public class LineChartYValueFormatter implements IValueFormatter {
        /**
         * DataFormat to format the y-value.
         */
        protected DecimalFormat mFormat;

        public LineChartYValueFormatter() {
            mFormat = new DecimalFormat("#0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }

    //Define a custom IAxisValueFormatter
    /**
     * Custom formatter used to format x axis labels to
     * show dates instead of floats
     */

    public class LineChartXAxisValueFormatter implements IAxisValueFormatter {
        /**
         * date labels
         */
        private List<String> mXLabels;
        /**
         * Keeps the list passed in, which holds one label per chart point.
         */
        public LineChartXAxisValueFormatter(List<String> mXLabels) {
            this.mXLabels = mXLabels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            /*Logic for value parsing to your x axis*/
            int val = (int) value;
            // The chart's float x value is cut down to an int index into the label list built
            // alongside the points.
            return mXLabels.get(val);
        }

        /** this is only needed if numbers are returned, else return 0 */
        public int getDecimalDigits() {  return 0; }
    }

}
