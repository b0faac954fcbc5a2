/*
 * Turns a message-list JSON response into home-screen entries and persists its messages. DBStore
 * parses lst_entrance into NewsType groups and builds one ListItemHomeNews per group. It saves
 * every group's messages through MessagesDB.createUpdateAll, keyed by the current hospital code
 * and login name. It then records the response time_stamp as the "_news" update time. The MSG_TYPE
 * constants name the message type codes.
 */
package com.lanbevo.doctor.utils;

import android.content.Context;

import com.lanbevo.doctor.activity.news.model.ListItemHomeNews;
import com.lanbevo.doctor.activity.news.model.ListItemNews;
import com.lanbevo.doctor.activity.news.model.NewsType;
import com.lanbevo.doctor.base.db.MessagesDB;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据库管理者
 * <p/>
 */
public class DBUtils {

    // 消息类型
    public static final String MSG_TYPE_SINGLE = "1";

    public static final String MSG_TYPE_GROUP = "2";

    public static final String MSG_TYPE_DISCUSS = "3";

    public static final String MSG_TYPE_SYSTEM = "4";

    public static final String MSG_TYPE_SIGNING_SERVICE = "5";

    public static final String MSG_TYPE_REFERALL = "6"; // 转诊

    /**
     * 保存消息至数据库
     *
     * @param context
     * @param object
     */
    public static ArrayList<ListItemHomeNews> DBStore(Context context, JSONObject object) {
        JSONArray lst_entrance = object.optJSONArray("lst_entrance");
        ArrayList<NewsType> type_list = new ArrayList<NewsType>();
        ArrayList<ListItemNews> newsList = new ArrayList<ListItemNews>();
        ArrayList<MessagesDB> list = new ArrayList<MessagesDB>();
        ArrayList<ListItemHomeNews> datas = new ArrayList<ListItemHomeNews>();
        ParseUtils.parseList(type_list, lst_entrance, NewsType.class);

        for (NewsType type : type_list) {
            // Groups of type "1" get no home entry, but their messages are still collected and
            // saved below.
            if (!"1".equals(type.type)) {
                ListItemHomeNews news = new ListItemHomeNews();
                news.title = type.name;
                news.type = type.type;
                news.count = type.unReadNum;
                news.photo_path = type.icon;
                news.url = type.url;
                datas.add(news);
            }
            // Every group's list_msg is merged into one flat list, so all types are written to the
            // database in a single createUpdateAll call.
            newsList.addAll(type.list_msg);
        }

        for (int i = 0; i < newsList.size(); i++) {
            list.add(new MessagesDB(newsList.get(i)));
        }
        MessagesDB.createUpdateAll(context, UserUtils.getHospitalCode(), UserUtils.getLogin_name(), list);
        // optLong gives 0 when time_stamp is absent, and that 0 is then stored as the update time.
        long time = object.optLong("time_stamp");
        UserUtils.setUpdateTime("_news", time);
        return datas;
    }

}
