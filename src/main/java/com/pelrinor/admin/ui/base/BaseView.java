package com.pelrinor.admin.ui.base;

/**
 * Base interface for the Views used in MVP components.
 */
public interface BaseView {
}
