/*
 * Contract for objects that can report a textual description.
 */
package com.pelvofen.json.internal;

public interface Binding {
    String getDescription();
}
