/*
 * Carries one row of header or footer layout as eight String properties that start as "" and
 * change only through their setters. The getters return whatever was last set, including null.
 */
package com.galdefen.models;

public class GSHeaderFooter {
    private String HeaderFooterID = "";
    private String ReportMstID = "";
    private String MD = "";
    private String HF = "";
    /**
     * RowNo is text, so ordering by it as a String puts "10" before "2"; parse it to a number
     * first where order matters.
     */
    private String RowNo = "";
    private String ColName = "";
    private String ColData = "";
    private String ColAlignment = "";

    public String getHeaderFooterID() {
        return HeaderFooterID;
    }

    public void setHeaderFooterID(String headerFooterID) {
        HeaderFooterID = headerFooterID;
    }

    public String getReportMstID() {
        return ReportMstID;
    }

    public void setReportMstID(String reportMstID) {
        ReportMstID = reportMstID;
    }

    public String getMD() {
        return MD;
    }

    public void setMD(String MD) {
        this.MD = MD;
    }

    public String getHF() {
        return HF;
    }

    public void setHF(String HF) {
        this.HF = HF;
    }

    public String getRowNo() {
        return RowNo;
    }

    public void setRowNo(String rowNo) {
        RowNo = rowNo;
    }

    public String getColName() {
        return ColName;
    }

    public void setColName(String colName) {
        ColName = colName;
    }

    public String getColData() {
        return ColData;
    }

    public void setColData(String colData) {
        ColData = colData;
    }

    public String getColAlignment() {
        return ColAlignment;
    }

    /**
     * Any alignment text is stored unchanged, because no set of allowed values is enforced here.
     */
    public void setColAlignment(String colAlignment) {
        ColAlignment = colAlignment;
    }
}
