/*
 * Shows a three-column grid of fixed index entries and runs one of three actions on a tap. Which
 * entries appear is set by a flag string that comes from the launching intent. Most entries look
 * up report rows in a per-company SQLite file and open either a sub-index fragment or
 * MasterActivity. One entry goes back, and another fetches the user's license list as JSON and
 * then handles the licenses one at a time. For each license, startDownload either skips it or
 * starts DownloadFileAsync, which downloads a zip to external storage and unzips it into a folder
 * named by the license number. After each license, the first one not yet processed is started, and
 * when none remain an alert shows the accumulated message text.
 */
package com.galdefen.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdefen.IndexingActivity;
import com.galdefen.MasterActivity;
import com.galdefen.MobileNumberVarification;
import com.galdefen.R;
import com.galdefen.Splash;
import com.galdefen.app.Constant;
import com.galdefen.database.RoyalDatabaseByNameHelper;
import com.galdefen.models.GSReportMst;
import com.galdefen.models.GSWebData;
import com.galdefen.other.AppPreferance;
import com.galdefen.other.Helper;
import com.galdefen.other.RequestHandler;
import com.galdefen.other.RequestListener;
import com.galdefen.recyclerviewutils.ClickListener;
import com.galdefen.recyclerviewutils.GridSpacingItemDecoration;
import com.galdefen.recyclerviewutils.RecyclerTouchListener;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentMasterIndexing extends Fragment implements View.OnClickListener{
    DataAdapter dataAdapter;
    ArrayList<GSIndexing> arrayIndexing;
    RecyclerView recyclerView;
    Context context;
    private ProgressDialog mProgressDialog;
    private ProgressDialog pDialog;
    /**
     * Base name of the company database; the file opened is Constant.MasterDatabasePath + "/" +
     * DatabaseName + ".db3".
     */
    String DatabaseName = "";
    /**
     * Licenses parsed from the last server response, in response order; positions here match
     * positions in licenseProcessed.
     */
    ArrayList<GSWebData> arrayListWebData = new ArrayList<GSWebData>();
    /**
     * One slot per license in arrayListWebData: 0 means still pending, 1 means skipped or
     * downloaded; the chain ends when every slot is 1.
     */
    int[] licenseProcessed;
    /**
     * Summary text built up across all licenses in one sync run and shown by simpleMessageDisplay
     * at the end.
     */
    String message = "";
    /**
     * Set to 1 when any download task starts; simpleMessageDisplay then rescans storage and
     * restarts Splash after OK.
     */
    int isAnyUpdate = 0;
    /**
     * Per-position '1'/'0' flags matched to Constant's fixed index lists; overwritten in
     * onCreateView before initialize reads it.
     */
    String visibilityState = "000000000000";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.feagment_master_indexing, parent, false);
        // Spinner shown only while the license list request is in flight.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        context = getActivity();
        DatabaseName =   getActivity().getIntent().getStringExtra("DatabaseName");
        // String concatenation makes a missing CmpName extra show as the text "null" rather than
        // throwing.
        IndexingActivity.toolbar_title.setText(""+getActivity().getIntent().getStringExtra("CmpName"));
        // Two '1' flags are appended after the intent value. The result must have at least as many
        // characters as Constant.indexingFixRecordTableID has entries, or initialize reads past
        // the array.
        visibilityState = getActivity().getIntent().getStringExtra("indexVisiblity")+"11";
        initialize(rootView);
        displaydata();
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The index string of the tapped entry decides the action: "101" runs license
                // sync, "100" goes back, and any other value is looked up as a report name.
                String selectedIndex = arrayIndexing.get(position).getIndex();
                if(selectedIndex.equals("101")){
                    int syncType = AppPreferance.getSynchronizationType(getActivity());
                    // Sync only proceeds when the stored synchronization type is 1; any other
                    // value just shows a toast.
                    if(syncType != 1){
                        Toast.makeText(context, "File Synchronization is available only For Web", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    boolean isRegister = AppPreferance.isMobileNumberVerified(getActivity());
                    if(isRegister == true){
                        // Clears the summary so the alert shows only this run's results.
                        message = "";
                        // Query string carries the country code and mobile number joined with no
                        // separator after "&umob=".
                        serverRequest(Constant.PRIMARYURL + "&umob=" + AppPreferance.getCountryCode(getActivity()) + AppPreferance.getMobileNumber(getActivity()));
                    }
                    else{
                        // Unverified users are sent to verification instead, and no request is
                        // made.
                        Intent in  = new Intent(getActivity(), MobileNumberVarification.class);
                        startActivity(in);
                    }
                }
                else if(selectedIndex.equals("100")){
                    getActivity().onBackPressed();
                }
                else{
                    String databasePath = Constant.MasterDatabasePath + "/" + DatabaseName + ".db3";
                    // Uses the helper opened on this company's database path; initialize assigns
                    // the shared instance before any tap can happen.
                    ArrayList<GSReportMst> reportMsts = RoyalDatabaseByNameHelper.getInstance(context,databasePath)
                            .getSubReportMstByReportName(arrayIndexing.get(position).getIndex());
                    // An empty result only shows a toast; neither branch below runs for size 0.
                    if (reportMsts.size() == 0) {
                        Toast.makeText(context, "No Record Found!", Toast.LENGTH_SHORT).show();
                    }
                    // With several report rows, only the first row's MTableName is passed, and the
                    // sub-index fragment replaces this one in R.id.fragment.
                    if (reportMsts.size() > 1) {
                        GSReportMst gsReportMst = reportMsts.get(0);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        FragmentSubIndexing fragmentSubIndexing = new FragmentSubIndexing();
                        Bundle bundle = new Bundle();
                        bundle.putString("DatabaseName", DatabaseName);
                        bundle.putString("MTableName", gsReportMst.getMTableName());
                        fragmentSubIndexing.setArguments(bundle);
                        fragmentTransaction.replace(R.id.fragment, fragmentSubIndexing);
                        fragmentTransaction.commit();

                    } else if (reportMsts.size() == 1) {
                        GSReportMst gsReportMst = reportMsts.get(0);
                        Intent intent = new Intent(context, MasterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("value", gsReportMst);
                        intent.putExtras(bundle);
                        intent.putExtra("DatabaseName", DatabaseName);
                        intent.putExtra("activityType", "master");
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        return rootView;
    }

    @Override
    public void onClick(View view) {

    }

    private void initialize(View rootView) {
        // Filled below from Constant's three parallel lists (names, icons, table IDs), which must
        // share the same order and length.
        arrayIndexing = new ArrayList<>();
        String databasePath = Constant.MasterDatabasePath + "/" + DatabaseName + ".db3";
        // Replaces the helper's shared mInstance with one bound to this company's file, so later
        // getInstance calls in this fragment query this database.
        RoyalDatabaseByNameHelper.mInstance = new RoyalDatabaseByNameHelper(getActivity(), databasePath);
        dataAdapter = new DataAdapter(arrayIndexing);
        recyclerView = rootView.findViewById(R.id.card_recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        // Spacing of 3dp is converted to pixels for the 3-column decoration; at a display density
        // of 2.0, dpToPx(3) returns 6.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(3), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(dataAdapter);
        // one '1'/'0' visibility flag per fixed index entry
        char[] chs = visibilityState.toCharArray();
        for (int i  = 0; i < Constant.indexingFixRecordTableID.size(); i++){
            Log.d("DDDD",""+chs[i]+" "+(chs[i] == '1'));
            // Only positions flagged '1' become grid items, so list positions can differ from
            // positions in Constant's lists; taps use the stored index, not the position.
            if(chs[i] == '1'){
                GSIndexing gsIndexing = new GSIndexing();
                gsIndexing.setName(Constant.indexingFixRecord.get(i));
                gsIndexing.setIcon(Constant.indexingFixImage.get(i));
                gsIndexing.setIndex(Constant.indexingFixRecordTableID.get(i));
                arrayIndexing.add(gsIndexing);
            }
        }
        // The adapter already holds this same list object, so notifying is enough to show the new
        // items.
        dataAdapter.notifyDataSetChanged();
    }
    private void displaydata() {
    }
    /**
     * applyDimension multiplies dp by the display density and Math.round rounds half up; 3dp at
     * density 1.5 gives 4.5, returned as 5.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    /**
     * Binds each GSIndexing to an item_indexing cell with its icon resource and name; it reads the
     * fragment's list directly, not a copy.
     */
    public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder>{
        private ArrayList<GSIndexing> indexingList;
        public DataAdapter(ArrayList<GSIndexing> indexingList) {
            this.indexingList = indexingList;
        }
        public class ViewHolder extends RecyclerView.ViewHolder{
            private TextView txtItemName;
            private ImageView imgItem;
            public ViewHolder(View view){
                super(view);
                txtItemName = view.findViewById(R.id.txtItemName);
                imgItem = view.findViewById(R.id.imgItem);
            }
        }
        @Override
        public DataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_indexing, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            viewHolder.imgItem.setImageResource(indexingList.get(i).getIcon());
            viewHolder.txtItemName.setText(""+indexingList.get(i).getName());
        }
        @Override
        public int getItemCount(){return indexingList.size();}
    }
    /**
     * Returns without showing anything when the URL is the empty-string literal or no network is
     * reported. Otherwise it shows pDialog until the success callback dismisses it.
     */
    public synchronized void serverRequest(String URL) {
        Log.d("REQ", "" + URL);
        if (URL == ""
                || !Helper.getInstance().isNetworkAvailable(context))
            return;
        pDialog.show();
        RequestHandler handler = RequestHandler.getInstance();
        handler.makeRequest(URL, new RequestListener() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] response) {
                // Clears the previous run's licenses before parsing the new ones, so positions
                // restart at 0.
                arrayListWebData.clear();
                pDialog.dismiss();
                Helper.getInstance().customLog("Res ", "Data" + response.toString());
                if (!response.toString().equals("")) {
                    try {
                        // Parses the body as UTF-8 JSON. Every element of "data" must carry all
                        // fourteen keys, because getString throws on a missing key and the empty
                        // catch then ends the sync with no message.
                        String decoded = new String(response, "UTF-8");
                        JSONObject obj = new JSONObject(decoded);
                        JSONArray array = obj.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject c = array.getJSONObject(i);
                            String ID = c.getString("ID");
                            String UserMobNo = c.getString("UserMobNo");
                            String UserName = c.getString("UserName");
                            String LicenseNo = c.getString("LicenseNo");
                            String IsActive = c.getString("IsActive");
                            String AMCExpDate = c.getString("AMCExpDate");
                            String LastDateTime = c.getString("LastDateTime");
                            String SyncType = c.getString("SyncType");
                            String Setting1 = c.getString("Setting1");
                            String Setting2 = c.getString("Setting2");
                            String Setting3 = c.getString("Setting3");
                            String Setting4 = c.getString("Setting4");
                            String FileName = c.getString("FileName");
                            String IMEINo = c.getString("IMEINo");
                            GSWebData gsWebData = new GSWebData(ID, UserMobNo, UserName, LicenseNo, IsActive, AMCExpDate, LastDateTime, SyncType, Setting1, Setting2,
                                    Setting3, Setting4, FileName, IMEINo);
                            arrayListWebData.add(gsWebData);
                        }
                        // A new int array starts with every slot at 0 (pending), one slot per
                        // parsed license.
                        licenseProcessed = new int[arrayListWebData.size()];
                        for (int i = 0; i < licenseProcessed.length; i++)
                            licenseProcessed[i] = 0;
                        // Starts the chain with the first license; later licenses are started from
                        // the end of each earlier one. With an empty "data" array, get(0) throws
                        // and the empty catch stops the sync silently.
                        startDownload(arrayListWebData.get(0), 0);

                    } catch (Exception e) {

                    }
                }
            }
        });
    }
    private void startDownload(final GSWebData gsWebData, final int filedownloadPos) {
        try {
            // Creates the GaldeFen folder and a GaldeFen.txt file inside it only when the folder
            // is missing, then asks the media scanner to index it so it shows up over USB.
            File dirs = new File(Environment.getExternalStorageDirectory() + "/GaldeFen");
            if (dirs.exists() == false) {
                dirs.mkdir();
                File dirss = new File(Environment.getExternalStorageDirectory() + "/GaldeFen/GaldeFen.txt");
                dirss.createNewFile();
                MediaScannerConnection.scanFile(getActivity(), new String[]{dirs.toString()}, null, null);
            }
        } catch (Exception e) {

        }
        // Starts a new line in the summary for each license handled.
        message = message + "\n";
        File dir = new File(Environment.getExternalStorageDirectory() + "/GaldeFen/" + gsWebData.getLicenseNo());
        // With no license folder on disk, the saved date is reset to "" so the date check below
        // cannot report the license as already updated.
        if (dir.exists() == false) {
            AppPreferance.saveLicenseUpdateDate(getActivity(), gsWebData.getLicenseNo(), "");
        }
        try {

            String serverstringAMCExpDate = gsWebData.getAMCExpDate();
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");
            Date serverAMCExpDate = simpleDateformat.parse(serverstringAMCExpDate);
            // Both dates become yyyyMMdd integers, which sort in the same order as the dates, so a
            // plain integer comparison tells whether the expiry is today or earlier.
            int DserverAMCExpDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(serverAMCExpDate));
            int systemdDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
            Log.d("XXXX ", DserverAMCExpDate + "  " + systemdDate + "  " + (DserverAMCExpDate > systemdDate));
            String savedDate = AppPreferance.getLicenseUpdateDate(getActivity(), gsWebData.getLicenseNo());
            // A license is skipped if its saved date equals the server LastDateTime, if IsActive
            // is not "1", or if it expires today or earlier. The messages below use narrower
            // tests, so an IsActive value other than "0" or "1", or an expiry of today, skips with
            // no explanation.
            if (savedDate.equals(gsWebData.getLastDateTime()) == true
                    || gsWebData.getIsActive().equals("1") == false || DserverAMCExpDate <= systemdDate) {
                if (savedDate.equals(gsWebData.getLastDateTime()) == true) {
                    message = message + "Data of License No. " + gsWebData.getLicenseNo() + "  is already updated.\n";
                }
                if (gsWebData.getIsActive().equals("0") == true) {
                    message = message + "Your License No. " + gsWebData.getLicenseNo() + " is deactivated.\n";
                }
                if (DserverAMCExpDate < systemdDate) {
                    message = message + "Your License No. " + gsWebData.getLicenseNo() + " is expire.\n";
                }
                // Marks this license done, then starts the first pending one. The alert is shown
                // only when the loop reaches the last slot without finding any pending license.
                licenseProcessed[filedownloadPos] = 1;
                for (int i = 0; i < licenseProcessed.length; i++) {
                    if (licenseProcessed[i] == 0) {
                        startDownload(arrayListWebData.get(i), i);
                        break;
                    }
                    if (i + 1 == licenseProcessed.length) {
                        simpleMessageDisplay();
                    }
                }
            } else {

                // Removes the license folder before the new download; File.delete only removes a
                // directory that is empty.
                dir.delete();
                String url = gsWebData.getFileName();
                // The download runs on the task's background thread and continues the chain from
                // onPostExecute, so this method returns at once.
                new DownloadFileAsync(gsWebData, filedownloadPos).execute(url);
                // The "updated" message is added when the download starts, before its result is
                // known.
                if (savedDate.equals(gsWebData.getLastDateTime()) == false) {
                    message = message + "Data of License No. " + gsWebData.getLicenseNo() + " is updated. \n";
                }
            }
        } catch (Exception e) {
            Log.d("Exception ", "" + e.getMessage());
        }

    }
    /**
     * Id that creates the download progress dialog; showDialog treats any other id as a request to
     * dismiss it.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;

    /**
     * For id 0, it builds a new horizontal, non-cancelable progress dialog and stores it in
     * mProgressDialog. For any other id it dismisses the stored dialog and returns null.
     */
    protected Dialog showDialog(int id, String message) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(getActivity());
                mProgressDialog.setMessage("Downloading LicenseNo " + message + " file..");
                mProgressDialog
                        .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                return mProgressDialog;
            default:
                mProgressDialog.dismiss();
                return null;
        }
    }

    /**
     * Downloads one license's zip from the given URL to GaldeFen/<LicenseNo>.zip, unzips it into
     * GaldeFen/<LicenseNo>/, and deletes the zip. It then records the license's LastDateTime and
     * starts the next pending license.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        protected GSWebData gsWebData;
        private int filedownloadPos = 0;
        /**
         * 0 while downloading and 1 while unzipping; onProgressUpdate uses it to choose the dialog
         * text.
         */
        int messageState = 0;
        /**
         * Progress text for the dialog only; inside this class it hides the fragment's summary
         * field of the same name.
         */
        String message = "";

        public DownloadFileAsync(GSWebData gsWebData, int filedownloadPos) {
            this.gsWebData = gsWebData;
            this.filedownloadPos = filedownloadPos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isAnyUpdate = 1;
            showDialog(DIALOG_DOWNLOAD_PROGRESS, gsWebData.getLicenseNo());
        }

        @Override
        protected String doInBackground(String... aurl) {
            messageState = 0;
            int count;
            Log.d("ANDRO_ASYNC", "" + aurl[0]);
            try {
                File dir = new File(Environment.getExternalStorageDirectory() + "/GaldeFen");
                if (dir.exists()) {
                    dir.createNewFile();
                }
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // The server-reported size is the denominator for the percentage below.
                int lenghtOfFile = conexion.getContentLength();
                Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(dir.getPath() + "/" + gsWebData.getLicenseNo() + ".zip");

                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Percentage is computed in long arithmetic before the cast; for example,
                    // 512000 of 1024000 bytes gives 50.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                    messageState = 0;
                }

                File dirZip = new File(dir.getPath() + "/" + gsWebData.getLicenseNo());
                if (dirZip.exists() == false) {
                    dirZip.mkdirs();
                }

                String zipFile = dir.getPath() + "/" + gsWebData.getLicenseNo() + ".zip";
                String unzipLocation = dirZip.getPath() + "/";
                Log.d("unzipLocation", "" + unzipLocation);
                messageState = 1;
                message = "Plz wait unzipping database files.";
                try {
                    Log.v("Decompress", "Unzipping ");
                    FileInputStream fin = new FileInputStream(zipFile);
                    ZipInputStream zin = new ZipInputStream(fin);
                    // The ZipFile is opened only to count entries, so unzip progress can be a
                    // percentage of entries done.
                    ZipFile zip = new ZipFile(zipFile);
                    ZipEntry ze = null;
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    int k = 0, sizes = zip.size();
                    // Canonical root with a trailing separator, so the prefix test below cannot
                    // match a sibling folder whose name starts the same way.
                    String unzipRoot = new File(unzipLocation).getCanonicalPath() + File.separator;
                    while ((ze = zin.getNextEntry()) != null) {
                        message = "Plz wait unzipping  " + ze.getName() + " files.";
                        // Progress counts entries, not bytes; after 3 of 12 entries it shows 25.
                        publishProgress("" + (k * 100 / sizes));
                        // skip entries that would be written outside the unzip folder
                        if (!new File(unzipLocation + ze.getName()).getCanonicalPath().startsWith(unzipRoot)) {
                            zin.closeEntry();
                            k = k + 1;
                            continue;
                        }
                        if (ze.isDirectory()) {
                            // Directory entries only create folders; file entries are streamed out
                            // in 1024-byte chunks.
                            _dirChecker(unzipLocation, ze.getName());
                        } else {
                            FileOutputStream fout = new FileOutputStream(unzipLocation + ze.getName());
                            byte[] buffer = new byte[1024];
                            int sze = 0;
                            while ((sze = zin.read(buffer)) != -1) {
                                fout.write(buffer, 0, sze);
                            }
                            File dirs = new File(unzipLocation + "" + ze.getName());
                            // Each extracted file is handed to the media scanner so it shows up
                            // over USB without a reboot.
                            MediaScannerConnection.scanFile(getActivity(), new String[]{dirs.toString()}, null, null);
                            zin.closeEntry();
                            fout.close();
                        }
                        k = k + 1;

                    }
                    zin.close();
                } catch (Exception e) {
                    Log.e("Decompress", "unzip", e);
                }
                output.flush();
                output.close();
                input.close();
                // Removes the downloaded zip once extraction has been attempted.
                new File(Environment.getExternalStorageDirectory() + "/GaldeFen/" + gsWebData.getLicenseNo() + ".zip").delete();
            } catch (Exception e) {
            }
            // Any download error is swallowed above, so onPostExecute runs and records the date
            // whether or not the files arrived.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
            if (messageState == 1) {
                mProgressDialog.setMessage(message);
            } else {
                mProgressDialog.setMessage("Downloading file of LicsenseNo " + gsWebData.getLicenseNo() + ".");
            }
            // Progress arrives as text from publishProgress and is parsed back to an int for the
            // horizontal bar.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            // Saving LastDateTime makes the next sync report this license as already updated.
            AppPreferance.saveLicenseUpdateDate(getActivity(), gsWebData.getLicenseNo(), gsWebData.getLastDateTime());
            licenseProcessed[filedownloadPos] = 1;
            // Id 2 hits the default case of showDialog, which dismisses the progress dialog.
            showDialog(DIALOG_DOWNLOAD_PROGRESS + 2, "");
            // Same scan as in startDownload: it starts the first pending license, or shows the
            // summary once the last slot is reached with all slots set to 1.
            for (int i = 0; i < licenseProcessed.length; i++) {
                if (licenseProcessed[i] == 0) {
                    startDownload(arrayListWebData.get(i), i);
                    break;
                }
                if (i + 1 == licenseProcessed.length) {
                    simpleMessageDisplay();
                }
            }
        }
    }

    /**
     * One grid cell: a drawable resource id, the index string used to pick the tap action, and the
     * label.
     */
    class GSIndexing {
        int icon;
        String index;
        String name;

        public GSIndexing() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }
    }

    /**
     * Creates the folder and any missing parents when the path is not already a directory.
     */
    private void _dirChecker(String _location, String dir) {
        File f = new File(_location + dir);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }
    /**
     * Shows the accumulated summary in a dialog with a single OK button.
     */
    void simpleMessageDisplay() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .create();
        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only when a download ran does OK rescan the app folder and restart
                        // Splash; otherwise the dialog just closes.
                        if(isAnyUpdate == 1){
                            File dir = new File(Environment.getExternalStorageDirectory() + "/" + Constant.INTERNALFOLDERNAME);
                            MediaScannerConnection.scanFile(getActivity(), new String[]{dir.toString()}, null, null);
                            Intent in = new Intent(getActivity(), Splash.class);
                            startActivity(in);
                        }
                    }
                });
        // show alert
        alertDialog.show();
    }



}
