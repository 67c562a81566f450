// Stand-in for the Firebase Realtime Database client and server: the error that a listener gets in
// onCancelled. The in-memory tree of this stand-in never cancels a listener.
package com.google.firebase.database;

public class DatabaseError {
    private final String message, details;

    public DatabaseError(String message, String details) {
        this.message = message;
        this.details = details;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }
}
