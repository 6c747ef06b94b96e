package com.web.miota.browser.service;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A Volley POST whose fields travel form-encoded in the body, so that a password stays out of the
 * address, and so out of server and proxy logs.
 */
public class FormRequest extends StringRequest {

    private final Map<String, String> params;

    public FormRequest(String url, Map<String, String> params, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
