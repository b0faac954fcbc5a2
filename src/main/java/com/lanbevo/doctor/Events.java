/*
 * Empty classes whose type alone marks a success event.
 */
package com.lanbevo.doctor;

public class Events {
    public static class SuccessEvent {
    }

    public static class HeaderSuccessEvent {
    }
}
