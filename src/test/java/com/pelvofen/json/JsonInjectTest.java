/*
 * Checks that JsonInject fills a ListItemIdName: the text "42" becomes the int 42, while JSON
 * nulls, absent keys and a null object all leave fields at their current values.
 */
package com.pelvofen.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanbevo.doctor.activity.user.x.drug.model.ListItemIdName;

import org.json.JSONObject;
import org.junit.Test;

/** A model filled through its $$JsonBuilder. */
public class JsonInjectTest {

    @Test
    public void fillsFieldsAndLeavesAbsentAndNullOnesAlone() throws Exception {
        ListItemIdName item = new ListItemIdName(new JSONObject("{\"name\":null,\"id\":\"42\"}"));
        assertNull(item.name);
        assertEquals(42, item.id);
        assertEquals(0, item.relation_id);

        item.name = "阿司匹林";
        JsonInject.inject(item, null);
        // The null name here must not clear the value set just above; only relation_id changes, to
        // 7.
        JsonInject.inject(item, new JSONObject("{\"name\":null,\"relation_id\":7}"));
        assertEquals("阿司匹林", item.name);
        assertEquals(7, item.relation_id);
    }
}
