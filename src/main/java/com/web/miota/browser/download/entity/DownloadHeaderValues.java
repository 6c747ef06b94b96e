/*
 * Holds a set of HTTP-style header values as plain strings. They are filled once through the
 * constructor and read back through getters. There are no setters, though code in the same package
 * can still write the package-private fields. Any value may be null, since nothing here checks the
 * arguments.
 */
package com.web.miota.browser.download.entity;

public class DownloadHeaderValues {

    /**
     * The fields hold raw header text, not parsed numbers, so a caller must parse content_length
     * or content_range before doing arithmetic with them.
     */
    String content_length;
    String content_disposition;
    String content_type;
    String date;
    String from;
    String user_agent;
    String connection;
    String content_encoding;
    String content_language;
    String content_location;
    String content_range;

    public String getContent_length() {
        return content_length;
    }

    public String getContent_disposition() {
        return content_disposition;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getDate() {
        return date;
    }

    public String getFrom() {
        return from;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public String getConnection() {
        return connection;
    }

    public String getContent_encoding() {
        return content_encoding;
    }

    public String getContent_language() {
        return content_language;
    }

    public String getContent_location() {
        return content_location;
    }

    public String getContent_range() {
        return content_range;
    }

    /**
     * The arguments follow the order in which the fields are declared; swapping two neighbouring
     * String arguments still compiles, so a mix-up goes unnoticed.
     */
    public DownloadHeaderValues(String content_length, String content_disposition, String content_type, String date, String from, String user_agent, String connection, String content_encoding, String content_language, String content_location, String content_range) {
        this.content_length = content_length;
        this.content_disposition = content_disposition;
        this.content_type = content_type;
        this.date = date;
        this.from = from;
        this.user_agent = user_agent;
        this.connection = connection;
        this.content_encoding = content_encoding;
        this.content_language = content_language;
        this.content_location = content_location;
        this.content_range = content_range;
    }
}
