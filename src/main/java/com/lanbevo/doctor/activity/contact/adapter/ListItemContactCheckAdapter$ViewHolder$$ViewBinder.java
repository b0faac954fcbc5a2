/*
 * Binds the checkable contact row holder. On bind it finds the photo, name, department and radio
 * button views by id in the source and casts each into its field. On unbind it clears all four
 * fields, so the holder keeps no reference to the row views.
 */
package com.lanbevo.doctor.activity.contact.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanbevo.doctor.widget.NetworkedCacheableImageView;
import com.lanrelor.rubik.doctor.R;

public class ListItemContactCheckAdapter$ViewHolder$$ViewBinder<T extends ListItemContactCheckAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_item_contact_photo, "field 'photo'");
        target.photo = finder.castView(view, R.id.list_item_contact_photo, "field 'photo'");
        view = finder.findRequiredView(source, R.id.list_item_contact_name, "field 'name'");
        target.name = finder.castView(view, R.id.list_item_contact_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.list_item_contact_dept, "field 'dept'");
        target.dept = finder.castView(view, R.id.list_item_contact_dept, "field 'dept'");
        // The radio view must be a RadioButton, because the holder sets its checked state from the
        // shared selection map when filling the row.
        view = finder.findRequiredView(source, R.id.list_item_contact_radio, "field 'check'");
        target.check = finder.castView(view, R.id.list_item_contact_radio, "field 'check'");
    }

    /**
     * Clears every field set in bind, including check.
     */
    @Override public void unbind(T target) {
        target.photo = null;
        target.name = null;
        target.dept = null;
        target.check = null;
    }
}
