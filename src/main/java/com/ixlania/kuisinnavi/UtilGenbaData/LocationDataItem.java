package com.ixlania.kuisinnavi.UtilGenbaData;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One site data folder in the lists: its id in list order, its name and when it was last changed.
 */
public class LocationDataItem {

    private int id;
    private String name;
    private long last_modified_date;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getLast_modified_date() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(last_modified_date));
    }
    public void setLast_modified_date(long last_modified_date) {
        this.last_modified_date = last_modified_date;
    }
}
