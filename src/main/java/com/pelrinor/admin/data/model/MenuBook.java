/*
 * Parse "MenuBook" object holding one file under the "file" key.
 */
package com.pelrinor.admin.data.model;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.io.File;

@ParseClassName("MenuBook")
public class MenuBook extends ParseObject {

    public File getFile() {
        File file = null;
        try {
            // Blocks while the file is fetched. Any exception, including a missing file, is
            // printed and null is returned.
            file = getParseFile("file").getFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public void setFile(ParseFile file) {
        put("file", file);
    }

}
