package com.solraro.mifengtech.mmyueche.user.http.exception;

/**
 * A failed request as the callbacks see it. result_state is the server's code (-1 failure, 51
 * token expired, or a business code such as 426) or -1 for network and parse failures;
 * result_msg is the text shown to the user.
 */
public class ResponseException extends Exception {

    private int result_state;

    private String result_msg;

    public ResponseException(int result_state, String result_msg) {
        super(result_msg);
        this.result_state = result_state;
        this.result_msg = result_msg;
    }

    public ResponseException(int result_state, String result_msg, Throwable cause) {
        super(result_msg, cause);
        this.result_state = result_state;
        this.result_msg = result_msg;
    }

    public int getResult_state() {
        return result_state;
    }

    public String getResult_msg() {
        return result_msg;
    }
}
