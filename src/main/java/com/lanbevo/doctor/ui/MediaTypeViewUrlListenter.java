package com.lanbevo.doctor.ui;

/**
 * A typed row that also supplies a URL through getUrl().
 */
public interface MediaTypeViewUrlListenter extends MultiTypeViewTypeListener {

    public String getUrl();
}
