/*
 * Names the two message tables and every column they use, so the SQLite helper builds its schema,
 * queries and inserts from one shared set of strings.
 */
package galtenix.bkb.whatswebscan.Helper;

public interface GALTENIX_ColDishCatlog {

        String COL_ID = "id";
        String COL_PACKAGE = "package";
        String COL_TITLE = "title";
        String COL_MSG = "msg";
        String COL_IMAGE = "image";
        String COL_FILE_PATH = "filePath";
        String COL_DATE = "date";
        String COL_TYPE = "type";
        String COL_TIME = "time";

        String TABLE_WHATSAPP_MESSAGE = "MessageTable";
        String TABLE_WHATSAPP_FILE_MESSAGE = "FileMessageTable";

    }
