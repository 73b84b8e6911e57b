/*
 * Pairs an integer code with an array of arguments and hands both back unchanged through getters.
 */
package app.cdkey.ui;

public class CodedArgs {

    public int code;
    public Object[] args;

    public CodedArgs(int code, Object... args){
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return this.code;
    }

    public Object[] getArgs() {
        return this.args;
    }
}
