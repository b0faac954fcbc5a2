/*
 * Turns a list of InstantMessagingModel items into chat rows of six view types: text, image and
 * voice, each in an ask and an answer form. Every type has its own layout and view holder, and
 * both are picked by the same index from 0 to 5. Voice rows extend MediaViewHolder and supply the
 * base class with their animation view, progress bar, root view and animation resource. Image rows
 * tag their image view with its URL and register the adapter as its click listener. onClick finds
 * that URL in mUrls and opens ImagesActivity with the URL's index and the whole URL list. mUrls is
 * rebuilt in the constructor and on each notifyDataSetChanged call.
 */
package com.lanbevo.doctor.activity.contact.x.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanbevo.doctor.AppContext;
import com.lanbevo.doctor.activity.contact.x.group.model.InstantMessagingModel;
import com.lanbevo.doctor.activity.home.ImagesActivity;
import com.lanbevo.doctor.base.adapter.MediaFactoryAdapter;
import com.lanbevo.doctor.base.adapter.MultiTypeFactoryAdapter;
import com.lanbevo.doctor.widget.NetworkedCacheableImageView;
import com.lanbevo.doctor.widget.PicassoBitmapOptions;
import com.lanrelor.rubik.doctor.R;
import com.pelvofen.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListItemNewsInstantMessagingTalkAdapter extends MediaFactoryAdapter<InstantMessagingModel> implements View.OnClickListener {

    /**
     * Kept to build and launch the ImagesActivity intent in onClick.
     */
    final Context mContext;
    /**
     * Holds the content of every item whose type field is 1 or 4, in adapter order. A URL's index
     * here becomes the "position" extra that onClick sends.
     */
    private final ArrayList<String> mUrls = new ArrayList<>();

    /**
     * initUrl runs after super, so getCount and getItem already see the list that was passed in.
     */
    public ListItemNewsInstantMessagingTalkAdapter(Context context, List<InstantMessagingModel> objects) {
        super(context, objects);
        this.mContext = context;
        initUrl();
    }

    /**
     * Rebuilds mUrls from scratch by scanning every item. Example: item types [0, 1, 2, 4, 1] give
     * the contents of items 1, 3 and 4, in that order. An item with both checks false adds
     * nothing, and the two ifs never both match one item.
     */
    private void initUrl() {
        if (!mUrls.isEmpty()) {
            mUrls.clear();
        }
        int count = this.getCount();
        for (int i = 0; i < count; i++) {
            InstantMessagingModel item = this.getItem(i);
            if (item.type == 1) {
                mUrls.add(item.content);
            }
            if (item.type == 4) {
                mUrls.add(item.content);
            }
        }
    }

    /**
     * Must match the six cases, 0 to 5, handled by getChildLayoutId and createViewHolder. A type
     * outside that range gets layout 0 and a null holder.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * mUrls is rebuilt after each notification, so onClick positions follow the current list. List
     * changes that are not followed by this call leave mUrls as it was.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        initUrl();
    }

    /**
     * Gives the base adapter AppContext's recordDir as its media directory.
     */
    @Override
    protected File getMediaDir() {
        return AppContext.getAppContext().recordDir;
    }

    /**
     * The left animation is the ask animation, the same one AskVoiceViewHolder returns from
     * getAnimationRes.
     */
    @Override
    protected int getLeftAnimation() {
        return R.anim.voice_animation_ask;
    }

    /**
     * The right animation is the answer animation, matching AnswerVoiceViewHolder.getAnimationRes.
     */
    @Override
    protected int getRightAnimation() {
        return R.anim.voice_animation;
    }

    /**
     * Indexes 0 to 2 are the ask text, image and voice layouts, and 3 to 5 are the answer forms in
     * the same order. Any other value returns 0.
     */
    @Override
    protected int getChildLayoutId(int viewType) {
        int v = 0;
        switch (viewType) {
            case 0:
                v = R.layout.list_item_online_ask_text;
                break;
            case 1:
                v = R.layout.list_item_online_ask_image;
                break;
            case 2:
                v = R.layout.list_item_online_ask_voice;
                break;
            case 3:
                v = R.layout.list_item_online_answer_text;
                break;
            case 4:
                v = R.layout.list_item_online_answer_image;
                break;
            case 5:
                v = R.layout.list_item_online_answer_voice;
                break;
        }
        return v;
    }

    @Override
    protected MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<InstantMessagingModel> createViewHolder(View v, int viewType) {
        MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<InstantMessagingModel> h = null;
        switch (viewType) {
            case 0:
                h = new AskTextViewHolder(v);
                break;
            case 1:
                h = new AskImageViewHolder(v);
                break;
            case 2:
                h = new AskVoiceViewHolder(this,v);
                break;
            case 3:
                h = new AnswerTextViewHolder(v);
                break;
            case 4:
                h = new AnswerImageViewHolder(v);
                break;
            case 5:
                h = new AnswerVoiceViewHolder(this,v);
                break;
        }
        return h;
    }

    /**
     * Shows an ask text row: the sender's avatar, name and time, plus the message text or an
     * unknown-message notice.
     */
    static class AskTextViewHolder implements  MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<InstantMessagingModel> {
        @Bind(R.id.tv_online_name_text)
        TextView name;
        @Bind(R.id.tv_online_ask_text)
        TextView text;
        @Bind(R.id.tv_online_ask_time)
        TextView time;
        @Bind(R.id.nciv_online_ask_ico)
        NetworkedCacheableImageView ico;
        /**
         * The red color is resolved once per holder in the constructor, so init does not need a
         * resource lookup on every bind.
         */
        private final int red;

        public AskTextViewHolder(View v) {
            ButterKnife.bind(this,v);
            red = v.getContext().getResources().getColor(R.color.red);
        }

        /**
         * Loads the avatar from it.photo at 66 by 66, using the same drawable as both placeholder
         * and error image. When getType() returns 3, the row shows the msg_unknow string in red
         * instead of it.content.
         */
        @Override
        public void init(InstantMessagingModel it, int pos, MultiTypeFactoryAdapter<?> adapter) {
            PicassoBitmapOptions opts_photo = new PicassoBitmapOptions(ico);
            opts_photo.placeholder(R.drawable.ico_user_photo_60)
                    .error(R.drawable.ico_user_photo_60)
                    .setTargetHeight(66).setTargetWidth(66);
            ico.loadImage(it.photo, opts_photo, null);
            time.setText(it.date);
            ViewUtils.setGone(name,false);
            name.setText(it.name);
            if (it.getType() == 3) {
                text.setText(R.string.msg_unknow);
                text.setTextColor(red);
            } else {
                text.setText(it.content);
            }
        }
    }

    /**
     * Answer counterpart of the ask text row, with no name view. Here getType() value 5 selects
     * the red unknown-message text.
     */
    static class AnswerTextViewHolder implements  MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<InstantMessagingModel> {
        @Bind(R.id.tv_online_answer_text)
        TextView text;
        @Bind(R.id.tv_online_answer_time)
        TextView time;
        @Bind(R.id.nciv_online_answer_ico)
        NetworkedCacheableImageView ico;
        private final int red;

        public AnswerTextViewHolder(View v) {
            ButterKnife.bind(this,v);
            red = v.getContext().getResources().getColor(R.color.red);
        }

        /**
         * Loads the avatar the same way as the ask text row, sets the date, then shows either
         * msg_unknow in red (type 5) or the message content.
         */
        @Override
        public void init(InstantMessagingModel it, int pos, MultiTypeFactoryAdapter<?> adapter) {
            PicassoBitmapOptions opts_photo = new PicassoBitmapOptions(ico);
            opts_photo.placeholder(R.drawable.ico_user_photo_60)
                    .error(R.drawable.ico_user_photo_60)
                    .setTargetHeight(66).setTargetWidth(66);
            ico.loadImage(it.photo, opts_photo, null);
            time.setText(it.date);
            if (it.getType() == 5) {
                text.setText(R.string.msg_unknow);
                text.setTextColor(red);
            } else {
                text.setText(it.content);
            }
        }
    }

    /**
     * Shows an ask image row: a thumbnail loaded from it.content, plus the sender's name, time and
     * avatar. Tapping the thumbnail is routed to the adapter's onClick.
     */
    static class AskImageViewHolder implements MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<InstantMessagingModel> {
        @Bind(R.id.nciv_online_ask_image)
        NetworkedCacheableImageView image;
        @Bind(R.id.tv_online_ask_time)
        TextView time;
        @Bind(R.id.nciv_online_ask_ico)
        NetworkedCacheableImageView ico;
        @Bind(R.id.tv_online_name_text)
        TextView name;

        public AskImageViewHolder(View v) {
            ButterKnife.bind(this,v);
        }

        @Override
        public void init(InstantMessagingModel it, int pos, MultiTypeFactoryAdapter<?> adapter) {
            time.setText(it.date);
            name.setText(it.name);
            ViewUtils.setGone(name,false);
            // The thumbnail loads at 66 by 66 with separate default and error drawables, under the
            // cache key "ListItemOnlineTalkAdapter".
            PicassoBitmapOptions opts = new PicassoBitmapOptions(image);
            opts.placeholder(R.drawable.ico_image_default)
                        .error(R.drawable.ico_image_error)
                            .setTargetHeight(66).setTargetWidth(66)
                                .setKey("ListItemOnlineTalkAdapter");
            image.loadImage(it.content, opts, null);
            // The tag must be the same content string that initUrl collected, so mUrls.indexOf in
            // onClick can find it. A string not in mUrls gives index -1, and that -1 is sent as
            // the position.
            image.setTag(it.content);
            PicassoBitmapOptions opts_photo = new PicassoBitmapOptions(ico);
            opts_photo.placeholder(R.drawable.ico_user_photo_60)
                    .error(R.drawable.ico_user_photo_60)
                    .setTargetHeight(66).setTargetWidth(66);
            ico.loadImage(it.photo, opts_photo, null);
            // The instanceof check guards the cast. Under any other adapter, no click listener is
            // set.
            if(adapter instanceof ListItemNewsInstantMessagingTalkAdapter){
                image.setOnClickListener((View.OnClickListener) adapter);
            }
        }
    }

    /**
     * Answer counterpart of the ask image row, with no name view. Its thumbnail tag and click
     * routing work the same way.
     */
    static class AnswerImageViewHolder implements MultiTypeFactoryAdapter.MultiTypeViewHolderFactory<InstantMessagingModel> {
        @Bind(R.id.nciv_online_answer)
        NetworkedCacheableImageView image;
        @Bind(R.id.tv_online_answer_time)
        TextView time;
        @Bind(R.id.nciv_online_answer_ico)
        NetworkedCacheableImageView ico;

        public AnswerImageViewHolder(View v) {
            ButterKnife.bind(this,v);
        }

        @Override
        public void init(InstantMessagingModel it, int pos, MultiTypeFactoryAdapter<?> adapter) {
            time.setText(it.date);
            PicassoBitmapOptions opts = new PicassoBitmapOptions(image);
            opts.placeholder(R.drawable.ico_image_default)
                    .error(R.drawable.ico_image_error)
                    .setTargetHeight(66).setTargetWidth(66)
                    .setKey("ListItemOnlineTalkAdapter");
            // Loads the thumbnail from it.content with the shared "ListItemOnlineTalkAdapter" key,
            // and tags the view with that content for onClick.
            image.loadImage(it.content, opts, null);
            image.setTag(it.content);
            PicassoBitmapOptions opts_photo = new PicassoBitmapOptions(ico);
            opts_photo.placeholder(R.drawable.ico_user_photo_60)
                    .error(R.drawable.ico_user_photo_60)
                    .setTargetHeight(66).setTargetWidth(66);
            ico.loadImage(it.photo, opts_photo, null);
            if(adapter instanceof ListItemNewsInstantMessagingTalkAdapter){
                image.setOnClickListener((View.OnClickListener) adapter);
            }
        }
    }

    /**
     * Ask voice row. It gives MediaViewHolder the views and animation it drives, then fills in the
     * duration, name, time and avatar.
     */
    static class AskVoiceViewHolder extends MediaViewHolder<InstantMessagingModel> {
        @Bind(R.id.view_online_ask_voice)
        View voice;
        @Bind(R.id.tv_online_ask_time)
        TextView time;
        @Bind(R.id.pbar_online_ask_voice_load)
        ProgressBar bar;
        @Bind(R.id.tv_online_ask_voice_time)
        TextView voiceTime;
        @Bind(R.id.clyt_online_ask)
        View root;
        @Bind(R.id.nciv_online_ask_ico)
        NetworkedCacheableImageView ico;
        @Bind(R.id.tv_online_name_text)
        TextView name;

        public AskVoiceViewHolder(MediaFactoryAdapter<InstantMessagingModel> adapter, View v) {
            super(adapter);
            ButterKnife.bind(this, v);
        }

        @Override
        protected View getAnimationView() {
            return voice;
        }

        @Override
        protected View progress() {
            return bar;
        }

        /**
         * Returns 1 for ask, while the answer holder returns 0. This value is separate from the
         * adapter's view-type index, which is 2 for this layout.
         */
        @Override
        protected int getViewType() {
            return 1;
        }

        @Override
        protected int getAnimationRes() {
            return R.anim.voice_animation_ask;
        }

        @Override
        protected View getRootView() {
            return root;
        }

        /**
         * super.init runs first so the base class can set up its state, then this row's own labels
         * are filled in.
         */
        @Override
        public void init(InstantMessagingModel it, int pos, MediaFactoryAdapter<?> adapter) {
            super.init(it, pos, adapter);
            // Appends "s" to the duration, so a voice_time of 12 shows as "12s".
            voiceTime.setText(it.voice_time + "s");
            name.setText(it.name);
            ViewUtils.setGone(name,false);
            time.setText(it.date);
            PicassoBitmapOptions opts_photo = new PicassoBitmapOptions(ico);
            opts_photo.placeholder(R.drawable.ico_user_photo_60)
                    .error(R.drawable.ico_user_photo_60)
                    .setTargetHeight(66).setTargetWidth(66);
            ico.loadImage(it.photo, opts_photo, null);
        }
    }

    /**
     * Answer voice row. It has the same MediaViewHolder hooks as the ask form but uses answer ids,
     * the answer animation and no name view.
     */
    static class AnswerVoiceViewHolder extends MediaViewHolder<InstantMessagingModel> {
        @Bind(R.id.view_online_answer_voice)
        View voice;
        @Bind(R.id.tv_online_answer_time)
        TextView time;
        @Bind(R.id.pbar_voice_load)
        ProgressBar bar;
        @Bind(R.id.tv_voice_time)
        TextView voiceTime;
        @Bind(R.id.clyt_online_answer)
        View root;

        @Bind(R.id.nciv_online_answer_ico)
        NetworkedCacheableImageView ico;


        public AnswerVoiceViewHolder(MediaFactoryAdapter<InstantMessagingModel> adapter, View v) {
            super(adapter);
            ButterKnife.bind(this, v);
        }

        @Override
        protected View getAnimationView() {
            return voice;
        }

        @Override
        protected View progress() {
            return bar;
        }

        @Override
        protected int getViewType() {
            // Returns 0 for answer, opposite to the ask holder's 1. It is not the adapter's
            // view-type index, which is 5 here.
            return 0;
        }

        @Override
        protected int getAnimationRes() {
            return R.anim.voice_animation;
        }

        @Override
        protected View getRootView() {
            return root;
        }

        /**
         * The base init runs before the duration, date and avatar are set.
         */
        @Override
        public void init(InstantMessagingModel it, int pos, MediaFactoryAdapter<?> adapter) {
            super.init(it,pos,adapter);
            voiceTime.setText(it.voice_time + "s");
            time.setText(it.date);

            PicassoBitmapOptions opts_photo = new PicassoBitmapOptions(ico);
            opts_photo.placeholder(R.drawable.ico_user_photo_60)
                    .error(R.drawable.ico_user_photo_60)
                    .setTargetHeight(66).setTargetWidth(66);
            ico.loadImage(it.photo, opts_photo, null);
        }
    }

    /**
     * Only views with a non-null tag react, which are the image views tagged in the image holders'
     * init. Example: if mUrls is [a, b, c] and the tapped tag is "b", ImagesActivity gets position
     * 1 and urls {a, b, c}. A URL that appears twice resolves to its first index.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null) {
            String url = tag.toString();
            int position = mUrls.indexOf(url);
            Intent intent = new Intent(mContext, ImagesActivity.class);
            intent.putExtra("position", position);
            // Copies mUrls into an array of the same size, which is how the list is passed as a
            // String array extra.
            String[] urls=new String[mUrls.size()];
            mUrls.toArray(urls);
            intent.putExtra("urls",urls);
            mContext.startActivity(intent);
        }
    }
}
