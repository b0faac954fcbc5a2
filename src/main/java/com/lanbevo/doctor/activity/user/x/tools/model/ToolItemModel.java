/*
 * Holds an id, a display name and a row type. The constructor sets all three once, and they are
 * read directly as public fields.
 */
package com.lanbevo.doctor.activity.user.x.tools.model;

/**
 * One row of the calculator list: type 0 is a letter header.
 */
public class ToolItemModel {
    public int id;
    public String name;
    public int type;

    public ToolItemModel(int id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
}
