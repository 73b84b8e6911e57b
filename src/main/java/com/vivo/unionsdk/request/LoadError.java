/*
 * Holds a numeric load failure code and a message that is set only for code 0; any other code
 * leaves the message null.
 */
package com.vivo.unionsdk.request;

import app.util.crypto.StringDecoder;

public class LoadError {

    private int code = -1;
    private String message;

    public LoadError(int code) {
        this.code = code;
        switch (code) {
            case 0:
                message = StringDecoder.decode(new byte[]{}, 224);
                break;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
