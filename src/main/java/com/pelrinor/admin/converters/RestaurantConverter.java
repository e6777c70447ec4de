package com.pelrinor.admin.converters;

import com.pelrinor.admin.data.model.Menu;
import com.pelrinor.admin.data.model.Restaurant;
import com.pelrinor.admin.data.model.User;
import com.pelrinor.admin.model.AccountData;
import com.pelrinor.admin.model.Backup;
import com.pelrinor.admin.model.Contact;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.model.Location;
import com.pelrinor.admin.utils.DateUtils;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RestaurantConverter {

    /**
     * Uses the establishment name as object id, so saving targets the restaurant record with that
     * id. Account data, restaurant info, location and schedule are dereferenced directly and must
     * be non-null.
     */
    public static Restaurant toParse(Establishment establishment) {
        Restaurant parseRestaurant = ParseObject.create(Restaurant.class);

        parseRestaurant.setObjectId(establishment.getName());

        parseRestaurant.setBusinessName(establishment.getAccountData().getBusinessName());
        parseRestaurant.setBusinessIdentifier(establishment.getAccountData().getBusinessIdentifier());
        parseRestaurant.setPhone(establishment.getAccountData().getPhone());

        parseRestaurant.setEstablishmentType(establishment.getRestaurant().getName());
        parseRestaurant.setEstablishmentName(establishment.getRestaurant().getAddress());
        parseRestaurant.setMotto(establishment.getRestaurant().getPhone());

        parseRestaurant.setAddress(establishment.getLocation().getLabel());
        parseRestaurant.setLocation(new ParseGeoPoint(establishment.getLocation().getLatitude(), establishment.getLocation().getLongitude()));

        // MenuConverter.toParse returns null when the document has no file, so the menu is then
        // set to null.
        parseRestaurant.setMenu(MenuConverter.toParse(establishment.getDocument()));
        parseRestaurant.setSchedules(SectionConverter.toParseSections(establishment.getSchedule()));

        parseRestaurant.setHasMenu(establishment.isTakeaway());
        parseRestaurant.setHasWifi(establishment.isDelivery());
        parseRestaurant.setNotifyWeekends(establishment.isReservable());

        parseRestaurant.setMenuBooks(MenuBookConverter.toParseList(establishment.getImages()));
        parseRestaurant.setPrice(establishment.getRating());

        // Payment methods are written only when present; a null list is not written.
        if(establishment.getPaymentMethods() != null) {
            parseRestaurant.setCheques(establishment.getPaymentMethods());
        }


        parseRestaurant.setGalleries(GalleryConverter.toParseGalleries(establishment.getPhotos()));

        // Holidays are written only when the schedule has a date range.
        if (establishment.getSchedule().getDateRange() != null) {
            parseRestaurant.setHolidays(TextPairConverter.toParse(establishment.getSchedule().getDateRange()));
        }

        parseRestaurant.setTurns(SectionConverter.toParseTurns(establishment.getSchedule().getTurns()));
        parseRestaurant.setPasswordRequiredToEditProfile(establishment.isWifi());
        parseRestaurant.setPasswordRequiredToReviews(establishment.isParking());
        parseRestaurant.setAdmitSuggestions(!establishment.isTerrace());
        return parseRestaurant;
    }


    /**
     * Reads every field back into a new Establishment. The contact email comes from the logged-in
     * Parse user, not from the record, so a current user is needed.
     */
    public static Establishment toDomain(Restaurant parseRestaurant) {
        Establishment establishment = new Establishment();
        Contact contact = new Contact();
        AccountData accountData = new AccountData();
        com.pelrinor.admin.model.Restaurant restaurantGeneralInfo = new com.pelrinor.admin.model.Restaurant();
        Location locationData = new Location();

        contact.setEmail(ParseUser.getCurrentUser().getEmail());

        accountData.setBusinessName(parseRestaurant.getBusinessName());
        accountData.setBusinessIdentifier(parseRestaurant.getBusinessIdentifier());
        accountData.setPhone(parseRestaurant.getPhone());

        restaurantGeneralInfo.setName(parseRestaurant.getEstablishmentType());
        restaurantGeneralInfo.setAddress(parseRestaurant.getEstablishmentName());
        restaurantGeneralInfo.setPhone(parseRestaurant.getMotto());
        restaurantGeneralInfo.setImage(parseRestaurant.getImageFile());

        locationData.setLabel(parseRestaurant.getAddress());
        locationData.setLatitude(parseRestaurant.getLatitude());
        locationData.setLongitude(parseRestaurant.getLongitude());

        establishment.setName(parseRestaurant.getObjectId());
        establishment.setContact(contact);
        establishment.setAccountData(accountData);
        establishment.setRestaurant(restaurantGeneralInfo);
        establishment.setLocation(locationData);

        establishment.setTakeaway(parseRestaurant.getHasMenu());
        establishment.setDocument(MenuConverter.toDomain(parseRestaurant.getMenu()));
        establishment.setSchedule(SectionConverter.toSchedule(parseRestaurant.getSchedules(), parseRestaurant.getHolidays()));
        establishment.setDelivery(parseRestaurant.getHasWifi());
        establishment.setReservable(parseRestaurant.getNotifyWeekends());
        establishment.setImages(MenuBookConverter.toDomainList(parseRestaurant.getMenuBooks()));
        establishment.setRating(parseRestaurant.getPrice());
        establishment.setPaymentMethods(parseRestaurant.getCheques());
        establishment.setPhotos(GalleryConverter.toPhotos(parseRestaurant.getGalleries()));

        List<Menu> parseMenus = parseRestaurant.getMenus();
        List<Backup> backups = new ArrayList<>();

        // Backups are built only when the record has menus; otherwise the list stays empty.
        if (parseMenus != null) {
            // yesterday is one day before the getStartCalendar value; lowering the day of month
            // past 1 rolls into the last day of the previous month.
            Calendar calendar = DateUtils.getStartCalendar();
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);

            Date yesterday = calendar.getTime();


            calendar = DateUtils.getEndCalendar();
            // endMonth is the getEndCalendar value moved to the last day of its month, for example
            // the 30th in a 30-day month.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

            Date endMonth = calendar.getTime();

            for (Menu parseMenu : parseMenus) {
                JSONArray datesJson = parseMenu.getDates();

                // Dates are stored as "day/month/year"; keep one backup per day from today to the end of the month
                for (int index = 0; index < datesJson.length(); index++) {
                    try {
                        String[] dateString = datesJson.getString(index).split("/");
                        // A fresh calendar is cleared to midnight for each entry so the same day
                        // always gives the same Date in the contains and range checks. The month
                        // in the string is 1-based, so a month field of 3 becomes Calendar.MONTH
                        // 2.
                        calendar = Calendar.getInstance();
                        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateString[0]));
                        calendar.set(Calendar.MONTH, Integer.parseInt(dateString[1]) - 1);
                        calendar.set(Calendar.YEAR, Integer.parseInt(dateString[2]));
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);

                        // The probe Backup has this date and a null file; when several menus list
                        // the same day, the first one that passes keeps the day. Only dates after
                        // yesterday and before endMonth are kept.
                        if (!backups.contains(new Backup(calendar.getTime(), null)) &&
                                calendar.getTime().after(yesterday) && calendar.getTime().before(endMonth)) {

                            backups.add(new Backup(calendar.getTime(), parseMenu.getImageFile()));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        establishment.setBackups(backups);

        establishment.setWifi(parseRestaurant.getPasswordRequiredToEditProfile());
        establishment.setParking(parseRestaurant.getPasswordRequiredToReviews());
        establishment.setTerrace(!parseRestaurant.getAdmitSuggestions());

        return establishment;
    }

    public static Establishment toDomainFromUser(User user) {

        return toDomain(user.getRestaurant());

    }
}
