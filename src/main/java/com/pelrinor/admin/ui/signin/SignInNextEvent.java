package com.pelrinor.admin.ui.signin;

/**
 * Posted to make SignInFragment behave as if Next were pressed, with validation.
 */
public class SignInNextEvent {
}
