/*
 * Exercises the owner-side actions that save, read and delete parts of an establishment. Each test
 * starts from an owner created in signUp. fillProfile writes a two-day schedule, a date range, two
 * menu-book images, a photo and payment methods through OwnerVoidActionImpl. fetch reads the
 * profile back through OwnerFetchImpl, so most tests save first and then compare what fetch
 * returns. The delete and menu tests act on objects taken from a fetch, since those carry the ids
 * the backend assigned.
 */
package com.pelrinor.admin.service;

import com.pelrinor.admin.Backend;
import com.pelrinor.admin.data.model.Holiday;
import com.pelrinor.admin.data.model.Restaurant;
import com.pelrinor.admin.data.model.User;
import com.pelrinor.admin.model.DateRange;
import com.pelrinor.admin.model.Day;
import com.pelrinor.admin.model.Establishment;
import com.pelrinor.admin.model.Image;
import com.pelrinor.admin.model.Photo;
import com.pelrinor.admin.model.TimeRange;
import com.pelrinor.admin.model.Week;
import com.pelrinor.admin.utils.DateUtils;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;

import static com.pelrinor.admin.Backend.fail;
import static com.pelrinor.admin.Backend.image;
import static com.pelrinor.admin.Backend.newEmail;
import static com.pelrinor.admin.Backend.signUpOwner;
import static com.pelrinor.admin.Backend.succeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The establishment actions against the backend stand-in, each test with its own owner.
 */
@RunWith(RobolectricTestRunner.class)
public class EstablishmentActionsTest {

    /**
     * Set before each test by signUp. The tests change it in place and hand it to the save
     * actions.
     */
    private Establishment establishment;

    @Before
    public void signUp() {
        // Each test gets its own owner with a new email, so stored objects never mix between
        // tests.
        establishment = signUpOwner(newEmail(), "secret1");
    }

    /**
     * Reads the logged-in owner's profile from the backend as a new Establishment.
     */
    private Establishment fetch() {
        return succeed(new OwnerFetchImpl()::execute);
    }

    /**
     * Saves the whole profile and fails the test unless the action reports success.
     */
    private void save(Establishment profile) {
        Backend.<Void>succeed((callback, error) -> new OwnerVoidActionImpl().execute(profile, callback, error));
    }

    /**
     * Returns the given hour, with zero minutes, on one fixed calendar day, so turn times and the
     * date range compare exactly after a round trip.
     */
    private static Date time(int hour) {
        return new GregorianCalendar(2026, 0, 5, hour, 0).getTime();
    }

    /**
     * Monday open with two turns, Tuesday closed; a holiday; two menu book images and a photo.
     */
    private void fillProfile() throws Exception {
        establishment.getSchedule().setWeeks(Week.ofNames(new String[]{"Lunes", "Martes"}));
        Day monday = establishment.getSchedule().getWeeks().getDay(0);
        monday.setOpen(true);
        monday.setFirstTurn(new TimeRange(time(9), time(13)));
        monday.setSecondTurn(new TimeRange(time(20), time(23)));
        // The range runs from that day's hour 0 to 86,400,000 ms later, which is exactly 24 hours.
        establishment.getSchedule().setDateRange(new DateRange(time(0), new Date(time(0).getTime() + 86_400_000L)));
        establishment.setImages(Arrays.asList(new Image("", image("carta 1")), new Image("", image("carta 2"))));
        establishment.setPhotos(Arrays.asList(new Photo("", image("comedor"))));
        establishment.setPaymentMethods(Arrays.asList("sodexo", "other"));
        save(establishment);
    }

    @Test
    public void ownerFlagActionSignsUpTheUserWithALinkedRestaurant() throws Exception {
        User user = (User) ParseUser.getCurrentUser();
        Restaurant restaurant = (Restaurant) ParseQuery.getQuery(User.class).include("restaurant")
                .get(user.getObjectId()).getRestaurant();

        // The establishment's name field holds the linked restaurant's object id.
        assertEquals(establishment.getName(), restaurant.getObjectId());
        assertEquals("Casa Pepe SL", restaurant.getBusinessName());
        assertEquals("bar", establishment.getRestaurant().getName());
        assertEquals("Calle Mayor 1, Madrid", establishment.getLocation().getLabel());
        assertEquals(user.getEmail(), establishment.getContact().getEmail());
    }

