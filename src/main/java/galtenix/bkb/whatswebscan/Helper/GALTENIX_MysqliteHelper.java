/*
 * Stores captured chat messages and file records in a local SQLite database and reads them back as
 * lists of GALTENIX_MessageModel. The message table keeps package, title, message, image, date and
 * time per row, while the file table keeps a path, date, time and type. onCreate builds nothing,
 * so callers check doesTableExist and call createUserTable before any insert or query touches the
 * tables. Each method fetches the database from SQLiteOpenHelper; the query methods other than
 * doesTableExist close it before returning, while the insert and delete methods leave it open. All
 * instances share one static Context, overwritten by each constructor, which the asset copy, path
 * lookup and Toast calls use.
 */
package galtenix.bkb.whatswebscan.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GALTENIX_MysqliteHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    /**
     * Passed to SQLiteOpenHelper, so a file stored with a lower version triggers onUpgrade, which
     * alters nothing here.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "whatsappdb.db";
    /**
     * Appended to the app's data directory to give the databases folder that the asset copy writes
     * into.
     */
    private static final String DB_PATH_SUFFIX = "/databases/";
    /**
     * Static, so every instance and the static getDatabasePath read whichever Context the most
     * recent constructor stored; a constructor must run before any of them.
     */
    private static Context context;

    public GALTENIX_MysqliteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        GALTENIX_MysqliteHelper.context = context;
    }

    /**
     * Opens the file directly with SQLiteDatabase rather than through the helper, so onCreate and
     * onUpgrade never run on this connection and the caller owns closing it. When the file is
     * absent it is first copied from the bundled asset of the same name, and an IOException from
     * that copy is rethrown as a RuntimeException. CREATE_IF_NECESSARY lets the open create an
     * empty file if none exists by then, and NO_LOCALIZED_COLLATORS skips the locale metadata
     * table.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        File database = context.getDatabasePath(DATABASE_NAME);

        if (!database.exists()) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying sucess from Assets folder");
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }

        return SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /**
     * Streams the asset in 1 KB chunks to <dataDir>/databases/whatsappdb.db, replacing any file
     * already at that path.
     */
    public void CopyDataBaseFromAsset() throws IOException {

        InputStream myInput = context.getAssets().open(DATABASE_NAME);
        // Path to the just created empty db
        String outFileName = getDatabasePath();

        // if the path doesn't exist first, create it
        File f = new File(context.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        // FileOutputStream does not create parent folders, so the databases directory is made
        // first; mkdir creates only that last level, relying on dataDir already existing.
        if (!f.exists())
            f.mkdir();

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; each pass writes only the bytes
        // actually read, so a short final chunk is not padded.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        // Output is flushed and closed before the input, so the copied file is complete on disk
        // before openDataBase opens it.
        myOutput.close();
        myInput.close();

    }

    /**
     * Builds the copy target from the shared Context, e.g. dataDir plus "/databases/" plus
     * "whatsappdb.db".
     */
    private static String getDatabasePath() {
        return context.getApplicationInfo().dataDir + DB_PATH_SUFFIX
                + DATABASE_NAME;
    }

    /**
     * Runs when the helper first creates the file and only logs, so tables come from
     * createUserTable or from a copied asset that already contains them.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
    }

    /**
     * Plain CREATE TABLE without IF NOT EXISTS, so calling this while the message table exists
     * throws SQLiteException and the file table is never reached.
     */
    public void createUserTable() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("CREATE TABLE " + GALTENIX_ColDishCatlog.TABLE_WHATSAPP_MESSAGE + "(" +
                GALTENIX_ColDishCatlog.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + GALTENIX_ColDishCatlog.COL_PACKAGE + " TEXT ," + GALTENIX_ColDishCatlog.COL_MSG + " TEXT ," +
                GALTENIX_ColDishCatlog.COL_IMAGE + " TEXT ," +
                GALTENIX_ColDishCatlog.COL_DATE + " TEXT ," +
                GALTENIX_ColDishCatlog.COL_TITLE + " TEXT ," +
                GALTENIX_ColDishCatlog.COL_TIME + " TEXT" + ");");

        // Shares the id, date and time column names with the message table, but stores filePath
        // and type in place of package, title, msg and image.
        db.execSQL("CREATE TABLE " + GALTENIX_ColDishCatlog.TABLE_WHATSAPP_FILE_MESSAGE + "(" +
                GALTENIX_ColDishCatlog.COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                GALTENIX_ColDishCatlog.COL_FILE_PATH + " TEXT," +
                GALTENIX_ColDishCatlog.COL_DATE + " TEXT ," +
                GALTENIX_ColDishCatlog.COL_TYPE + " TEXT ," +
                GALTENIX_ColDishCatlog.COL_TIME + " TEXT" + ");");

        // Closes the helper's cached connection; the next getWritableDatabase or
        // getReadableDatabase call reopens it.
        db.close();
    }

    /**
     * Looks up only the message table's name in sqlite_master and returns true when at least one
     * row comes back; the file table's presence is not checked.
     */
    public boolean doesTableExist() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + GALTENIX_ColDishCatlog.TABLE_WHATSAPP_MESSAGE + "'", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                Log.d("msg", "table true");
                return true;
            }
            cursor.close();
        }
        Log.d("msg", "table false");
        return false;
    }

    /**
     * Returns every message row in the table's natural order, since no ORDER BY is given, filling
     * only id, package, title and msg; an empty table gives an empty list.
     */
    public ArrayList<GALTENIX_MessageModel> getMessageData() {
        SQLiteDatabase db = GALTENIX_MysqliteHelper.this.getReadableDatabase();
        Cursor cursor = db.query(GALTENIX_ColDishCatlog.TABLE_WHATSAPP_MESSAGE, new String[]{GALTENIX_ColDishCatlog.COL_ID, GALTENIX_ColDishCatlog.COL_PACKAGE, GALTENIX_ColDishCatlog.COL_TITLE, GALTENIX_ColDishCatlog.COL_MSG},
                null,
                null, null, null, null);

        ArrayList<GALTENIX_MessageModel> dataList = new ArrayList<GALTENIX_MessageModel>();
        if (cursor.moveToFirst()) {

            do {
                GALTENIX_MessageModel itemModel = new GALTENIX_MessageModel();
                itemModel.setItem_id(cursor.getInt(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_ID)));
                itemModel.setItem_Package(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_PACKAGE)));
                itemModel.setItem_title(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_TITLE)));
                itemModel.setItem_Msg(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_MSG)));
                dataList.add(itemModel);
            } while (cursor.moveToNext());

        }

        cursor.close();
        db.close();
        return dataList;
    }


    /**
     * distinct=true applies to the title and image pair, so rows (A,x), (A,x), (B,null) yield
     * [(A,x), (B,null)], while a title with two different images appears twice.
     */
    public ArrayList<GALTENIX_MessageModel> getTableTitle() {
        SQLiteDatabase db = GALTENIX_MysqliteHelper.this.getReadableDatabase();
        Cursor cursor = db.query(true, GALTENIX_ColDishCatlog.TABLE_WHATSAPP_MESSAGE, new String[]{GALTENIX_ColDishCatlog.COL_TITLE, GALTENIX_ColDishCatlog.COL_IMAGE},
                null,
                null, null, null, null, null);

        // Stays null when the table has no rows, so callers get null rather than an empty list and
        // must check for it; getDataOFChat accepts null.
        ArrayList<GALTENIX_MessageModel> dataList = null;
        if (cursor.moveToFirst()) {
            dataList = new ArrayList<GALTENIX_MessageModel>();
            do {
                GALTENIX_MessageModel itemModel = new GALTENIX_MessageModel();
                itemModel.setItem_title(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_TITLE)));
                itemModel.setItem_img(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_IMAGE)));
                dataList.add(itemModel);
            } while (cursor.moveToNext());

        }

        cursor.close();
        db.close();
        return dataList;
    }

    /**
     * Takes the element at index row_id_1 of list_1 and returns true as soon as any element of
     * list_2 has an equal title; an index outside list_1 throws.
     */
    private boolean checkForInList(ArrayList<GALTENIX_MessageModel> list_1, ArrayList<GALTENIX_MessageModel> list_2, int row_id_1) {
        GALTENIX_MessageModel itemModel = list_1.get(row_id_1);
        for (int i = 0; i < list_2.size(); i++) {
            GALTENIX_MessageModel itemModel_1 = list_2.get(i);
            if (itemModel.getItem_title().equals(itemModel_1.getItem_title())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends a row without checking for duplicates, so callers use checkItemExist_In_Table first
     * when repeats matter.
     */
    public void insertNewMessage(String pkg, String title, String msg, String img, String date, String time) {
        SQLiteDatabase db = GALTENIX_MysqliteHelper.this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(GALTENIX_ColDishCatlog.COL_PACKAGE, pkg);
        values.put(GALTENIX_ColDishCatlog.COL_TITLE, title);
        values.put(GALTENIX_ColDishCatlog.COL_MSG, msg);
        values.put(GALTENIX_ColDishCatlog.COL_DATE, date);
        values.put(GALTENIX_ColDishCatlog.COL_TIME, time);

        // When img is null the image column is simply omitted and the row stores NULL there.
        if (img != null) {
            values.put(GALTENIX_ColDishCatlog.COL_IMAGE, img);
        }

        // insert returns the new row id, or -1 if the insert fails, cast to int only for the log
        // line.
        int count = (int) db.insert(GALTENIX_ColDishCatlog.TABLE_WHATSAPP_MESSAGE, null,
                values);

        Log.d("msg", "" + count);

    }

    /**
     * Quality 0 asks the JPEG encoder for its smallest, lowest-quality output; a null bitmap
     * throws NullPointerException.
     */
    public static byte[] getBitmapAsByteArray(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 0, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Filters by title and msg with bound arguments, then rechecks each row in Java and returns
     * true on the first row whose title and msg equal the arguments. The "" + prefix turns a null
     * argument into the text "null", so null matches only rows storing that literal text.
     */
    public boolean checkItemExist_In_Table(String pkg, String title, String msg) {
        SQLiteDatabase db = GALTENIX_MysqliteHelper.this.getReadableDatabase();
        Cursor cursor = db.query(GALTENIX_ColDishCatlog.TABLE_WHATSAPP_MESSAGE, new String[]{GALTENIX_ColDishCatlog.COL_ID, GALTENIX_ColDishCatlog.COL_PACKAGE, GALTENIX_ColDishCatlog.COL_TITLE, GALTENIX_ColDishCatlog.COL_MSG},
                GALTENIX_ColDishCatlog.COL_TITLE + "=? and " + GALTENIX_ColDishCatlog.COL_MSG + "=?", new String[]{"" + title, "" + msg}, null,
                null, null);


        ArrayList<GALTENIX_MessageModel> dataList = new ArrayList<GALTENIX_MessageModel>();
        if (cursor.moveToFirst()) {

            do {
                GALTENIX_MessageModel itemModel = new GALTENIX_MessageModel();

                itemModel.setItem_title(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_TITLE)));
                itemModel.setItem_Msg(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_MSG)));

                // Both the cursor and the database are closed before the early return, because the
                // shared close calls below are skipped on this path.
                if (itemModel.getItem_title().equals(title) && itemModel.getItem_Msg().equals(msg)) {
                    cursor.close();
                    db.close();
                    return true;
                }

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return false;
    }

    /**
     * Returns every row whose title equals the argument, in table order, with only title and msg
     * filled; no match gives an empty list.
     */
    public ArrayList<GALTENIX_MessageModel> getUserChatDetail(String title) {
        SQLiteDatabase db = GALTENIX_MysqliteHelper.this.getReadableDatabase();
        Cursor cursor = db.query(GALTENIX_ColDishCatlog.TABLE_WHATSAPP_MESSAGE, new String[]{GALTENIX_ColDishCatlog.COL_ID, GALTENIX_ColDishCatlog.COL_PACKAGE, GALTENIX_ColDishCatlog.COL_TITLE, GALTENIX_ColDishCatlog.COL_MSG},
                GALTENIX_ColDishCatlog.COL_TITLE + "=?", new String[]{"" + title}, null,
                null, null);

        ArrayList<GALTENIX_MessageModel> dataList = new ArrayList<GALTENIX_MessageModel>();
        if (cursor.moveToFirst()) {

            do {
                GALTENIX_MessageModel itemModel = new GALTENIX_MessageModel();
                itemModel.setItem_title(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_TITLE)));
                itemModel.setItem_Msg(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_MSG)));
                dataList.add(itemModel);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return dataList;
    }

    /**
     * Same pattern as the message check, applied to the file table: true once a row's path equals
     * filePath exactly.
     */
    public boolean checkInFileTable(String filePath) {
        SQLiteDatabase db = GALTENIX_MysqliteHelper.this.getReadableDatabase();
        Cursor cursor = db.query(GALTENIX_ColDishCatlog.TABLE_WHATSAPP_FILE_MESSAGE, new String[]{GALTENIX_ColDishCatlog.COL_ID, GALTENIX_ColDishCatlog.COL_FILE_PATH},
                GALTENIX_ColDishCatlog.COL_FILE_PATH + "=?", new String[]{"" + filePath}, null,
                null, null);


        ArrayList<GALTENIX_MessageModel> dataList = new ArrayList<GALTENIX_MessageModel>();
        if (cursor.moveToFirst()) {

            do {
                GALTENIX_MessageModel itemModel = new GALTENIX_MessageModel();
                itemModel.setItem_id(cursor.getInt(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_ID)));
                itemModel.setFilePath(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_FILE_PATH)));

                if (itemModel.getFilePath().equals(filePath)) {
                    cursor.close();
                    db.close();
                    return true;
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return false;
    }

    /**
     * Parameters arrive as time before date, unlike the column order, so callers pass them in this
     * order. Toast.makeText needs a thread with a Looper, such as the main thread, and uses the
     * stored Context.
     */
    public void insertFile_In_File_Msg_Table(String filePath, String time, String date, String type) {
        SQLiteDatabase db = GALTENIX_MysqliteHelper.this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(GALTENIX_ColDishCatlog.COL_FILE_PATH, filePath);
        values.put(GALTENIX_ColDishCatlog.COL_DATE, date);
        values.put(GALTENIX_ColDishCatlog.COL_TIME, time);
        values.put(GALTENIX_ColDishCatlog.COL_TYPE, type);

        int count = (int) db.insert(GALTENIX_ColDishCatlog.TABLE_WHATSAPP_FILE_MESSAGE, null,
                values);

        Log.d("msg", "" + count);
        // Shows the new row id, or -1 on failure, as a short Toast.
        Toast.makeText(context, "count : " + count, Toast.LENGTH_SHORT).show();

    }

    /**
     * Deletes every file row whose path equals the argument and shows how many rows were removed;
     * 0 appears when nothing matched.
     */
    public void removeFileFromTable(String path) {
        SQLiteDatabase db = getWritableDatabase();
        int deletevalue = db.delete(GALTENIX_ColDishCatlog.TABLE_WHATSAPP_FILE_MESSAGE, // table name
                GALTENIX_ColDishCatlog.COL_FILE_PATH + "=? ", // selections
                new String[]{"" + path} //selections args
        );

        Toast.makeText(context, "" + deletevalue, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns id, path and type for all file rows in table order; date and time are not read back.
     */
    public ArrayList<GALTENIX_MessageModel> getFileMsgTableData() {
        SQLiteDatabase db = GALTENIX_MysqliteHelper.this.getReadableDatabase();
        Cursor cursor = db.query(GALTENIX_ColDishCatlog.TABLE_WHATSAPP_FILE_MESSAGE, new String[]{GALTENIX_ColDishCatlog.COL_ID, GALTENIX_ColDishCatlog.COL_FILE_PATH, GALTENIX_ColDishCatlog.COL_TYPE},
                null,
                null, null, null, null);

        ArrayList<GALTENIX_MessageModel> files = new ArrayList<GALTENIX_MessageModel>();
        if (cursor.moveToFirst()) {

            do {
                GALTENIX_MessageModel itemModel = new GALTENIX_MessageModel();
                itemModel.setItem_id(cursor.getInt(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_ID)));
                itemModel.setFilePath(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_FILE_PATH)));
                itemModel.setType(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_TYPE)));

                files.add(itemModel);
            } while (cursor.moveToNext());

        }

        cursor.close();
        db.close();
        return files;
    }

    /**
     * Runs one query per input title and returns a list of groups in input order, so group i holds
     * all message rows for title i. For input [A, B], where A has three rows and B has none, the
     * result is [[three models], []]. Because getTableTitle can repeat a title, duplicate titles
     * in the input give duplicate groups here.
     */
    public List<ArrayList<GALTENIX_MessageModel>> getDataOFChat(ArrayList<GALTENIX_MessageModel> title_array_list) {
        SQLiteDatabase db = this.getReadableDatabase();
        List<ArrayList<GALTENIX_MessageModel>> dataList = new ArrayList<>();

        // Null or empty input returns an empty list before any query runs.
        if (title_array_list == null || title_array_list.size() == 0) return dataList;

        for (int i = 0; i < title_array_list.size(); i++) {
            ArrayList<GALTENIX_MessageModel> rowList = new ArrayList<>();
            Cursor cursor = db.query(
                    GALTENIX_ColDishCatlog.TABLE_WHATSAPP_MESSAGE,
                    new String[]{
                            GALTENIX_ColDishCatlog.COL_TITLE,
                            GALTENIX_ColDishCatlog.COL_ID,
                            GALTENIX_ColDishCatlog.COL_PACKAGE,
                            GALTENIX_ColDishCatlog.COL_IMAGE,
                            GALTENIX_ColDishCatlog.COL_DATE,
                            GALTENIX_ColDishCatlog.COL_TIME,
                            GALTENIX_ColDishCatlog.COL_MSG
                    },
                    GALTENIX_ColDishCatlog.COL_TITLE + "=?",
                    new String[]{title_array_list.get(i).getItem_title().toString()},
                    null,
                    null,
                    null
            );

            if (cursor.moveToFirst()) {
                do {
                    GALTENIX_MessageModel itemModel = new GALTENIX_MessageModel();
                    itemModel.setItem_id(cursor.getInt(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_ID)));
                    itemModel.setItem_Package(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_PACKAGE)));
                    itemModel.setItem_title(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_TITLE)));
                    itemModel.setItem_Msg(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_MSG)));
                    itemModel.setItem_img(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_IMAGE)));
                    itemModel.setItem_date(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_DATE)));
                    itemModel.setItem_time(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_TIME)));

                    rowList.add(itemModel);
                } while (cursor.moveToNext());
            }
            // Each cursor is closed inside the loop, so only one is open at a time however many
            // titles are passed.
            cursor.close();

            // Added even when empty, keeping the output the same length as the input.
            dataList.add(rowList);
        }

        db.close();
        return dataList;
    }

    /**
     * Overload that matches on title alone: true when any message row already carries that exact
     * title.
     */
    public boolean checkItemExist_In_Table(String pkg, String title) {
        SQLiteDatabase db = GALTENIX_MysqliteHelper.this.getReadableDatabase();
        Cursor cursor = db.query(GALTENIX_ColDishCatlog.TABLE_WHATSAPP_MESSAGE, new String[]{GALTENIX_ColDishCatlog.COL_ID, GALTENIX_ColDishCatlog.COL_PACKAGE, GALTENIX_ColDishCatlog.COL_TITLE, GALTENIX_ColDishCatlog.COL_MSG},
                GALTENIX_ColDishCatlog.COL_TITLE + "=?", new String[]{"" + title}, null,
                null, null);


        ArrayList<GALTENIX_MessageModel> dataList = new ArrayList<GALTENIX_MessageModel>();
        if (cursor.moveToFirst()) {

            do {
                GALTENIX_MessageModel itemModel = new GALTENIX_MessageModel();

                itemModel.setItem_title(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_TITLE)));
                itemModel.setItem_Msg(cursor.getString(cursor.getColumnIndex(GALTENIX_ColDishCatlog.COL_MSG)));

                if (itemModel.getItem_title().equals(title)) {
                    cursor.close();
                    db.close();
                    return true;
                }

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return false;
    }

    /**
     * Empty, so existing installs that move from an older version keep their tables and data
     * exactly as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
