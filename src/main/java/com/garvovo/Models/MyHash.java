/*
 * Reads the "hash" entry of a JSON object into one serializable field.
 */
package com.garvovo.Models;

import java.io.Serializable;

import org.json.JSONObject;

public class MyHash implements Serializable{
    public String hash;

    public MyHash(final JSONObject object) {
        hash = object.optString("hash");
    }
}
