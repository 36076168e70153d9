/*
 * Lets the user pick an office location and a start and end date, then creates time sheets for the
 * working days in that range. Locations come from the activity's shared TimeSheet, with strict
 * locations that lack a user-defined work week left out, and the first remaining one starts
 * selected. Dates are kept as text on the two buttons and parsed back when needed. getDates turns
 * the range into midnight timestamps in the selected location's time zone, keeping only days the
 * location's work week allows. After the presenter creates the sheet, the time sheet list is
 * reloaded and the app navigates to the new sheet's records.
 */
package com.lanletia.timesheet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;
import com.lanletia.helpers.Commons;
import com.lanletia.models.CreateTimeSheetData;
import com.lanletia.models.GetTimeSheetData;
import com.lanletia.models.StrictWorkWeek;
import com.lanletia.models.TimeSheet;
import com.lanletia.models.TimeSheetCompanyLocation;
import com.lanletia.timesheet.adapter.OfficeLocationAdapter;
import com.lanletia.timesheet.dialog.DatePickerDialog;
import com.lanletia.timesheet.presenter.CreateTimeSheetBody;
import com.lanletia.timesheet.presenter.TimeSheetPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NewTimeSheetFragment extends Fragment
    implements View.OnClickListener {

  public static final String FRAG_TAG = "com.lanletia.timesheet.NewTimeSheetFragment";
  private static final String TAG = "NewTimeSheetFragment";
  private View v;
  private TextView tvSave, tvCancel;
  private RecyclerView rvLocation;
  private DatePicker datePicker;
  private Button btnStartDate, btnEndDate;
  private OfficeLocationAdapter adapter;
  private TimeSheetCompanyLocation selectedLocation;
  private NavController navController;
  /**
   * Kept in a field so the selection callback can dismiss the dialog it belongs to.
   */
  DatePickerDialog datePickerDialog;

  public NewTimeSheetFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    v = inflater.inflate(R.layout.fragment_ts_new_time, container, false);
    return v;
  }

  @Override
  public void onViewCreated(@NonNull View view,
      @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    navController = Navigation.findNavController(view);

    initViews();
    initAdapter();
    // Both buttons start on today's date in the device's zone, so the default range is a single
    // day.
    btnStartDate.setText(defaultDate());
    btnEndDate.setText(defaultDate());
  }

  private void initViews() {
    rvLocation = v.findViewById(R.id.rv_location);
    tvSave = v.findViewById(R.id.tv_save);
    tvCancel = v.findViewById(R.id.tv_cancel);
    datePicker = v.findViewById(R.id.date_picker);
    btnStartDate = v.findViewById(R.id.btn_start_date);
    btnEndDate = v.findViewById(R.id.btn_end_date);

    tvSave.setOnClickListener(this);
    tvCancel.setOnClickListener(this);
    btnStartDate.setOnClickListener(this);
    btnEndDate.setOnClickListener(this);
  }

  /**
   * Uses Locale.US, matching the parsing elsewhere with the same pattern.
   */
  private String defaultDate() {
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
    return sdf.format(new Date());
  }

  private void initAdapter() {
    List<TimeSheetCompanyLocation> list = TimeSheetActivity.getInstance().timeSheet.getTimeSheetUserAt();
    Log.d(TAG, "location list: " + list.size());
    for (TimeSheetCompanyLocation location : list) {
      Log.d(TAG, "Locations: " + location.getLocationName());
    }

    List<TimeSheetCompanyLocation> userList = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      StrictWorkWeek strictWorkWeek = list.get(i).getStrict().getStrictWorkWeek();
      boolean isStrictModeEnable = strictWorkWeek != null;
      // A location with a strict work week whose enabled value is anything other than
      // "user-defined" is left out of the list. A location with no strict work week is always
      // offered.
      if (isStrictModeEnable && !strictWorkWeek.getEnabled().equals("user-defined")) {
        // don't create a new time sheet for this location
      } else {
        userList.add(list.get(i));
      }
    }

    // Selection starts on the first offered location, and selectedLocation follows whichever entry
    // carries the selected flag. With no offered location it stays unset.
    for (int i = 0; i < userList.size(); i++) {
      if (i == 0) {
        selectedLocation = userList.get(i);
        userList.get(i).setSelected(true);
      } else {
        userList.get(i).setSelected(false);
      }
    }

    // A tap clears every flag and then selects only the tapped row, so exactly one location is
    // selected after any tap.
    adapter = new OfficeLocationAdapter(v.getContext(), userList, position -> {
      for (int i = 0; i < userList.size(); i++) {
        userList.get(i).setSelected(false);
      }
      selectedLocation = userList.get(position);
      userList.get(position).setSelected(true);
      adapter.notifyDataSetChanged();
    });
    rvLocation.setLayoutManager(new LinearLayoutManager(v.getContext()));
    rvLocation.setAdapter(adapter);
  }

  private void createTimeSheet() {
    List<Long> list = getDates();
    // A null list means the range holds no working day for the selected location, so no request is
    // sent.
    if (list == null) {
      TimeSheetActivity.getInstance()
          .showMaterialDialog(getString(R.string.selected_date_is_not_working_day));
      return;
    }
    // Save stays disabled while the request runs so a second tap cannot create a duplicate. Only
    // the failure paths turn it back on.
    tvSave.setEnabled(false);
    String userId = TimeSheetActivity.getInstance().timeSheet.getTimesheetUserId();
    CreateTimeSheetBody createTimeSheetBody = new CreateTimeSheetBody();
    createTimeSheetBody.setUserId(userId);
    createTimeSheetBody.setLocationId(selectedLocation.getLocationId());

    createTimeSheetBody.setDate(list);
    Commons.showProgressDialog(v.getContext(), getString(R.string.please_wait));
    TimeSheetPresenter presenter = new TimeSheetPresenter(v.getContext());


    presenter.createTimeSheet(createTimeSheetBody, new TimeSheetPresenter.OnCreateTimeSheetListener() {
      @Override
      public void onSuccessCreateTimeSheet(CreateTimeSheetData createTimeSheetData) {
        // The progress dialog stays up here; openTimeRecordFragment hides it once the reloaded
        // list answers.
        TimeSheetActivity.getInstance().refreshTimeSheetLocation(false);
        openTimeRecordFragment(createTimeSheetData);
      }

      @Override
      public void onFailedCreateTimeSheet(String message) {
        Commons.hideProgressDialog();
        tvSave.setEnabled(true);
        TimeSheetActivity.getInstance().showMaterialDialogNoAlertIcon(message);
      }
    });
  }

  private void openTimeRecordFragment(CreateTimeSheetData createTimeSheetData) {
    TimeSheet timeSheet = TimeSheetActivity.getInstance().timeSheet;
    TimeSheetPresenter presenter = new TimeSheetPresenter(v.getContext());
    presenter.getTimeSheets(timeSheet, new TimeSheetPresenter.OnGetTimeSheetsListener() {
      @Override
      public void onSuccessGetTimeSheets(List<GetTimeSheetData> list) {
        if (!isAdded()) {
          return;
        }
        for (int i = 0; i < list.size(); i++) {
          GetTimeSheetData data = list.get(i);
          // Attaches to each reloaded sheet the user location with the same location id, so the
          // records screen receives a sheet with its location set.
          for (int j = 0; j < timeSheet.getTimeSheetUserAt().size(); j++) {
            TimeSheetCompanyLocation timeSheetCompanyLocation = timeSheet.getTimeSheetUserAt().get(j);
            if (data.getLocationId().equals(timeSheetCompanyLocation.getLocationId())) {
              data.setLocation(timeSheetCompanyLocation);
              break;
            }
          }
        }

        // Navigation happens only if the new sheet id is in the reloaded list; otherwise the
        // progress dialog is hidden and Save is enabled again.
        for (GetTimeSheetData data : list) {
          if (createTimeSheetData.getTimesheetId().equals(data.getId())) {
            TimeSheetActivity.getInstance().isTimeCardFragmentBackPress = false;
            Commons.hideProgressDialog();
            Bundle args = new Bundle();
            args.putSerializable("time_sheet_data", data);
            navController.navigate(R.id.action_newTimeSheetFragment_to_timeRecordsFragment, args);
            return;
          }
        }
        Commons.hideProgressDialog();
        tvSave.setEnabled(true);
      }

      @Override
      public void onFailedGetTimeSheets(String message) {
        if (isAdded()) {
          Commons.hideProgressDialog();
          // If the list cannot be reloaded after creation, the screen is closed rather than left
          // with the dialog showing.
          TimeSheetActivity.getInstance().onBackPressed();
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_save:
        createTimeSheet();
        break;
      case R.id.tv_cancel:
        TimeSheetActivity.getInstance().onBackPressed();
        break;
      case R.id.btn_start_date:
        showDatePicker(-1);
        break;
      case R.id.btn_end_date:
        // The end-date picker gets the current start date as its minimum, parsed in the device's
        // zone. An unreadable date yields -1.
        long dateInMilli = dateStringToMillis(btnStartDate.getText().toString());
        showDatePicker(dateInMilli);
        break;
    }
  }

  private void showDatePicker(long min) {
    // min also works as a mode flag: -1 means the start button is being set, and any other value
    // means the end button. Picking a start later than the current end moves the end to the same
    // date, so start is never after end.
    datePickerDialog = new DatePickerDialog(selectedLocation.getTimeZone(), min, (dateInMilli) -> {
      String date = milliToFullDate(dateInMilli);
      if (min == -1) {
        long endDate = dateStringToMillis(btnEndDate.getText().toString());
        if (dateInMilli > endDate) {
          btnEndDate.setText(date);
        }
        btnStartDate.setText(date);
      } else {
        btnEndDate.setText(date);
      }
      datePickerDialog.dismiss();
    });
    datePickerDialog.show(getChildFragmentManager(), "date_picker_dialog");
  }

  private long dateStringToMillis(String startDate) {
    SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
    try {
      Date date = format.parse(startDate);
      return date.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    // Callers receive -1 when the text cannot be parsed.
    return -1;
  }

  private long dateStringToMillisWithTimeZone(String startDate) {
    SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
    // Parsing in the location's zone gives that zone's midnight for the shown date, so the day of
    // week computed in getDates matches the location's calendar.
    format.setTimeZone(TimeZone.getTimeZone(selectedLocation.getTimeZone()));
    try {
      Date date = format.parse(startDate);
      return date.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return -1;
  }

  private List<Long> getDates() {
    List<Long> list = new ArrayList<>();
    long start = dateStringToMillisWithTimeZone(btnStartDate.getText().toString());
    long end = dateStringToMillisWithTimeZone(btnEndDate.getText().toString());
    // Walks from start to end inclusive, one calendar day at a time. For example, a Friday start
    // and the following Monday end with a Monday-to-Friday work week yields two timestamps, Friday
    // and Monday, and skips the weekend. If start is after end the loop does not run and null is
    // returned.
    while (start <= end) {
      String day = millisToDayWithTimeZone(start);
      // Day names are English because the formatter uses Locale.US, so these case labels match on
      // any device language.
      switch (day) {
        case "Monday":
          if (selectedLocation.getWorkWeek().getM()) {
            list.add(start);
          }
          break;
        case "Tuesday":
          if (selectedLocation.getWorkWeek().getTu()) {
            list.add(start);
          }
          break;
        case "Wednesday":
          if (selectedLocation.getWorkWeek().getW()) {
            list.add(start);
          }
          break;
        case "Thursday":
          if (selectedLocation.getWorkWeek().getTh()) {
            list.add(start);
          }
          break;
        case "Friday":
          if (selectedLocation.getWorkWeek().getF()) {
            list.add(start);
          }
          break;
        case "Saturday":
          if (selectedLocation.getWorkWeek().getSa()) {
            list.add(start);
          }
          break;
        case "Sunday":
          if (selectedLocation.getWorkWeek().getSu()) {
            list.add(start);
          }
          break;
      }
      start = addDay(start);
    }
    if (list.size() > 0) {
      return list;
    } else {
      return null;
    }
  }

  /**
   * Adds a day in the selected location's zone, the same zone used to parse the start and end.
   */
  private long addDay(long date) {
    // Adding a calendar day rather than a fixed 24 hours keeps each step on local midnight across
    // daylight-saving changes.
    Calendar c = Calendar.getInstance(TimeZone.getTimeZone(selectedLocation.getTimeZone()));
    c.setTimeInMillis(date);
    c.add(Calendar.DATE, 1);
    return c.getTimeInMillis();
  }

  private String millisToDay(long start) {
    SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.US);
    return format.format(new Date(start));
  }

  private String millisToDayWithTimeZone(long start) {
    SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone(selectedLocation.getTimeZone()));
    return format.format(new Date(start));
  }

  private String milliToFullDate(long in) {
    SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
    // Formats in the location's zone so a picked timestamp is shown as that location's calendar
    // date.
    format.setTimeZone(TimeZone.getTimeZone(selectedLocation.getTimeZone()));
    return format.format(in);
  }
}
