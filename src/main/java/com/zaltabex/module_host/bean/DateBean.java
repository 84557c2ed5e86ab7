package com.zaltabex.module_host.bean;

/**
 * One cell of a calendar month: month is 1-based, and day 0 marks a blank cell before the 1st.
 */
public class DateBean {
    private int year;
    private int month;
    private int day;

    public DateBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
