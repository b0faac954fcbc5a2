/*
 * Binds an option row holder. On bind it finds the icon and label views by id in the source and
 * casts them into ico and text. On unbind it clears both fields.
 */
package com.lanbevo.doctor.activity.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.doctor.R;

public class ListItemContactAdapter$OptionViewHolder$$ViewBinder<T extends ListItemContactAdapter.OptionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup must succeed and each cast must match the field type, or binding stops with
        // an error naming the field in the string.
        view = finder.findRequiredView(source, R.id.iv_category_ico, "field 'ico'");
        target.ico = finder.castView(view, R.id.iv_category_ico, "field 'ico'");
        view = finder.findRequiredView(source, R.id.tv_category_text, "field 'text'");
        target.text = finder.castView(view, R.id.tv_category_text, "field 'text'");
    }

    /**
     * Nulling both fields lets the recycled row views be released independently of the holder.
     */
    @Override public void unbind(T target) {
        target.ico = null;
        target.text = null;
    }
}
