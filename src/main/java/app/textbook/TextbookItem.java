/*
 * Stores five of the eight columns passed in, in private fields that have getters only, so an item
 * never changes after construction.
 */
package app.textbook;

/**
 * One row of a NoteLookup table, built from its columns 0 to 7 in order: type (tit, sub, txt, src,
 * con), title, text, summary and image info "source#title#drawable"; columns 5 to 7 are not read.
 */
public class TextbookItem {
    private String type, title, data, summary, imageInfo;

    public TextbookItem(String type, String title, String data, String summary, String imageInfo,
                        String column5, String column6, String column7) {
        this.type = type;
        this.title = title;
        this.data = data;
        this.summary = summary;
        this.imageInfo = imageInfo;
    }

    /**
     * type is not checked against the listed values, so any string is kept as given.
     */
    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Returned as stored, still '#'-joined; nothing here splits it into source, title and
     * drawable.
     */
    public String getImageInfo() {
        return imageInfo;
    }
}
