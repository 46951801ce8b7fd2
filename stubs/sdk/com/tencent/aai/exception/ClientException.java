// Stand-in for the speech SDK's ClientException: a local failure reported by the stand-in
// recognizer (for example an audio source that fails to start).
package com.tencent.aai.exception;

public class ClientException extends Exception {
    private static final long serialVersionUID = 1L;
    private final int code;

    public ClientException(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return "ClientException(" + code + "): " + getMessage();
    }
}
