/*
 * Empty marker event that AddMenuFragment posts on the EventBus once a menu is scheduled.
 */
package com.pelrinor.admin.ui.menu.multiple;

public class MenuScheduledEvent {
}
