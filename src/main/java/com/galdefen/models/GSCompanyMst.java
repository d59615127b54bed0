/*
 * Holds one company record as four String fields, filled through the four-argument constructor or
 * the setters, with no validation.
 */
package com.galdefen.models;

public class GSCompanyMst {
    /**
     * Fields have no access modifier, so code in the same package can read and change them
     * directly without the setters.
     */
    String CompanyMstID="";

    public GSCompanyMst() {
    }

    /**
     * Field initializers run before this body even though three fields are declared below it, so
     * the passed values replace the "" defaults.
     */
    public GSCompanyMst(String companyMstID, String cmpNo, String cmpShortName, String cmpName) {
        CompanyMstID = companyMstID;
        CmpNo = cmpNo;
        CmpShortName = cmpShortName;
        CmpName = cmpName;
    }

    String CmpNo="";
    String CmpShortName="";
    String CmpName="";

    public String getCompanyMstID() {
        return CompanyMstID;
    }

    public void setCompanyMstID(String companyMstID) {
        CompanyMstID = companyMstID;
    }

    public String getCmpNo() {
        return CmpNo;
    }

    public void setCmpNo(String cmpNo) {
        CmpNo = cmpNo;
    }

    public String getCmpShortName() {
        return CmpShortName;
    }

    public void setCmpShortName(String cmpShortName) {
        CmpShortName = cmpShortName;
    }

    public String getCmpName() {
        return CmpName;
    }

    public void setCmpName(String cmpName) {
        CmpName = cmpName;
    }
}
