/*
 * Holds eight String properties with getters and setters and no declared constructor, so instances
 * come from the implicit no-argument constructor with every field at its default.
 */
package com.galdefen.models;

public class GSYearMst {
    /**
     * Fields have package access, so same-package code can set them directly without the setters.
     */
    String YearMstID="";
    String YearCode="";
    String CmpNo="";
    /**
     * FromToDate is stored apart from StartDate and EndDate, and nothing here keeps them in
     * agreement.
     */
    String FromToDate="";
    String StartDate="";
    String EndDate="";
    String DatabaseName="";
    /**
     * Unlike the other fields, this one defaults to a ten-character string instead of "", so it is
     * never empty unless a setter clears it.
     */
    String indexVisiblity="1111111111";

    public String getIndexVisiblity() {
        return indexVisiblity;
    }

    public void setIndexVisiblity(String indexVisiblity) {
        this.indexVisiblity = indexVisiblity;
    }

    public String getYearMstID() {
        return YearMstID;
    }

    public void setYearMstID(String yearMstID) {
        YearMstID = yearMstID;
    }

    public String getYearCode() {
        return YearCode;
    }

    public void setYearCode(String yearCode) {
        YearCode = yearCode;
    }

    public String getCmpNo() {
        return CmpNo;
    }

    public void setCmpNo(String cmpNo) {
        CmpNo = cmpNo;
    }

    public String getFromToDate() {
        return FromToDate;
    }

    public void setFromToDate(String fromToDate) {
        FromToDate = fromToDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getDatabaseName() {
        return DatabaseName;
    }

    public void setDatabaseName(String databaseName) {
        DatabaseName = databaseName;
    }
}
