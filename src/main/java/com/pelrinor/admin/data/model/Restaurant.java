/*
 * Parse "Restaurant" object. Its scalar fields are read and written through ParseObject keys, so
 * they are saved with the object. Menu, schedules, menu books, menus, galleries and turns are
 * plain Java fields instead: they are not part of the saved data and must be filled by callers.
 * Holidays is the one related object stored as a Parse field. Cheques are kept as a JSON array of
 * strings, and getImageFile downloads the main image synchronously.
 */
package com.pelrinor.admin.data.model;

import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@ParseClassName("Restaurant")
public class Restaurant extends ParseObject {

    /**
     * This and the following list fields live only in this instance. They start null and hold only
     * what their setters last assigned, so a restaurant obtained from a new query has them all
     * null.
     */
    private Menu menu;
    private List<Schedule> schedules;
    private List<MenuBook> menuBooks;
    private List<Menu> menus;
    private List<Gallery> galleries;
    private List<Turn> turns;

    public String getEstablishmentType() {
        return getString("establishmentType");
    }

    public void setEstablishmentType(String establishmentType) {
        put("establishmentType", establishmentType);
    }

    public ParseFile getMainImage() {
        return getParseFile("mainImage");
    }

    public void setMainImage(ParseFile image) {
        put("mainImage", image);
    }

    public String getEstablishmentName() {
        return getString("establishmentName");
    }

    public void setEstablishmentName(String establishmentName) {
        put("establishmentName", establishmentName);
    }

    public String getBusinessName() {
        return getString("businessName");
    }

    public void setBusinessName(String businessName) {
        put("businessName", businessName);
    }

    public String getBusinessIdentifier() {
        return getString("businessIdentifier");
    }

    public void setBusinessIdentifier(String businessIdentifier) {
        put("businessIdentifier", businessIdentifier);
    }

    public String getAddress() {
        return getString("address");
    }

    public void setAddress(String address) {
        put("address", address);
    }

    /**
     * Requires "location" to be set; otherwise getParseGeoPoint returns null and this throws
     * NullPointerException. The same holds for getLongitude.
     */
    public double getLatitude() {
        return getParseGeoPoint("location").getLatitude();
    }

    public double getLongitude() {
        return getParseGeoPoint("location").getLongitude();
    }

    public void setLocation(ParseGeoPoint location) {
        put("location", location);
    }

    public String getPhone() {
        return getString("phone");
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    public void setPrice(double price) {
        put("price", price);
    }

    /**
     * getDouble returns 0 when "price" is unset, so a missing price reads as zero.
     */
    public double getPrice() {
        return getDouble("price");
    }

    public void setMotto(String motto) {
        put("motto", motto);
    }

    public String getMotto() {
        return getString("motto");
    }

    public void setHasWifi(boolean hasWifi) {
        put("hasWifi", hasWifi);
    }

    /**
     * An unset key reads as false, here and in the other boolean getters below.
     */
    public boolean getHasWifi() {
        return getBoolean("hasWifi");
    }

    /**
     * Replaces the whole stored list, keeping the strings in order; cheques must not be null.
     */
    public void setCheques(List<String> cheques) {
        JSONArray array = new JSONArray();
        for (String cheque : cheques)
            array.put(cheque);
        put("cheques", array);
    }

    public List<String> getCheques() {
        // A missing array yields an empty list. An element that getString rejects is skipped after
        // its stack trace is printed, so the result can be shorter than the stored array.
        JSONArray array = getJSONArray("cheques");
        List<String> cheques = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    cheques.add(array.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return cheques;
    }

    public void setAdmitSuggestions(boolean admitSuggestions) {
        put("admitSuggestions", admitSuggestions);
    }

    public boolean getAdmitSuggestions() {
        return getBoolean("admitSuggestions");
    }

    public void setHasMenu(boolean hasMenu) {
        put("hasMenu", hasMenu);
    }

    public boolean getHasMenu() {
        return getBoolean("hasMenu");
    }

    public void setPasswordRequiredToReviews(boolean passwordRequiredToReviews) {
        put("passwordRequiredToReviews", passwordRequiredToReviews);
    }

    public boolean getPasswordRequiredToReviews() {
        return getBoolean("passwordRequiredToReviews");
    }

    public void setPasswordRequiredToEditProfile(boolean passwordRequiredToEditProfile) {
        put("passwordRequiredToEditProfile", passwordRequiredToEditProfile);
    }

    public boolean getPasswordRequiredToEditProfile() {
        return getBoolean("passwordRequiredToEditProfile");
    }

    public void setNotifyWeekends(boolean notifyWeekends) {
        put("notifyWeekends", notifyWeekends);
    }

    public boolean getNotifyWeekends() {
        return getBoolean("notifyWeekends");
    }

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
    }

    public List<Schedule> getSchedules() {
        return this.schedules;
    }

    public void setMenuBooks(List<MenuBook> menuBooks) {
        this.menuBooks = menuBooks;
    }

    public List<MenuBook> getMenuBooks() {
        return this.menuBooks;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public Menu getMenu() {
        return this.menu;
    }

    public void setMenus(List<Menu> menus) {
        this.menus = menus;
    }

    public List<Menu> getMenus() {
        return this.menus;
    }

    public void setGalleries(List<Gallery> galleries) {
        this.galleries = galleries;
    }

    public List<Gallery> getGalleries() {
        return this.galleries;
    }

    /**
     * Stores a single Holiday object under "holidays"; getHolidays casts it back and returns null
     * when unset.
     */
    public void setHolidays(Holiday holiday) {
        put("holidays", holiday);
    }

    public Holiday getHolidays() {
        return (Holiday) get("holidays");
    }

    public void setTurns(List<Turn> turns) {
        this.turns = turns;
    }

    public List<Turn> getTurns() {
        return this.turns;
    }

    /**
     * Returns null when there is no main image or the fetch fails; otherwise blocks until the file
     * data is available locally.
     */
    public File getImageFile() {
        ParseFile image = getMainImage();
        File file = null;
        if (image != null) {
            try {
                file = image.getFile();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

}
