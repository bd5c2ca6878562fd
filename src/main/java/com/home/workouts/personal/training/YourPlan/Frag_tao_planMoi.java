/*
 * Lists the user's plans from table Sheet1 of database myplan3 and lets the user add a plan by
 * name through a dialog. Each read opens the database, refills planList, closes the database and
 * notifies the adapter. A save inserts one row and then reloads the whole list the same way.
 * planList and adapter are created in onCreateView, so the read and save paths work only after the
 * view exists.
 */
package com.home.workouts.personal.training.YourPlan;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.home.workouts.personal.training.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Frag_tao_planMoi extends Fragment {
    private List<Plan> planList;
    private PlanAdapter adapter;

    public Frag_tao_planMoi() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_tao_plan_moi, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_plan_moi);
        // docDanhSachPlan fills this list and notifies adapter, so both must exist before it is
        // first called.
        planList = new ArrayList<>();
        adapter = new PlanAdapter(getActivity(), planList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        docDanhSachPlan();

        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab_tao_plan);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taoPlanMoi();
            }
        });
        return view;
    }

    private void docDanhSachPlan() {
        SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
        Cursor cursor = database.query("Sheet1", new String[]{"IDPlan", "NamePlan", "Resttime", "Datecreate"},
                null, null, null, null, null);
        // Clearing first keeps a reload from adding a second copy of rows already in the list.
        planList.clear();
        while (cursor.moveToNext()) {
            // PlanAdapter reads the rest time from getReps()
            planList.add(new Plan(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), ""));
        }
        cursor.close();
        database.close();
        adapter.notifyDataSetChanged();
    }

    private void taoPlanMoi() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.newnamedialog, null);
        dialogBuilder.setView(dialogView);
        final EditText edt = (EditText) dialogView.findViewById(R.id.edit);
        dialogBuilder.setTitle(R.string.work_title);
        // The button gets a null listener here and a real one after show. That keeps the dialog
        // open when the name is empty, because a listener given to the builder would dismiss the
        // dialog on any click.
        dialogBuilder.setPositiveButton("OK", null);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        // getButton returns the button only after the dialog has been shown, so this call must
        // come after dialog.show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows the blanck toast and leaves the dialog open for another
                // try; only a non-empty name is saved.
                if (edt.getText().toString().length() > 0) {
                    luuPlanMoi(edt.getText().toString());
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), R.string.blanck, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void luuPlanMoi(String name) {
        // IDPlan comes from myplan3's AUTOINCREMENT: a deleted plan's id, whose exercises stay in
        // Plan.sqlite, is never given again
        SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
        ContentValues contentValues = new ContentValues();
        contentValues.put("NamePlan", name);
        // Every new plan starts with a rest time of "30", stored as text.
        contentValues.put("Resttime", "30");
        // The creation date is today's date on the device, stored as text in MM/dd/yyyy form.
        contentValues.put("Datecreate", dateformat.format(Calendar.getInstance().getTime()));
        SQLiteDatabase database = getActivity().openOrCreateDatabase("myplan3", Context.MODE_PRIVATE, null);
        database.insert("Sheet1", null, contentValues);
        database.close();
        // Reloading from the database, instead of adding to planList directly, gives the new row
        // the IDPlan the database assigned.
        docDanhSachPlan();
    }
}
