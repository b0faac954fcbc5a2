/*
 * Binds a contact row holder. On bind it finds the photo, name and department views by id in the
 * source and casts each into its field. On unbind it clears all three fields.
 */
package com.lanbevo.doctor.activity.contact.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevo.doctor.widget.NetworkedCacheableImageView;
import com.lanrelor.rubik.doctor.R;

public class ListItemContactAdapter$ViewHolder$$ViewBinder<T extends ListItemContactAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The photo view is cast to NetworkedCacheableImageView, so the layout behind this id must
        // hold that widget type or the cast fails with an error.
        view = finder.findRequiredView(source, R.id.list_item_contact_photo, "field 'photo'");
        target.photo = finder.castView(view, R.id.list_item_contact_photo, "field 'photo'");
        view = finder.findRequiredView(source, R.id.list_item_contact_name, "field 'name'");
        target.name = finder.castView(view, R.id.list_item_contact_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.list_item_contact_dept, "field 'dept'");
        target.dept = finder.castView(view, R.id.list_item_contact_dept, "field 'dept'");
    }

    /**
     * Clears exactly the three fields set in bind.
     */
    @Override public void unbind(T target) {
        target.photo = null;
        target.name = null;
        target.dept = null;
    }
}
