package app.data;

// Holds either text (kind 1) or raw bytes (kind 2)
public class Payload {
    private String text;
    private byte kind;
    private byte[] bytes;

    /**
     * Byte form sets kind 2 and leaves text null, so getText returns null.
     */
    public Payload(byte[] bytes){
        this.bytes = bytes;
        kind = 2;
    }


    public Payload(String text){
        this.text = text;
        kind = 1;
    }

    public String getText(){
        return text;
    }

}
