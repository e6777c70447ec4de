/*
 * Checks that Image equality and hashing go by the caption alone.
 */
package com.pelrinor.admin.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageTest {

    @Test
    public void imagesWithTheSameCaptionAreOneInAHashSet() {
        Image menu = new Image("menu", new File("carta.jpg"));
        Image other = new Image("menu", new File("carta-2.jpg"));

        // The two images point at different files but share a caption, so they are equal and a
        // HashSet keeps only one of them.
        assertEquals(menu, other);
        assertEquals(1, new HashSet<>(Arrays.asList(menu, other)).size());
    }
}
