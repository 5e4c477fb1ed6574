package com.dorvilia.android.data.remote.api.response;

import java.util.List;

/**
 * An error body. statusCode repeats the HTTP status; 0 (also when absent) means it is not an
 * API error.
 */
public class ErrorResponse {
    private int statusCode;
    private String message;
    private List<Field> fields;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Field> getFields() {
        return fields;
    }

    public static class Field {
        private String text;

        public String getText() {
            return text;
        }
    }
}
