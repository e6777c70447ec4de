/*
 * Aggregates everything known about one establishment: name, contact, account data, restaurant,
 * location, document, schedule, service and amenity flags, images, photos, backups, rating and
 * payment method keys. The constructor fills each object and list field with a fresh empty
 * instance, so getters return non-null values until a setter passes null. Getters hand back the
 * stored objects and lists themselves, so callers edit them in place. Equality compares most
 * fields but skips the document and the wifi, parking and terrace flags. formatPaymentMethods
 * turns the stored keys into display text.
 */
package com.pelrinor.admin.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Establishment {

    private String name;
    private Contact contact;
    private AccountData accountData;
    private Restaurant restaurant;
    private Location location;
    private Document document;
    private Schedule schedule;
    private boolean takeaway;
    private boolean delivery;
    private List<Image> images;
    private double rating;
    private List<String> paymentMethods;
    private List<Backup> backups;
    private List<Photo> photos;
    private boolean reservable;
    private boolean parking;
    private boolean wifi;
    private boolean terrace;

    /**
     * The name stays null, the rating 0.0 and every flag false; no sub-object or list is shared
     * between instances.
     */
    public Establishment() {
        contact = new Contact();
        accountData = new AccountData();
        this.restaurant = new Restaurant();
        this.location = new Location();
        this.document = new Document();
        this.schedule = new Schedule();
        this.images = new ArrayList<>();
        this.backups = new ArrayList<>();
        this.photos = new ArrayList<>();
        this.paymentMethods = new ArrayList<>();
    }



    public Contact getContact() {
        return contact;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setAccountData(AccountData accountData) {
        this.accountData = accountData;
    }

    public void setTakeaway(boolean takeaway) {
        this.takeaway = takeaway;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public AccountData getAccountData() {
        return accountData;
    }

    public void setPaymentMethods(List<String> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public void setBackups(List<Backup> backups) {
        this.backups = backups;
    }

    public void setReservable(boolean reservable) {
        this.reservable = reservable;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public Location getLocation() {
        return location;
    }

    public Document getDocument() {
        return document;
    }

    public void setParking(boolean parking) {
        this.parking = parking;
    }

    public String getName() {
        return name;
    }

    public void setTerrace(boolean terrace) {
        this.terrace = terrace;
    }

    public boolean isTakeaway() {
        return takeaway;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public boolean isDelivery() {
        return delivery;
    }

    public boolean isReservable() {
        return reservable;
    }

    public List<Image> getImages() {
        return images;
    }

    public double getRating() {
        return rating;
    }

    public List<String> getPaymentMethods() {
        return paymentMethods;
    }

    public List<Backup> getBackups() {
        return backups;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof Establishment)) {
            return false;
        }

        Establishment that = (Establishment) o;

        // Ratings compare with Double.compare, so NaN equals NaN and 0.0 differs from -0.0. The
        // document and the wifi, parking and terrace flags take no part in this comparison.
        return takeaway == that.takeaway &&
               delivery == that.delivery &&
               reservable == that.reservable &&
               Double.compare(that.getRating(), getRating()) == 0 &&
               Objects.equals(getName(), that.getName()) &&
               Objects.equals(getContact(), that.getContact()) &&
               Objects.equals(getAccountData(), that.getAccountData()) &&
               Objects.equals(getRestaurant(), that.getRestaurant()) &&
               Objects.equals(getLocation(), that.getLocation()) &&
               Objects.equals(getSchedule(), that.getSchedule()) &&
               Objects.equals(getImages(), that.getImages()) &&
               Objects.equals(getPaymentMethods(), that.getPaymentMethods()) &&
               Objects.equals(getBackups(), that.getBackups()) &&
               Objects.equals(getPhotos(), that.getPhotos());
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares (reservable is left out), so equal
        // objects still get equal hashes.
        return Objects.hash(getName(), getContact(), getAccountData(), getRestaurant(), getLocation(), getSchedule(), takeaway, delivery, getImages(), getRating(), getPaymentMethods(), getBackups(), getPhotos());
    }

    public boolean isWifi() {
        return wifi;
    }

    public boolean isParking() {
        return parking;
    }

    public boolean isTerrace() {
        return terrace;
    }

    // Joins the payment method keys as display names, one per line.
    public String formatPaymentMethods() {
        StringBuilder result = new StringBuilder();
        // Known keys map to fixed labels and any other key is kept as it is. Each entry is
        // followed by a space and a newline.
        for (String payment : this.paymentMethods) {

            if (payment.equals("chequeGourmet") == true) {
                payment = "Cheque Gourmet";
            }
            if (payment.equals("ticketRestaurant") == true) {
                payment = "Ticket Restaurant";
            }
            if (payment.equals("sodexo") == true) {
                payment = "Sodexo";
            }
            if (payment.equals("other") == true) {
                payment = "Otros";
            }

            result.append(payment).append(" \n");
        }
        String strResult = result.toString();
        if (strResult.length() > 0) {
            // Removes only the final newline and leaves the trailing space. For keys sodexo and
            // cash the loop builds "Sodexo \ncash \n" and the result is "Sodexo \ncash ". An empty
            // list gives an empty string.
            strResult = strResult.substring(0, strResult.length() - 1);
        }

        return strResult;
    }
}
