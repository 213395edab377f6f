package com.example.universalsdk.Utils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class BuildParameters {
    private static BuildParameters instance;

    public static BuildParameters getInstance() {
        if (instance == null) {
            instance = new BuildParameters();
        }
        return instance;
    }

    /**
     * The pairs as JSON, URL-encoded, so that the result can follow transdata= in a URL.
     */
    public String startBuild(HashMap<String, String> kv) {
        try {
            return URLEncoder.encode(new JSONObject(kv).toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
