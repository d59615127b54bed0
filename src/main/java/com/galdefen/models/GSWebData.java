/*
 * Holds fourteen String properties. It can be built in one call through the positional
 * constructor, or step by step through the no-argument constructor and the setters. Every field
 * starts as "", and neither the setters nor the constructor check their input, so null or
 * malformed values are stored as passed.
 */
package com.galdefen.models;

public class GSWebData {

    private String ID="";
    private String UserMobNo="";
    private String UserName="";
    private String LicenseNo="";
    private String IsActive="";
    /**
     * AMCExpDate and LastDateTime are plain Strings, so no date format is enforced. Comparing them
     * as text orders them correctly only if all values share one fixed-width,
     * most-significant-first layout.
     */
    private String AMCExpDate="";
    private String LastDateTime="";
    private String SyncType="";
    /**
     * The four Setting fields are untyped slots, and this class gives none of them a meaning.
     */
    private String Setting1="";
    private String Setting2="";
    private String Setting3="";
    private String Setting4="";
    private String FileName="";


    public GSWebData() {

    }


    /**
     * All fourteen parameters are Strings in a fixed order ending with IMEINo, so swapping two
     * arguments compiles without error and silently stores the values in the wrong fields.
     */
    public GSWebData(String ID, String userMobNo, String userName, String licenseNo, String isActive, String AMCExpDate, String lastDateTime, String syncType, String setting1, String setting2, String setting3, String setting4, String fileName, String IMEINo) {
        // "this." is needed only where the parameter name equals the field name, as with ID,
        // AMCExpDate and IMEINo. If a parameter is renamed to match its field without adding
        // "this.", the parameter is assigned to itself and the field stays "".
        this.ID = ID;
        UserMobNo = userMobNo;
        UserName = userName;
        LicenseNo = licenseNo;
        IsActive = isActive;
        this.AMCExpDate = AMCExpDate;
        LastDateTime = lastDateTime;
        SyncType = syncType;
        Setting1 = setting1;
        Setting2 = setting2;
        Setting3 = setting3;
        Setting4 = setting4;
        FileName = fileName;
        this.IMEINo = IMEINo;
    }

    /**
     * This field is declared after the constructor, yet its "" initializer still runs before the
     * constructor body, so the constructor's IMEINo argument is the value that remains.
     */
    private String IMEINo="";

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserMobNo() {
        return UserMobNo;
    }

    public void setUserMobNo(String userMobNo) {
        UserMobNo = userMobNo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getLicenseNo() {
        return LicenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        LicenseNo = licenseNo;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getAMCExpDate() {
        return AMCExpDate;
    }

    public void setAMCExpDate(String AMCExpDate) {
        this.AMCExpDate = AMCExpDate;
    }

    public String getLastDateTime() {
        return LastDateTime;
    }

    public void setLastDateTime(String lastDateTime) {
        LastDateTime = lastDateTime;
    }

    public String getSyncType() {
        return SyncType;
    }

    public void setSyncType(String syncType) {
        SyncType = syncType;
    }

    public String getSetting1() {
        return Setting1;
    }

    public void setSetting1(String setting1) {
        Setting1 = setting1;
    }

    public String getSetting2() {
        return Setting2;
    }

    public void setSetting2(String setting2) {
        Setting2 = setting2;
    }

    public String getSetting3() {
        return Setting3;
    }

    public void setSetting3(String setting3) {
        Setting3 = setting3;
    }

    public String getSetting4() {
        return Setting4;
    }

    public void setSetting4(String setting4) {
        Setting4 = setting4;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getIMEINo() {
        return IMEINo;
    }

    public void setIMEINo(String IMEINo) {
        this.IMEINo = IMEINo;
    }
}
