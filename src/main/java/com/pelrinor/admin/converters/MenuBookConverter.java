package com.pelrinor.admin.converters;

import com.pelrinor.admin.data.model.MenuBook;
import com.pelrinor.admin.model.Image;
import com.parse.ParseFile;

import java.util.ArrayList;
import java.util.List;

public class MenuBookConverter {

    public static MenuBook toParse(Image image) {
        MenuBook menuBook = new MenuBook();

        if (!"".equals(image.getCaption())) {
            menuBook.setObjectId(image.getCaption());
        }

        menuBook.setFile(new ParseFile("menuBook.jpg", image.readBytes()));

        return menuBook;
    }



    /**
     * Images whose getFile is null never reach toParse, so toParse only reads bytes from images
     * that have a file.
     */
    public static List<MenuBook> toParseList(List<Image> images) {
        List<MenuBook> parseMenuBooks = new ArrayList<>();

        for (Image image : images) {
            if(image.getFile() != null) {
                parseMenuBooks.add(toParse(image));
            }
        }

        return parseMenuBooks;
    }

    public static List<Image> toDomainList(List<MenuBook> parseMenuBooks) {
        List<Image> images = new ArrayList<>();

        // A null list gives an empty result instead of an exception.
        if (parseMenuBooks != null) {
            for (MenuBook parseMenuBook : parseMenuBooks) {

                // Menu books whose getFile is null are left out of the result.
                if(parseMenuBook.getFile() != null) {
                    images.add(new Image(parseMenuBook.getObjectId(), parseMenuBook.getFile()));
                }
            }
        }

        return images;
    }
}
