// Stand-in for DoubleDatePicker (com.fantasy.doubledatepicker), which Maven Central does not serve: a
// dialog with a start and an end date picker that reports the range as "yyyy-MM-dd" strings.
package com.fantasy.doubledatepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DoubleDateSelectDialog extends Dialog {

    public interface OnDateSelectFinished {
        /** The chosen range, start not after end. */
        void onSelectFinished(String startTime, String endTime);

        /** The range was cleared: both strings are empty. */
        void oNcanale(String startTime, String endTime);
    }

    private static final String FORMAT = "yyyy-MM-dd";

    private final DatePicker startPicker;
    private final DatePicker endPicker;
    private OnDateSelectFinished onDateSelectFinished;

    /**
     * @param allowedSmallestTime earliest date that can be chosen, "yyyy-MM-dd"
     * @param allowedBiggestTime  latest date that can be chosen, "yyyy-MM-dd"
     * @param defaultChooseDate   date both pickers open on, "yyyy-MM-dd"
     * @param showClear           whether a button to clear the range is offered
     */
    public DoubleDateSelectDialog(Context context, String allowedSmallestTime, String allowedBiggestTime,
                                  String defaultChooseDate, Boolean showClear) {
        super(context);
        // The Holo theme gives the compact spinner pickers, so two fit in one dialog.
        Context pickerContext = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        startPicker = newPicker(pickerContext, allowedSmallestTime, allowedBiggestTime, defaultChooseDate);
        endPicker = newPicker(pickerContext, allowedSmallestTime, allowedBiggestTime, defaultChooseDate);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(label(context, "开始日期"));
        root.addView(startPicker);
        root.addView(label(context, "结束日期"));
        root.addView(endPicker);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (showClear == null || showClear) {
            Button clear = new Button(context);
            clear.setText("取消");
            clear.setOnClickListener(v -> {
                if (onDateSelectFinished != null) onDateSelectFinished.oNcanale("", "");
                dismiss();
            });
            buttons.addView(clear, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> confirm());
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(root);
        setContentView(scrollView);
    }

    public void setOnDateSelectFinished(OnDateSelectFinished onDateSelectFinished) {
        this.onDateSelectFinished = onDateSelectFinished;
    }

    /**
     * Puts the pickers on a range chosen before ("yyyy-MM-dd" each).
     */
    public void setMSelectStartTime(String startTime, String endTime) {
        setDate(startPicker, startTime);
        setDate(endPicker, endTime);
    }

    private void confirm() {
        String start = format(startPicker);
        String end = format(endPicker);
        // The fixed format sorts like the dates it names.
        if (start.compareTo(end) > 0) {
            Toast.makeText(getContext(), "开始日期不能晚于结束日期", Toast.LENGTH_SHORT).show();
            return;
        }
        if (onDateSelectFinished != null) onDateSelectFinished.onSelectFinished(start, end);
        dismiss();
    }

    @SuppressWarnings("deprecation")
    private static DatePicker newPicker(Context context, String min, String max, String initial) {
        DatePicker picker = new DatePicker(context);
        picker.setCalendarViewShown(false);
        // The max is set first, because setMinDate/setMaxDate move the shown date into range.
        Date maxDate = parse(max);
        if (maxDate != null) picker.setMaxDate(maxDate.getTime());
        Date minDate = parse(min);
        if (minDate != null) picker.setMinDate(minDate.getTime());
        setDate(picker, initial);
        return picker;
    }

    private static void setDate(DatePicker picker, String date) {
        Date parsed = parse(date);
        if (parsed == null) return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static Date parse(String date) {
        if (date == null) return null;
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(DatePicker picker) {
        return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }

    private static TextView label(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 24, 0, 0);
        return textView;
    }
}
