/*
 * Converts a holiday date range between the domain DateRange and the Parse Holiday record, with
 * the range label serving as the object id. Both directions set an ACL owned by the current Parse
 * user with public read access, so a logged-in user is needed.
 */
package com.pelrinor.admin.converters;

import com.pelrinor.admin.data.model.Holiday;
import com.pelrinor.admin.model.DateRange;
import com.parse.ParseACL;
import com.parse.ParseUser;

public class TextPairConverter {

    public static Holiday toParse(DateRange dateRange) {
        Holiday holiday = new Holiday();

        // A null or empty label leaves the object id unset, so the holiday is saved as a new
        // record.
        if (!"".equals(dateRange.getLabel()) && dateRange.getLabel() != null) {
            holiday.setObjectId(dateRange.getLabel());
        }

        holiday.setStartDate(dateRange.getStartDate());
        holiday.setEndDate(dateRange.getEndDate());

        ParseACL acl = new ParseACL(ParseUser.getCurrentUser());
        acl.setPublicReadAccess(true);
        holiday.setACL(acl);

        return holiday;
    }


    public static DateRange toDomain(Holiday holiday){

        ParseACL acl = new ParseACL(ParseUser.getCurrentUser());
        acl.setPublicReadAccess(true);
        holiday.setACL(acl);

        DateRange dateRange = new DateRange(holiday.getStartDate(), holiday.getEndDate());
        dateRange.setLabel(holiday.getObjectId());

        return dateRange;
    }

}
