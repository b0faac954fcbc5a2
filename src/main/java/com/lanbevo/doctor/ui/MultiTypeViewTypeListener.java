/*
 * Lets a list row report its type so that adapters can choose its layout.
 */
package com.lanbevo.doctor.ui;

public interface MultiTypeViewTypeListener {
    /**
     * 返回当前的条目的类型，根据类型显示不同的条目
     */
    int getType();
}
