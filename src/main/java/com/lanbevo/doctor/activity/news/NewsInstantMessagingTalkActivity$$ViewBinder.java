/*
 * Wires the chat activity's layout to its fields: bind looks up each view by id in source, casts
 * it to the field's type and stores it on the target. Five of the buttons also get click listeners
 * that call the activity method of the same name: add_tool, send, send_crama, send_picture and
 * add_video. unbind sets the same 17 fields back to null, so the activity holds no views after it.
 * The order of lookups has no effect beyond which missing view is reported first.
 */
package com.lanbevo.doctor.activity.news;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanrelor.rubik.doctor.R;

/**
 * The type parameter lets the same binder fill a subclass of the activity, since only the fields
 * and methods declared there are touched.
 */
public class NewsInstantMessagingTalkActivity$$ViewBinder<T extends NewsInstantMessagingTalkActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Expects the layout to be inflated already, so the activity has to call it after
     * setContentView.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field in that error; castView uses the same text if the view has the wrong type.
        view = finder.findRequiredView(source, R.id.lv, "field 'list_view'");
        target.list_view = finder.castView(view, R.id.lv, "field 'list_view'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.tv_empty, "field 'empty'");
        view = finder.findRequiredView(source, R.id.btn_add_tool,
                "field 'add_tool' and method 'add_tool'");
        target.add_tool = finder.castView(view, R.id.btn_add_tool, "field 'add_tool'");
        // The listener is set on the found view itself, which is the same object just stored in
        // add_tool. Butter Knife's debouncing listener drops clicks that arrive before the
        // previous click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add_tool();
            }
        });
        view = finder.findRequiredView(source, R.id.edtv_talk_edit, "field 'input'");
        target.input = finder.castView(view, R.id.edtv_talk_edit, "field 'input'");
        view = finder.findRequiredView(source, R.id.btn_talk_send,
                "field 'send' and method 'send'");
        target.send = finder.castView(view, R.id.btn_talk_send, "field 'send'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send();
            }
        });
        view = finder.findRequiredView(source, R.id.llyt_send_tool, "field 'send_tool'");
        target.send_tool = finder.castView(view, R.id.llyt_send_tool, "field 'send_tool'");
        view = finder.findRequiredView(source, R.id.ibtn_send_crama,
                "field 'send_crama' and method 'send_crama'");
        target.send_crama = finder.castView(view, R.id.ibtn_send_crama, "field 'send_crama'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send_crama();
            }
        });
        view = finder.findRequiredView(source, R.id.ibtn_send_picture,
                "field 'send_picture' and method 'send_picture'");
        target.send_picture = finder.castView(view, R.id.ibtn_send_picture,
                "field 'send_picture'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send_picture();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_add_video,
                "field 'add_video' and method 'add_video'");
        target.add_video = finder.castView(view, R.id.btn_add_video, "field 'add_video'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add_video();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_talk_button, "field 'talk_button'");
        target.talk_button = finder.castView(view, R.id.btn_talk_button, "field 'talk_button'");
        view = finder.findRequiredView(source, R.id.rlyt_media, "field 'layout_media'");
        target.layout_media = finder.castView(view, R.id.rlyt_media, "field 'layout_media'");
        view = finder.findRequiredView(source, R.id.iv_volume, "field 'mvVolume'");
        target.mvVolume = finder.castView(view, R.id.iv_volume, "field 'mvVolume'");
        view = finder.findRequiredView(source, R.id.llyt_recode, "field 'recode_layout'");
        target.recode_layout = finder.castView(view, R.id.llyt_recode, "field 'recode_layout'");
        view = finder.findRequiredView(source, R.id.iv_cancel, "field 'cancel_image'");
        target.cancel_image = finder.castView(view, R.id.iv_cancel, "field 'cancel_image'");
        view = finder.findRequiredView(source, R.id.iv_short, "field 'short_image'");
        target.short_image = finder.castView(view, R.id.iv_short, "field 'short_image'");
        view = finder.findRequiredView(source, R.id.tv_recode_tip, "field 'recode_tip'");
        target.recode_tip = finder.castView(view, R.id.tv_recode_tip, "field 'recode_tip'");
        view = finder.findRequiredView(source, R.id.pbar_recode, "field 'recode_progress'");
        // Last lookup; bind then returns with every field set, or fails at the first missing view.
        target.recode_progress = finder
                .castView(view, R.id.pbar_recode, "field 'recode_progress'");
    }

    /**
     * Clears exactly the 17 fields that bind set. Click listeners stay on the views, but those
     * views are no longer reachable through the activity.
     */
    @Override
    public void unbind(T target) {
        target.list_view = null;
        target.empty = null;
        target.add_tool = null;
        target.input = null;
        target.send = null;
        target.send_tool = null;
        target.send_crama = null;
        target.send_picture = null;
        target.add_video = null;
        target.talk_button = null;
        target.layout_media = null;
        target.mvVolume = null;
        target.recode_layout = null;
        target.cancel_image = null;
        target.short_image = null;
        target.recode_tip = null;
        target.recode_progress = null;
    }
}
