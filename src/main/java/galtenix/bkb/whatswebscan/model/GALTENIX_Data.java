package galtenix.bkb.whatswebscan.model;

/**
 * A notification as a broadcast reports it: the sender, the package and the text.
 */
public class GALTENIX_Data {
    private String name;
    private String pack;
    private String text;

    public void setName(String name) {
        this.name = name;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public void setText(String text) {
        this.text = text;
    }
}
