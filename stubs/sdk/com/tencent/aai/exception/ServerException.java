// Stand-in for the speech SDK's ServerException: a server failure; the stand-in recognizer has no
// server, so it never reports one.
package com.tencent.aai.exception;

public class ServerException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return "ServerException(" + code + "): " + getMessage();
    }
}
