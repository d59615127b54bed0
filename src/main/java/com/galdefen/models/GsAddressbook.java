/*
 * Holds one contact record as twenty-one text fields, each with a getter and setter that read or
 * replace it directly; no method checks, trims or combines values, so any formatting or validation
 * has to happen in the caller.
 */
package com.galdefen.models;

public class GsAddressbook {
    /**
     * Every field starts as an empty string, so a getter on a fresh object returns "" rather than
     * null; it returns null only after its setter was given null.
     */
    private String AccountName = "";
    private String PatName = "";
    private String ContactPerson1 = "";
    private String ContactPerson2 = "";
    /**
     * The four address lines are separate fields with no joining method; a caller building a full
     * address must concatenate them itself and skip the empty ones.
     */
    private String Address1 = "";
    private String Address2 = "";
    private String Address3 = "";
    private String Address4 = "";
    private String City = "";
    /**
     * Pincode is kept as text, so leading zeros survive: "040001" comes back unchanged instead of
     * becoming the number 40001.
     */
    private String Pincode = "";
    private String Area = "";
    private String State = "";
    /**
     * Phone, mobile and fax numbers are plain strings too, so spaces, a leading plus or dashes are
     * stored exactly as given and no digit count is enforced.
     */
    private String PhoneNo1 = "";
    private String PhoneNo2 = "";
    private String PhoneNo3 = "";
    private String PhoneNo4 = "";
    private String MobileNo1 = "";
    private String MobileNo2 = "";
    private String FaxNo = "";
    private String EMail = "";
    private String Website = "";

    public String getAccountName() {
        return AccountName;
    }

    /**
     * Setters assign the argument unchanged, so passing null here replaces the empty default and
     * getAccountName then returns null.
     */
    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public String getPatName() {
        return PatName;
    }

    public void setPatName(String patName) {
        PatName = patName;
    }

    public String getContactPerson1() {
        return ContactPerson1;
    }

    public void setContactPerson1(String contactPerson1) {
        ContactPerson1 = contactPerson1;
    }

    public String getContactPerson2() {
        return ContactPerson2;
    }

    public void setContactPerson2(String contactPerson2) {
        ContactPerson2 = contactPerson2;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public String getAddress3() {
        return Address3;
    }

    public void setAddress3(String address3) {
        Address3 = address3;
    }

    public String getAddress4() {
        return Address4;
    }

    public void setAddress4(String address4) {
        Address4 = address4;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getPhoneNo1() {
        return PhoneNo1;
    }

    public void setPhoneNo1(String phoneNo1) {
        PhoneNo1 = phoneNo1;
    }

    public String getPhoneNo2() {
        return PhoneNo2;
    }

    public void setPhoneNo2(String phoneNo2) {
        PhoneNo2 = phoneNo2;
    }

    public String getPhoneNo3() {
        return PhoneNo3;
    }

    public void setPhoneNo3(String phoneNo3) {
        PhoneNo3 = phoneNo3;
    }

    public String getPhoneNo4() {
        return PhoneNo4;
    }

    public void setPhoneNo4(String phoneNo4) {
        PhoneNo4 = phoneNo4;
    }

    public String getMobileNo1() {
        return MobileNo1;
    }

    public void setMobileNo1(String mobileNo1) {
        MobileNo1 = mobileNo1;
    }

    public String getMobileNo2() {
        return MobileNo2;
    }

    public void setMobileNo2(String mobileNo2) {
        MobileNo2 = mobileNo2;
    }

    public String getFaxNo() {
        return FaxNo;
    }

    public void setFaxNo(String faxNo) {
        FaxNo = faxNo;
    }

    public String getEMail() {
        return EMail;
    }

    public void setEMail(String eMail) {
        EMail = eMail;
    }

    public String getWebsite() {
        return Website;
    }

    /**
     * Website, like EMail, is not checked for format; any string, including an empty one, is
     * stored.
     */
    public void setWebsite(String website) {
        Website = website;
    }
}
