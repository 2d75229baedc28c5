/*
 * Holds one stored message or file record as plain fields with getters and setters. The database
 * helper fills these records and the list screens read them. Only getBitmap does work: it turns
 * the Base64 text in item_img back into bytes and decodes them as an image. File records carry
 * filePath and type, which the tests read back.
 */
package galtenix.bkb.whatswebscan.Helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * One row of MessageTable or FileMessageTable. item_img holds the sender's picture as Base64 of
 * a JPEG (see GALTENIX_MysqliteHelper.getBitmapAsByteArray).
 */
public class GALTENIX_MessageModel {
    private int item_id;
    private String item_Package;
    private String item_title;
    private String item_Msg;
    /**
     * Base64 text, not raw bytes; GALTENIX_NotificationReaderService stores it with
     * Base64.encodeToString and getBitmap reads it with Base64.decode.
     */
    private String item_img;
    /**
     * Text in dd/MM/yyyy form, as both services write it, so sorting on this string does not give
     * calendar order.
     */
    private String item_date;
    /**
     * Text in hh:mm a form, a 12-hour time with an AM/PM marker, as both services write it.
     */
    private String item_time;
    /**
     * Holds the bare file name, for example DOC-1.pdf, not a full path;
     * GALTENIX_FileObserverService stores only the name it got from the event.
     */
    private String filePath;
    /**
     * One of the labels GALTENIX_FileObserverService stores: Image, Video, Audio, GIF or Doc.
     */
    private String type;

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getItem_Package() {
        return item_Package;
    }

    public void setItem_Package(String item_Package) {
        this.item_Package = item_Package;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getItem_Msg() {
        return item_Msg;
    }

    public void setItem_Msg(String item_Msg) {
        this.item_Msg = item_Msg;
    }

    public String getItem_img() {
        return item_img;
    }

    public void setItem_img(String item_img) {
        this.item_img = item_img;
    }

    public String getItem_date() {
        return item_date;
    }

    public void setItem_date(String item_date) {
        this.item_date = item_date;
    }

    public String getItem_time() {
        return item_time;
    }

    public void setItem_time(String item_time) {
        this.item_time = item_time;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The picture in item_img decoded, or null when there is none.
     */
    public Bitmap getBitmap() {
        // A message whose notification had no bitmap icon is stored without a picture, and this
        // check keeps null away from Base64.decode.
        if (item_img == null) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on text that is not valid Base64.
        // decodeByteArray returns null when the bytes are not a decodable image.
        byte[] bytes = Base64.decode(item_img, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
