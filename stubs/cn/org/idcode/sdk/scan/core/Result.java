// Stand-in for the missing code SDK: a code read, with its SDK type number.
package cn.org.idcode.sdk.scan.core;

public class Result {

    private final String text;
    private final int type;

    public Result(String text, int type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
