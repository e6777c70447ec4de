/*
 * Parse "Gallery" object holding one image file under the "image" key.
 */
package com.pelrinor.admin.data.model;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.io.File;

@ParseClassName("Gallery")
public class Gallery extends ParseObject {

    public File getImageFile() {
        File image = null;
        try {
            // getFile() blocks while the data is fetched. Any failure, including a missing image,
            // is printed and null is returned.
            image = getParseFile("image").getFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    public void setImage(ParseFile image) {
        put("image", image);
    }

}
