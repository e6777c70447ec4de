/*
 * Empty event; SignInFragment handles it by moving the pager forward one page without validating
 * the current page.
 */
package com.pelrinor.admin.ui.signin;

public class AdvanceStepEvent {
}
