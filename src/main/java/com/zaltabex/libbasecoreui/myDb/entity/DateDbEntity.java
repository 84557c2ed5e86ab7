/*
 * A plain mutable record for one mood check-in, with a getter and setter per field and no checks,
 * so an out-of-range month or day is stored as given; the String fields stay null until set.
 */
package com.zaltabex.libbasecoreui.myDb.entity;

/** One mood check-in: its date (month 1-based), mood icon and title, tag (monn) and reason (beca). */
public class DateDbEntity {
    private int year;
    /**
     * This field is 1-based, so a value taken from java.util.Calendar, whose months start at 0,
     * needs one added before setMonth.
     */
    private int month;
    private int day;
    private int img;
    private String mood;
    private String monn;
    private String beca;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getMonn() {
        return monn;
    }

    public void setMonn(String monn) {
        this.monn = monn;
    }

    public String getBeca() {
        return beca;
    }

    public void setBeca(String beca) {
        this.beca = beca;
    }
}