    @Test
    public void ownerVoidActionSavesTheWholeProfileThatOwnerFetchReadsBack() throws Exception {
        fillProfile();

        Establishment saved = fetch();
        Day monday = saved.getSchedule().getWeeks().getDay(0);
        assertEquals("Lunes", monday.getName());
        assertTrue(monday.isOpen());
        assertEquals(time(9), monday.getFirstTurn().getStartTime());
        assertEquals(time(23), monday.getSecondTurn().getEndTime());
        assertEquals("Martes", saved.getSchedule().getWeeks().getDay(1).getName());
        // Tuesday is left closed with no turns, so it comes back without a first turn.
        assertNull(saved.getSchedule().getWeeks().getDay(1).getFirstTurn());
        assertEquals(time(0), saved.getSchedule().getDateRange().getStartDate());
        assertEquals(2, saved.getImages().size());
        assertEquals(1, saved.getPhotos().size());
        // The restaurant image is not set in this test, yet the saved profile has one after the
        // round trip.
        assertNotNull(saved.getRestaurant().getImage());
        assertEquals(Arrays.asList("sodexo", "other"), saved.getPaymentMethods());

        // A removed turn is deleted on the next save.
        TimeRange second = monday.getSecondTurn();
        // Clearing the turn only takes it off Monday. It is also put in the schedule's turns list
        // before the save, and the next fetch must find no second turn.
        monday.clearSecondTurn();
        saved.getSchedule().getTurns().add(second);
        save(saved);

        assertNull(fetch().getSchedule().getWeeks().getDay(0).getSecondTurn());
    }

    @Test
    public void aGalleryThatFailsToSaveFailsTheProfileSaveWhereverItStands() throws Exception {
        // A photo whose gallery is gone from the backend: its save fails, first or third in line.
        establishment.setPhotos(Arrays.asList(new Photo("gone", image("comedor"))));
        // A photo whose id names no stored gallery makes the whole save fail. The second call puts
        // such a photo after two new ones, and the save must still fail.
        Backend.<Void>fail((callback, error) -> new OwnerVoidActionImpl().execute(establishment, callback, error));
        establishment.setPhotos(Arrays.asList(new Photo("", image("comedor 1")), new Photo("", image("comedor 2")),
                new Photo("gone", image("comedor 3"))));
        Backend.<Void>fail((callback, error) -> new OwnerVoidActionImpl().execute(establishment, callback, error));
    }

    @Test
    public void rangeLessonAndEventActionsDeleteTheHolidayAMenuBookAndAPhoto() throws Exception {
        fillProfile();
        Establishment saved = fetch();
        DateRange holiday = saved.getSchedule().getDateRange();

        // Each delete gets an object taken from the fetched profile: the date range, the first
        // menu-book image and the only photo.
        Backend.<Void>succeed((callback, error) -> new RangeActionImpl().execute(holiday, callback, error));
        Backend.<Void>succeed((callback, error) -> new LessonActionImpl().execute(saved.getImages().get(0), callback, error));
        Backend.<Void>succeed((callback, error) -> new EventActionImpl().execute(saved.getPhotos().get(0), callback, error));

        ParseException missing = null;
        try {
            // The holiday's label is its object id, so looking it up after the delete must fail
            // with OBJECT_NOT_FOUND.
            ParseQuery.getQuery(Holiday.class).get(holiday.getLabel());
        } catch (ParseException e) {
            missing = e;
        }
        assertEquals(ParseException.OBJECT_NOT_FOUND, missing.getCode());
        Establishment after = fetch();
        assertEquals(1, after.getImages().size());
        // Only the second menu-book image remains, so its caption now sits first.
        assertEquals(saved.getImages().get(1).getCaption(), after.getImages().get(0).getCaption());
        assertTrue(after.getPhotos().isEmpty());
    }

    @Test
    public void ownerActionAddsTodaysMenuAndDatedActionRemovesTheDate() throws Exception {
        establishment.getDocument().setFile(image("menu del dia"));

        // OwnerActionImpl returns the establishment with a title set on its document once today's
        // menu is stored.
        Establishment added = succeed((callback, error) -> new OwnerActionImpl().execute(establishment, callback, error));
        assertNotNull(added.getDocument().getTitle());

        Establishment fetched = fetch();
        assertEquals(added.getDocument().getTitle(), fetched.getDocument().getTitle());
        assertNotNull(fetched.getDocument().getFile());
        // The stored menu is dated today, so the first backup carries today's date.
        assertEquals(DateUtils.today(), fetched.getBackups().get(0).getDate());

        // DatedActionImpl gets the current time rather than a start-of-day date, and still removes
        // today's entry. Afterwards the document has no file and no backups remain.
        Backend.<Void>succeed((callback, error) -> new DatedActionImpl().execute(fetched, new Date(), callback, error));

        Establishment after = fetch();
        assertNull(after.getDocument().getFile());
        assertTrue(after.getBackups().isEmpty());
    }
}
