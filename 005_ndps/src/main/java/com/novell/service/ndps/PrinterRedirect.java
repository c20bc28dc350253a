/*
 * Holds one redirection of a named printer agent to a URL, with two times kept as whole seconds
 * and a delete flag that starts false. Setters change each field in place, and display prints
 * every field to standard output, passing both times through getDate to turn them into short
 * date-time text.
 */
package com.novell.service.ndps;

import java.text.DateFormat;
import java.util.Date;

/**
 *  Represents a printer redirection to another location.
 */
public class PrinterRedirect {
    
    private String printerName;
    private String url;
    private int timeDeleted;
    private int timeAccessed;
    private boolean toDelete;
    
    public PrinterRedirect(String printerName, String url,
                            int timeDeleted, int timeAccessed) {
        this.printerName = printerName;
        this.url = url;
        this.timeDeleted = timeDeleted;
        this.timeAccessed = timeAccessed;
        toDelete = false;
    }
    
    public String getPrinterName() {
        return printerName;
    }
    
    public void setPrinterName(String name) {
        printerName = name;
    }
    
    public String getUrl() {
        return url;
    }
    
    public void setUrl(String str) {
        url = str;
    }
    
    public int getTimeDeleted() {
        return timeDeleted;
    }
    
    public void setTimeDeleted(int time) {
        timeDeleted = time;
    }
    
    public int getTimeAccessed() {
        return timeAccessed;
    }
    
    public void setTimeAccessed(int time) {
        timeAccessed = time;
    }
    
    public boolean isToDelete() {
        return toDelete;
    }
    
    public void setToDelete(boolean state) {
        toDelete = state;
    }
    
    /**
     * Treats the int as seconds since the epoch and multiplies by 1000L, so the product is
     * computed as a long and large second counts do not overflow int; for example 60 becomes 60000
     * ms, one minute past the epoch. Zero returns null, so display prints "null" for an unset
     * time. The formatter uses the default locale and time zone.
     */
    public String getDate(int seconds) {
        if (seconds == 0) return null;
        
        DateFormat dateFormatter =  DateFormat.getDateTimeInstance(DateFormat.SHORT,
                DateFormat.SHORT);
        Date aDate = new Date(seconds * 1000L);
        String date = dateFormatter.format(aDate);
        return date;
    }
    
    public void display() {
        System.out.println("(PrinterRedirect)");
        System.out.println("   PA Name: " + printerName);
        System.out.println("   URL: " + url);
        System.out.println("   Time Accessed: " + getDate(timeAccessed));
        System.out.println("   Time Deleted: " + getDate(timeDeleted));
        System.out.println("   Flag: " + isToDelete());
    }
    
    
}
