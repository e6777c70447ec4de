/*
 * Parse "Menu" object with an image file and a JSON array of dates, stored under "image" and
 * "dates".
 */
package com.pelrinor.admin.data.model;

import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.io.File;

import org.json.JSONArray;

@ParseClassName("Menu")
public class Menu extends ParseObject {

    public ParseFile getImage() {
        return getParseFile("image");
    }

    public void setImage(ParseFile image) {
        put("image", image);
    }

    public void setDates(JSONArray dates) {
        put("dates", dates);
    }

    public JSONArray getDates() {
        return getJSONArray("dates");
    }

    public File getImageFile() {
        File file = null;
        try {
            // getFile() downloads synchronously; on a ParseException the trace is printed and null
            // is returned.
            file = getImage().getFile();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return file;
    }

}
