/*
 * Holds twelve String properties, most prefixed Col, with "" defaults and plain getters and
 * setters. Callers must interpret all of the text themselves, including numbers and flags.
 */
package com.galdefen.models;

public class GSReportDtl {

    private String ReportDtlID = "";
    private String ReportMstID = "";
    private String MD = "";
    private String ColField = "";
    private String ColName = "";
    private String ColCaption = "";
    /**
     * Width, serial number and decimal count are kept as text, so Integer.parseInt on an untouched
     * "" default throws NumberFormatException; check for empty before converting.
     */
    private String ColWidth = "";
    private String ColAlignment = "";
    /**
     * ColVisible is free text with no boolean form, so a check against a flag value must match the
     * exact stored string, case included.
     */
    private String ColVisible = "";
    /**
     * Compared as a String, ColSrNo orders "10" before "9"; parse it when sorting.
     */
    private String ColSrNo = "";
    private String ColDataType = "";
    private String ColDecimal = "";

    public String getReportDtlID() {
        return ReportDtlID;
    }

    public void setReportDtlID(String reportDtlID) {
        ReportDtlID = reportDtlID;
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

    public String getColField() {
        return ColField;
    }

    public void setColField(String colField) {
        ColField = colField;
    }

    public String getColName() {
        return ColName;
    }

    public void setColName(String colName) {
        ColName = colName;
    }

    public String getColCaption() {
        return ColCaption;
    }

    public void setColCaption(String colCaption) {
        ColCaption = colCaption;
    }

    public String getColWidth() {
        return ColWidth;
    }

    public void setColWidth(String colWidth) {
        ColWidth = colWidth;
    }

    public String getColAlignment() {
        return ColAlignment;
    }

    public void setColAlignment(String colAlignment) {
        ColAlignment = colAlignment;
    }

    public String getColVisible() {
        return ColVisible;
    }

    public void setColVisible(String colVisible) {
        ColVisible = colVisible;
    }

    public String getColSrNo() {
        return ColSrNo;
    }

    public void setColSrNo(String colSrNo) {
        ColSrNo = colSrNo;
    }

    public String getColDataType() {
        return ColDataType;
    }

    public void setColDataType(String colDataType) {
        ColDataType = colDataType;
    }

    public String getColDecimal() {
        return ColDecimal;
    }

    /**
     * Setters store the reference as given, so passing null makes the getter return null instead
     * of the "" default.
     */
    public void setColDecimal(String colDecimal) {
        ColDecimal = colDecimal;
    }
}
