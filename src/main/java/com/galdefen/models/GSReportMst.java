/*
 * Holds the settings of one report as String properties plus one Integer, all read and written
 * through getters and setters with no validation. The String fields form two parallel groups
 * prefixed M and D. Each group has a table name, query, select, from-and-join, order-by, header
 * row and footer row. The M group also has a key column and a display column. Implementing
 * Serializable lets instances go through Java object serialization, which works because every
 * field is a String or an Integer.
 */
package com.galdefen.models;

import java.io.Serializable;

public class GSReportMst implements Serializable {
    /**
     * Every String starts as "", so a new instance returns empty text, not null, from each getter
     * until a setter stores something else.
     */
    private String ReportMstID = "";
    private String ReportName = "";
    private String ReportTitle = "";
    private String MTableName = "";
    /**
     * MTableQry and MTableName are stored separately, and nothing here keeps them consistent with
     * each other.
     */
    private String MTableQry = "";
    private String MSelect = "";
    private String MFromAndJoin = "";
    private String MOrderBy = "";
    private String MHeaderRow = "";
    private String MFooterRow = "";
    /**
     * MPkeyCol and MDisplayCol exist only in the M group; the D group has no matching fields.
     */
    private String MPkeyCol = "";
    private String DTableName = "";
    private String DTableQry = "";
    private String DSelect = "";
    private String DFromAndJoin = "";
    private String DOrderBy = "";
    private String DHeaderRow = "";
    private String DFooterRow = "";
    /**
     * IsEnable is a String, so an enabled check has to compare text exactly, because no boolean is
     * offered here.
     */
    private String IsEnable = "";
    private String MDisplayCol = "";

    /**
     * This boxed Integer defaults to 1. The setter accepts null, and a caller that then unboxes
     * the getter's result into an int throws NullPointerException.
     */
    private Integer isNextselection = 1;


    public String getReportMstID() {
        return ReportMstID;
    }

    public void setReportMstID(String reportMstID) {
        ReportMstID = reportMstID;
    }

    public String getReportName() {
        return ReportName;
    }

    public void setReportName(String reportName) {
        ReportName = reportName;
    }

    public String getReportTitle() {
        return ReportTitle;
    }

    public void setReportTitle(String reportTitle) {
        ReportTitle = reportTitle;
    }

    public String getMTableName() {
        return MTableName;
    }

    public void setMTableName(String MTableName) {
        this.MTableName = MTableName;
    }

    public String getMTableQry() {
        return MTableQry;
    }

    public void setMTableQry(String MTableQry) {
        this.MTableQry = MTableQry;
    }

    public String getMSelect() {
        return MSelect;
    }

    public void setMSelect(String MSelect) {
        this.MSelect = MSelect;
    }

    public String getMFromAndJoin() {
        return MFromAndJoin;
    }

    public void setMFromAndJoin(String MFromAndJoin) {
        this.MFromAndJoin = MFromAndJoin;
    }

    public String getMOrderBy() {
        return MOrderBy;
    }

    public void setMOrderBy(String MOrderBy) {
        this.MOrderBy = MOrderBy;
    }

    public String getMHeaderRow() {
        return MHeaderRow;
    }

    public void setMHeaderRow(String MHeaderRow) {
        this.MHeaderRow = MHeaderRow;
    }

    public String getMFooterRow() {
        return MFooterRow;
    }

    public void setMFooterRow(String MFooterRow) {
        this.MFooterRow = MFooterRow;
    }

    public String getMPkeyCol() {
        return MPkeyCol;
    }

    public void setMPkeyCol(String MPkeyCol) {
        this.MPkeyCol = MPkeyCol;
    }

    public String getDTableName() {
        return DTableName;
    }

    public void setDTableName(String DTableName) {
        this.DTableName = DTableName;
    }

    public String getDTableQry() {
        return DTableQry;
    }

    public void setDTableQry(String DTableQry) {
        this.DTableQry = DTableQry;
    }

    public String getDSelect() {
        return DSelect;
    }

    public void setDSelect(String DSelect) {
        this.DSelect = DSelect;
    }

    public String getDFromAndJoin() {
        return DFromAndJoin;
    }

    public void setDFromAndJoin(String DFromAndJoin) {
        this.DFromAndJoin = DFromAndJoin;
    }

    public String getDOrderBy() {
        return DOrderBy;
    }

    public void setDOrderBy(String DOrderBy) {
        this.DOrderBy = DOrderBy;
    }

    public String getDHeaderRow() {
        return DHeaderRow;
    }

    public void setDHeaderRow(String DHeaderRow) {
        this.DHeaderRow = DHeaderRow;
    }

    public String getDFooterRow() {
        return DFooterRow;
    }

    public void setDFooterRow(String DFooterRow) {
        this.DFooterRow = DFooterRow;
    }

    public String getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(String isEnable) {
        IsEnable = isEnable;
    }

    public Integer getIsNextselection() {
        return isNextselection;
    }

    /**
     * No range is enforced, so 0, negatives or any other value is stored as given.
     */
    public void setIsNextselection(Integer isNextselection) {
        this.isNextselection = isNextselection;
    }

    public String getMDisplayCol() {
        return MDisplayCol;
    }

    public void setMDisplayCol(String MDisplayCol) {
        this.MDisplayCol = MDisplayCol;
    }
}
