/*
 * Shows a bottom dialog with three wheels that pick a year, month and day no earlier than today.
 * initData reads the clock, builds the three label lists and hands them to setWheelView, which
 * gives each wheel its list and listener. The lists are shared fields: a year change rebuilds the
 * month and day lists, a month change rebuilds the day list, and each handler and the confirm
 * button read labels back from them, strip the 年, 月 or 日 suffix and pass plain numbers to
 * CallBack. initViews must have run before initData, and setCallBack before the user moves a wheel
 * or confirms.
 */
package com.talvinex.zaishengyunserver.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cn.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywindX.listener.OnItemSelectedListener;
import com.contrarywindX.view.WheelView;
import com.talvinex.zaishengyunserver.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class YearAndMonthAndDaySelcetor extends BaseDialog {
    private Context context;
    private WheelView options1;
    private WheelView options2;
    private WheelView options3;
    private TextView tv_cancle;
    private TextView tv_confirm;
    private int currentYear;//这些数据目的在于实现初始化年月日
    private int currentMonth;
    private int currentDay;
    private ArrayList<String> yearData;
    private ArrayList<String> monthData;
    private ArrayList<String> dayData;
    private int selectIndex = -1;

    public YearAndMonthAndDaySelcetor(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initViews() {
        super.initViews();
        options1 = findViewById(R.id.options1);
        options2 = findViewById(R.id.options2);
        options3 = findViewById(R.id.options3);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_confirm = findViewById(R.id.tv_confirm);
        // Non-cyclic wheels stop at their ends instead of wrapping, so the earliest allowed entry
        // of each list stays first.
        options1.setCyclic(false);
        options2.setCyclic(false);
        options3.setCyclic(false);
    }

    @Override
    public void initData() {
        super.initData();
        // Anchored at the bottom and closable by back or an outside touch, which dismisses without
        // any CallBack report.
        setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        /*主要的逻辑处理写在这里*/

        //获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String        str       = formatter.format(curDate);
        // The clock text has the form yyyy-MM-dd, so splitting on '-' gives year, month and day;
        // parseInt turns a zero-padded part such as "09" into 9.
        String[]      parts     = str.split("-");
        currentYear = Integer.parseInt(parts[0]);
        currentMonth = Integer.parseInt(parts[1]);
        currentDay = Integer.parseInt(parts[2]);
        yearData = getYearData(Integer.parseInt(parts[0]));//获取年份数据，实质就是建立arraylist集合
        monthData = getMonthData(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));//获取月份集合，记住目前的月份必须是合理的
        dayData = getDayData(getLastDay(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])), Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));//初始化的时候，请计算当月的最大天数，然后计算出尾巴图
        // Must follow the three list builds, because setWheelView wraps these exact list objects
        // in adapters.
        setWheelView(options1, options2, options3);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels are turned back into numbers by splitting on the suffix, e.g.
                // "7月".split("月")[0] is "7"; wheel indexes can't be used directly because the
                // month and day lists may start above 1.
                callBack.showSelectTime(Integer.parseInt(yearData.get(options1.getCurrentItem()).split("年")[0]), Integer.parseInt(monthData.get(options2.getCurrentItem()).split("月")[0]), Integer.parseInt(dayData.get(options3.getCurrentItem()).split("日")[0]));
                dismiss();
            }
        });
    }

    /**
     * Returns 31 for the seven long months, 28 or 29 for February by isLeapYear, and the default
     * 30 for months 4, 6, 9 and 11 and for any value outside 1 to 12.
     */
    private int getLastDay(int year, int month) {
        int day = 30;
        // 判断月份天数
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                if (isLeapYear(year)) {
                    day = 29;
                } else {
                    day = 28;
                }
                break;
        }
        return day;
    }

    //闰年判断方法
    private boolean isLeapYear(int year) {
        // A century year is leap only when divisible by 400, any other year when divisible by 4;
        // e.g. 300 gives false, 400 true and 404 true.
        if ((year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Builds 31 labels from nowYear to nowYear + 30 inclusive, so the year wheel never offers a
     * past year.
     */
    private ArrayList<String> getYearData(int nowYear) {
        ArrayList<String> arrayList = new ArrayList<>();
        int year = nowYear;//就拿当前时间作为起点好了
        for (int i = year; i <= year + 30; i++) {//默认递增30年好了
            arrayList.add(String.valueOf(i) + "年");
        }
        return arrayList;
    }

    /**
     * The start month comes from year and the clock alone: the current month when year is the
     * current year, else 1; e.g. current month 5 yields 8 labels, "5月" to "12月".
     */
    private ArrayList<String> getMonthData(int year, int nowMonth) {
        //首先获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        String[] parts = str.split("-");
        int nowYear = Integer.parseInt(parts[0]);
        int currentMonth = Integer.parseInt(parts[1]);

        ArrayList<String> arrayList = new ArrayList<>();
        int startMonth = 1;
        if (year == nowYear) {//如果年头相同
            startMonth = currentMonth;//直接从当前月开始
        }
        for (int i = startMonth; i <= 12; i++) {
            arrayList.add(String.valueOf(i) + "月");
        }
        return arrayList;
    }

    /**
     * Starts at the clock's current day only when year and nowMonth match the clock's year and
     * month, else at 1, and runs to lastDay; e.g. current day 20 in a 31-day month gives 12
     * labels, "20日" to "31日".
     */
    private ArrayList<String> getDayData(int lastDay, int year, int nowMonth, int today) {
        //首先获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        String[] parts = str.split("-");
        int nowYear = Integer.parseInt(parts[0]);
        int currentMonth = Integer.parseInt(parts[1]);
        int currentDay = Integer.parseInt(parts[2]);
        ArrayList<String> arrayList = new ArrayList<>();
        int startDay;
        if (nowYear == year && currentMonth == nowMonth) {//如果年月相同
            startDay = currentDay;//直接从当天开始
        } else {
            startDay = 1;
        }

        for (int i = startDay; i <= lastDay; i++) {
            arrayList.add(String.valueOf(i) + "日");
        }
        return arrayList;
    }

    /**
     * The listeners capture the three wheels and read the shared list fields, so every rebuild
     * replaces the field and the wheel's adapter together.
     */
    private void setWheelView(final WheelView wheelView1, final WheelView wheelView2, final WheelView wheelView3) {
        wheelView1.setAdapter(new ArrayWheelAdapter<String>(yearData));
        wheelView1.setCurrentItem(0);//初始化时显示的数据--就是第0个条目，记住-不要加年月，就是列表对应的数字
        wheelView1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                //在这里我们会得到当前的item位置
                String[] yearParts = yearData.get(index).split("年");//2018年-yearParts[0]=2018，arraylist的泛型为string类型，get拿到的是item，然后通过其下标去索引，最后对其进行除年操作
                monthData = getMonthData(Integer.parseInt(yearData.get(index).split("年")[0]), 1);//根据年份更新月份集合,这个数值还需要充分的思考
                wheelView2.setAdapter(new ArrayWheelAdapter<String>(monthData));//更新脸下一个view对应的数字集合
                // The day count comes from the month now shown, read after the month list is rebuilt.
                String[] monthParts = monthData.get(wheelView2.getCurrentItem()).split("月");
                // The month wheel's current index is looked up in the rebuilt list, so the same
                // index can name another month: index 0 is the current month in the current year
                // but "1月" in any later year.
                dayData = getDayData(getLastDay(Integer.parseInt(yearParts[0]), Integer.parseInt(monthParts[0])), Integer.parseInt(yearData.get(index).split("年")[0]), Integer.parseInt(monthData.get(wheelView2.getCurrentItem()).split("月")[0]), 1);
                wheelView3.setAdapter(new ArrayWheelAdapter<String>(dayData));
                // Reports the new date at once, so CallBack sees every wheel change, not only the
                // confirmed one.
                callBack.showSelectTime(Integer.parseInt(yearData.get(index).split("年")[0]), Integer.parseInt(monthData.get(wheelView2.getCurrentItem()).split("月")[0]), Integer.parseInt(dayData.get(wheelView3.getCurrentItem()).split("日")[0]));
            }
        });
        // The month and day wheels get their first adapters here; later listeners replace them.
        wheelView2.setAdapter(new ArrayWheelAdapter<String>(monthData));
        wheelView2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String[] yearParts = yearData.get(wheelView1.getCurrentItem()).split("年");
                String[] monthParts = monthData.get(index).split("月");
                // Days for the year wheel's current label and the chosen month, starting at today
                // only in the current month.
                dayData = getDayData(getLastDay(Integer.parseInt(yearParts[0]), Integer.parseInt(monthParts[0])), Integer.parseInt(yearData.get(wheelView1.getCurrentItem()).split("年")[0]), Integer.parseInt(monthData.get(index).split("月")[0]), 1);
                wheelView3.setAdapter(new ArrayWheelAdapter<String>(dayData));//数据集合必须是实时更新的嘛
                callBack.showSelectTime(Integer.parseInt(yearData.get(wheelView1.getCurrentItem()).split("年")[0]), Integer.parseInt(monthData.get(index).split("月")[0]), Integer.parseInt(dayData.get(wheelView3.getCurrentItem()).split("日")[0]));
            }
        });
        wheelView3.setAdapter(new ArrayWheelAdapter<String>(dayData));
        wheelView3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A day change rebuilds nothing and only reports the date.
                callBack.showSelectTime(Integer.parseInt(yearData.get(wheelView1.getCurrentItem()).split("年")[0]), Integer.parseInt(monthData.get(wheelView2.getCurrentItem()).split("月")[0]), Integer.parseInt(dayData.get(index).split("日")[0]));
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Needed before the dialog is used, since every wheel handler and confirm call it with no null
     * check.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private CallBack callBack;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int setLayoutResId() {
        // The layout has to supply the ids options1, options2, options3, tv_cancle and tv_confirm
        // that initViews looks up.
        return R.layout.year_month_day_select;
    }

    /**
     * Receives the picked date as plain numbers: full year, month from 1 to 12 and day of month.
     */
    public interface CallBack {

        void showSelectTime(int year, int month, int day);
    }
}
