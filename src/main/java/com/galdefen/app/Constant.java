/*
 * Process-wide static values shared across the app: the parts of the master database path, three
 * index-matched dashboard lists filled at startup, the request endpoints and a folder name.
 */
package com.galdefen.app;

import java.util.ArrayList;

public class Constant {

    /**
     * Empty until assigned elsewhere. RoyalDatabaseHelper appends rootDBName, whose leading slash
     * supplies the separator.
     */
    public static String MasterDatabasePath="";
    public static String rootDBName="/Main.db3";
    public static ArrayList<String> indexingFixRecord = new ArrayList<>();
    public static  ArrayList<String> indexingFixRecordTableID = new ArrayList<>();
    public static ArrayList<Integer> indexingFixImage = new ArrayList<>();

    public static String PRIMARYURL="http://www.vendor.example/billing/mob/getreg.php?key=YOUR_API_KEY";
    public static String SMSGETWAY="http://sms.vendor.example/rest/services/sendSMS/sendGroupSms?AUTH_KEY=YOUR_AUTH_KEY&senderId=FCBILL&routeId=1&smsContentType=english";
    public static String UPDATEPROFILE="http://www.vendor.example/billing/mob/setimei.php?key=YOUR_API_KEY";

    public static String INTERNALFOLDERNAME="GaldeFen";

}
