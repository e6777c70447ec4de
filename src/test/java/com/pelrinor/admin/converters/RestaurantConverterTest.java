/*
 * Round-trips an establishment through RestaurantConverter. A signed-up owner's profile gets one
 * open day, a date range, payment methods, service flags, a rating, one menu-book image and one
 * photo. It is converted to a backend Restaurant, given two dated menus, and converted back. The
 * assertions check that fields set here and fields stored at sign-up survive the trip, and that
 * only some of the menu dates come back as backups. menu() saves each image file before attaching
 * it, so the conversion always meets stored files.
 */
package com.pelrinor.admin.converters;

import com.pelrinor.admin.data.model.Menu;
import com.pelrinor.admin.data.model.Restaurant;
import com.pelrinor.admin.model.Backup;
import com.pelrinor.admin.model.DateRange;
import com.pelrinor.admin.model.Day;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.model.Image;
import com.pelrinor.admin.model.Photo;
import com.pelrinor.admin.model.TimeRange;
import com.pelrinor.admin.model.Week;
import com.pelrinor.admin.utils.DateUtils;
import com.parse.ParseFile;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

import static com.pelrinor.admin.Backend.image;
import static com.pelrinor.admin.Backend.newEmail;
import static com.pelrinor.admin.Backend.signUpOwner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Needs a logged-in user and the backend stand-in, which stores the files.
 */
@RunWith(RobolectricTestRunner.class)
public class RestaurantConverterTest {

    /**
     * Shifts the calendar from DateUtils.getStartCalendar by a number of days, so -1 gives the day
     * before and 0 the same day. Menu dates and expected backup dates both come from here, so they
     * compare equal.
     */
    private static Date dayFromToday(int days) {
        Calendar calendar = DateUtils.getStartCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Builds a menu whose image is a saved file holding the given text. Its dates are a JSON array
     * of the given dates, in argument order, as DateUtils.formatDate writes them.
     */
    private static Menu menu(String content, Date... dates) throws Exception {
        Menu menu = new Menu();
        ParseFile file = new ParseFile("menu.jpg", content.getBytes("UTF-8"));
        file.save();
        menu.setImage(file);
        JSONArray json = new JSONArray();
        for (Date date : dates) {
            json.put(DateUtils.formatDate(date));
        }
        menu.setDates(json);
        return menu;
    }

    @Test
    public void establishmentToRestaurantAndBack() throws Exception {
        Establishment establishment = signUpOwner(newEmail(), "secret1");
        Day monday = new Day("", "Lunes", 1);
        monday.setOpen(true);
        monday.setFirstTurn(new TimeRange(new Date(1000), new Date(2000)));
        monday.setSecondTurn(new TimeRange(new Date(3000), new Date(4000)));
        Week week = Week.ofNames(new String[0]);
        week.addDay(monday);
        establishment.getSchedule().setWeeks(week);
        establishment.getSchedule().setDateRange(new DateRange(new Date(5000), new Date(6000)));
        establishment.setPaymentMethods(Arrays.asList("chequeGourmet", "ticketRestaurant"));
        establishment.setTakeaway(true);
        establishment.setReservable(true);
        establishment.setWifi(true);
        establishment.setTerrace(true);
        establishment.setRating(12.5);
        establishment.setImages(Arrays.asList(new Image("", image("carta"))));
        establishment.setPhotos(Arrays.asList(new Photo("", image("terraza"))));

        // toParse builds the menu-book and gallery objects from the image and the photo. Their
        // files, under the keys "file" and "image", are saved next, before the restaurant is
        // converted back.
        Restaurant restaurant = RestaurantConverter.toParse(establishment);
        restaurant.getMenuBooks().get(0).getParseFile("file").save();
        restaurant.getGalleries().get(0).getParseFile("image").save();
        Calendar calendar = DateUtils.getStartCalendar();
        // Jumps to this month's last day, for example day 30 in a 30-day month. The add below then
        // rolls over to day 1 of the next month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date lastDayOfMonth = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // The first menu spans yesterday, today, the month's last day and next month's first day.
        // The second menu has only today, so today is listed in both menus.
        Menu first = menu("primero", dayFromToday(-1), dayFromToday(0), lastDayOfMonth, calendar.getTime());
        Menu second = menu("segundo", dayFromToday(0));
        restaurant.setMenus(Arrays.asList(first, second));

        Establishment back = RestaurantConverter.toDomain(restaurant);

        // Contact email, business name, address and longitude are not set in this test; they come
        // from what signUpOwner stored.
        assertEquals(ParseUser.getCurrentUser().getEmail(), back.getContact().getEmail());
        assertEquals("Casa Pepe SL", back.getAccountData().getBusinessName());
        assertEquals("Casa Pepe", back.getRestaurant().getAddress());
        assertEquals(-3.7038, back.getLocation().getLongitude(), 1e-9);
        Day day = back.getSchedule().getWeeks().getDay(0);
        assertEquals(new Date(1000), day.getFirstTurn().getStartTime());
        assertEquals(new Date(4000), day.getSecondTurn().getEndTime());
        assertEquals(new DateRange(new Date(5000), new Date(6000)), back.getSchedule().getDateRange());
        assertEquals(Arrays.asList("chequeGourmet", "ticketRestaurant"), back.getPaymentMethods());
        assertTrue(back.isTakeaway() && back.isReservable() && back.isWifi() && back.isTerrace());
        // Delivery and parking are never set, so they must come back false.
        assertFalse(back.isDelivery() || back.isParking());
        assertEquals(12.5, back.getRating(), 0);
        assertEquals(1, back.getImages().size());
        assertEquals(1, back.getPhotos().size());

        List<Date> kept = new ArrayList<>();
        for (Backup backup : back.getBackups()) {
            kept.add(backup.getDate());
        }
        // Only today and the month's last day are expected, in that order. Yesterday and next
        // month's first day drop out, and today appears once though both menus carry it. The
        // LinkedHashSet keeps the order and folds the two dates into one entry when today is
        // itself the month's last day.
        assertEquals(new ArrayList<>(new LinkedHashSet<>(Arrays.asList(dayFromToday(0), lastDayOfMonth))), kept);
        // The first backup holds the first menu's image, so today's entry is taken from the
        // earlier menu in the list.
        assertEquals(first.getImageFile(), back.getBackups().get(0).getFile());
    }
}
