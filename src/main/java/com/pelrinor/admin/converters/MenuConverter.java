package com.pelrinor.admin.converters;

import com.pelrinor.admin.data.model.Menu;
import com.pelrinor.admin.model.Document;
import com.pelrinor.admin.utils.DateUtils;
import com.parse.ParseException;
import com.parse.ParseFile;

import java.util.Date;

import org.json.JSONArray;

public class MenuConverter {


    public static Menu toParse(Document document){

        // Without a file there is nothing to upload, so null is returned and the caller stores a
        // null menu.
        if(document.getFile() == null){
            return null;
        }

        Menu parseMenu = new Menu();

        if (!"".equals(document.getTitle())) {
            parseMenu.setObjectId(document.getTitle());
        }

        parseMenu.setImage(new ParseFile("menu.jpg", document.readBytes()));

        JSONArray datesJson = new JSONArray();

        // With no dates chosen, the menu is tagged with today's date, so an empty list becomes a
        // one-element array and the menu always carries at least one date.
        if(document.getDates().isEmpty()){
            datesJson.put(DateUtils.currentDateString());
        }else{
            for(Date date: document.getDates()){
                datesJson.put(DateUtils.formatDate(date));
            }
        }
        parseMenu.setDates(datesJson);

        return parseMenu;
    }

    public static Document toDomain(Menu parseMenu){
        if(parseMenu == null) {
            return new Document();
        }

        Document document = new Document();

        document.setTitle(parseMenu.getObjectId());

        // If fetching the file fails, the stack trace is printed and the document is returned
        // without a file.
        try {
            document.setFile(parseMenu.getImage().getFile());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return document;
    }


}
