/*
 * Registered Parse subclass for "Image", with no typed accessors of its own.
 */
package com.pelrinor.admin.data.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Image")
public class Image extends ParseObject {

}
