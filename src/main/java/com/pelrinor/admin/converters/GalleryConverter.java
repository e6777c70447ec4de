/*
 * Converts between domain Photo objects and Gallery records of the Parse backend, in both
 * directions. toParseGalleries drops photos without a file and passes the rest to toParse, which
 * uploads the image bytes as a ParseFile; toPhotos goes the other way and skips galleries without
 * an image file.
 */
package com.pelrinor.admin.converters;

import com.pelrinor.admin.data.model.Gallery;
import com.pelrinor.admin.model.Photo;
import com.parse.ParseFile;

import java.util.ArrayList;
import java.util.List;

public class GalleryConverter {


    /**
     * An empty caption leaves the object id unset, so the Gallery is new; any other caption, null
     * included, is set as the object id of an existing record.
     */
    public static Gallery toParse(Photo photo) {
        Gallery parseGallery = new Gallery();

        if (!"".equals(photo.getCaption())) {
            parseGallery.setObjectId(photo.getCaption());
        }

        parseGallery.setImage(new ParseFile("gallery.jpg", photo.readBytes()));

        return parseGallery;
    }

    public static List<Photo> toPhotos(List<Gallery> parseGalleries) {
        List<Photo> photos = new ArrayList<>();

        for (Gallery parseGallery : parseGalleries) {

            if(parseGallery.getImageFile() != null) {
                photos.add(new Photo(parseGallery.getObjectId(), parseGallery.getImageFile()));
            }
        }

        return photos;
    }


    public static List<Gallery> toParseGalleries(List<Photo> photos) {
        List<Gallery> parseGalleries = new ArrayList<>();

        for (Photo photo : photos) {

            if(photo.getFile() != null) {
                parseGalleries.add(toParse(photo));
            }

        }

        return parseGalleries;
    }
}
