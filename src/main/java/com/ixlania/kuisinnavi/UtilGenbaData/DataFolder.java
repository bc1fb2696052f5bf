/*
 * Plain holder for a folder record: an id, a name, start, end and last dates kept as strings, and
 * an integer status that starts at 0.
 */
package com.ixlania.kuisinnavi.UtilGenbaData;

public class DataFolder {

    /**
     * Package-private, unlike the other fields, so classes in this package can read or set it
     * without the accessors.
     */
    long id;
    private String sName;
    private String sDateStart;
    private String sDateEnd;
    private String sDateLast;
    private int iStatus = 0;

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public String getName() {
        return sName;
    }
    public void setName(String name ) { this.sName = name;  }
    public String getDateStart() {
        return sDateStart;
    }
    public void setDateStart(String date ) { this.sDateStart = date;  }
    public String getDateEnd() {
        return sDateEnd;
    }
    public void setDateEnd(String date ) { this.sDateEnd = date;  }
    public String getDateLast() {
        return sDateLast;
    }
    public void setDateLast(String date ) { this.sDateLast = date;  }

    public int getStatus() {
        return iStatus;
    }

    public void setStatus(int status ) {
        this.iStatus = status;
    }


}
