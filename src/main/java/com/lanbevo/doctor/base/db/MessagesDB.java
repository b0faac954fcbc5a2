/*
 * Maps each row of the "messages" table to one message for one user at one hospital, and carries
 * the same fields across Android parcels. Rows come from a ListItemNews through the copying
 * constructor, then reach the table through createUpdate or createUpdateAll. Every static helper
 * gets its Dao from NewsOpenDataBaseHelper and filters by hospital code and login name, so rows
 * from different accounts stay apart. The query helpers return null and the count and update
 * helpers return 0 when an SQLException is caught, because each one prints the exception and does
 * not rethrow it.
 */
package com.lanbevo.doctor.base.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.lanbevo.doctor.activity.news.model.ListItemNews;
import com.lanbevo.doctor.activity.news.model.NewsCustomContent;
import com.lanbevo.doctor.base.db.helper.NewsOpenDataBaseHelper;
import com.lanbevo.doctor.utils.NumberUtil;
import com.lanbevo.doctor.utils.UserUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

@DatabaseTable(tableName="messages")
public class MessagesDB implements Parcelable {

	/**
	 * These strings equal the columnName values in the annotations below, and every query refers
	 * to columns only through them, so a rename must change both places.
	 */
	public static final String _ID = "_id";
	public static final String HOSPITAL_CODE = "hospital_code";
	public static final String LOGIN_NAME = "login_name";
	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String TYPE = "type";
	public static final String SEND_TIME = "send_time";
	public static final String UNREADNUM = "unReadNum";
	public static final String ISREAD = "isRead";

	public static final String MSG_FORMAT = "msg_format";
	public static final String ICON = "icon";
	public static final String IS_ME = "is_me";
	public static final String MSG_STATUS = "msg_status";
	/**
	 * ORMLite generates this key on create; Dao.update locates the row by it, which is why
	 * createUpdate copies the stored value before updating.
	 */
	@DatabaseField(columnName="_id", generatedId=true)  
	public long _id;
	@DatabaseField(columnName="hospital_code")  
	public String hospital_code;
	@DatabaseField(columnName="login_name")
	public String login_name;
	@DatabaseField(columnName="id")
	public String id;
	@DatabaseField(columnName="title")
	public String title;
	@DatabaseField(columnName="content")
	public String content;
	@DatabaseField(columnName="type")
	public String type;
	@DatabaseField(columnName="send_time")
	public String send_time;
	/**
	 * Stored as a long and compared numerically in the unread filters, where any value above 0
	 * makes the row count as unread.
	 */
	@DatabaseField(columnName="unReadNum", dataType = DataType.LONG)
	public long unReadNum = 0;
	/**
	 * Kept as text; the unread filters test it against "0" and the read helpers set it to "1".
	 */
	@DatabaseField(columnName="isRead")
	public String isRead;

	@DatabaseField(columnName="msg_format")
	public String msg_format;// 消息内容格式
	@DatabaseField(columnName="icon")
	public String icon;// 消息icon
	@DatabaseField(columnName="is_me")
	public String is_me;
	@DatabaseField(columnName="msg_status")
	public String msg_status;// 消息状态
	public MessagesDB() {
	}
	/**
	 * Takes login_name and hospital_code from UserUtils, not from the item, so the row belongs to
	 * whoever is signed in when it is built.
	 */
	public MessagesDB(ListItemNews listItemNews) {
		this.login_name = UserUtils.getUserName();
		hospital_code = UserUtils.getHospitalCode();
		id = listItemNews.id;
		title = listItemNews.title;
		content = listItemNews.content;
		type = listItemNews.type;
		send_time = listItemNews.send_time;
		// A missing or unparsable count falls back to the 0 passed here, so the unread filters see
		// no pending count.
		unReadNum = NumberUtil.parse2Long(listItemNews.unReadNum, 0);
		isRead = listItemNews.isRead;
		NewsCustomContent pc = listItemNews.customContent;
		// Without custom content the four format and status fields stay null.
		if (pc!=null) {
			msg_format = pc.msg_format;
			icon = pc.icon;
			is_me = pc.is_me;
			msg_status = pc.msg_status;
		}
	}
	/**
	 * Reads the fields in exactly the order writeToParcel writes them, with longs for _id and
	 * unReadNum; reordering either side shifts every later field.
	 */
	protected MessagesDB(Parcel in) {
		_id = in.readLong();
		hospital_code = in.readString();
		login_name = in.readString();
		id = in.readString();
		title = in.readString();
		content = in.readString();
		type = in.readString();
		send_time = in.readString();
		unReadNum = in.readLong();
		isRead = in.readString();
		msg_format = in.readString();
		icon = in.readString();
		is_me = in.readString();
		msg_status = in.readString();
	}
	
	/**
	 * Lets Android rebuild instances and typed arrays from a parcel through the protected
	 * constructor.
	 */
	public static final Parcelable.Creator<MessagesDB> CREATOR = new Parcelable.Creator<MessagesDB>() {
        @Override
        public MessagesDB createFromParcel(Parcel source) {
            return new MessagesDB(source);
        }

        @Override
        public MessagesDB[] newArray(int size) {
            return new MessagesDB[size];
        }
    };

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order here is the contract with the Parcel constructor; a new field must be added to
	 * both at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeString(hospital_code);
		dest.writeString(login_name);
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(type);
		dest.writeString(send_time);
		dest.writeLong(unReadNum);
		dest.writeString(isRead);
		dest.writeString(msg_format);
		dest.writeString(icon);
		dest.writeString(is_me);
		dest.writeString(msg_status);
	}

	/**
	 * Matches on message id, login name and hospital code together, so the same id held by another
	 * account is never returned; the list is empty when nothing matches.
	 */
	public static List<MessagesDB> queryNewsById(Context context, String hospitalCode, String loginName, String id) {
		NewsOpenDataBaseHelper h = NewsOpenDataBaseHelper.getHelper(context);
		List<MessagesDB> list = null;
		try {
			Dao<MessagesDB, Integer> dao = h.getMessagesDao();
			list = dao.queryBuilder().where().eq(ID, new SelectArg(id)).and().eq(LOGIN_NAME, new SelectArg(loginName))
				.and().eq(HOSPITAL_CODE, new SelectArg(hospitalCode)).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Sorts by send_time descending as text, so the newest-first order holds only if every stored
	 * time string sorts lexically in time order.
	 */
	public static List<MessagesDB> queryNewsByType(Context context, String hospitalCode, String loginName, String type) {
		NewsOpenDataBaseHelper h = NewsOpenDataBaseHelper.getHelper(context);
		List<MessagesDB> list = null;
		try {
			Dao<MessagesDB, Integer> dao = h.getMessagesDao();
			list = dao.queryBuilder().orderBy(SEND_TIME, false).where().eq(TYPE, new SelectArg(type)).and().eq(HOSPITAL_CODE, new SelectArg(hospitalCode)).and().eq(LOGIN_NAME, new SelectArg(loginName))
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 
	 * @描述 查询某个类型所有未读的消息
	 * @param context
	 * @param hospitalCode
	 * @param loginName
	 * @param type
	 * @return List<MessagesDB>
	 */
	public static List<MessagesDB> queryUnreadNewsByType(Context context, String hospitalCode, String loginName, String type) {
		// Returns null, not an empty list, when the query throws.
		NewsOpenDataBaseHelper h = NewsOpenDataBaseHelper.getHelper(context);
		List<MessagesDB> list = null;
		try {
			Dao<MessagesDB, Integer> dao = h.getMessagesDao();
			// The Where comes from one query builder and is attached to a second one below, which
			// then runs the query.
			Where<MessagesDB, Integer> where = dao.queryBuilder().where();
			QueryBuilder<MessagesDB, Integer> qb = dao.queryBuilder();
			where.and(where.eq(LOGIN_NAME, new SelectArg(loginName)), where.eq(HOSPITAL_CODE, new SelectArg(hospitalCode)), where.eq(TYPE, new SelectArg(type)), where.or(where.eq(ISREAD, "0"), where.gt(UNREADNUM, 0)));
			qb.setWhere(where);
			list = qb.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 
	 * @描述 查询某个类型未读消息的条数
	 * @param context
	 * @param hospitalCode
	 * @param loginName
	 * @param type
	 * @return long
	 */
	public static long countUnreadNewsByType(Context context, String hospitalCode, String loginName, String type) {
		// Applies the same filter as queryUnreadNewsByType but returns a number, 0 when nothing
		// matches or the query fails.
		NewsOpenDataBaseHelper h = NewsOpenDataBaseHelper.getHelper(context);
		long number = 0;
		try {
			Dao<MessagesDB, Integer> dao = h.getMessagesDao();
			// setCountOf(true) makes the prepared statement a COUNT query, which countOf requires.
			Where<MessagesDB, Integer> where = dao.queryBuilder().setCountOf(true).where();
			where.and(where.eq(LOGIN_NAME, new SelectArg(loginName)), where.eq(HOSPITAL_CODE, new SelectArg(hospitalCode)), where.eq(TYPE, new SelectArg(type)), where.or(where.eq(ISREAD, "0"), where.gt(UNREADNUM, 0)));
			PreparedQuery<MessagesDB> prepare = where.prepare();
			number = dao.countOf(prepare);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return number;
	}
	/**
	 * 根据ID更新消息阅读的状态
	 * @param context
	 * @param hospital_code
	 * @param login_name
	 * @param id
	 * @return int
	 */
	public static int UpdateNewsReadById(Context context, String hospital_code,
			String login_name, String id) {
		// Returns the number of rows updated: 1 when the first matching row was found and saved, 0
		// when no row matched or an exception was caught.
		NewsOpenDataBaseHelper h = NewsOpenDataBaseHelper.getHelper(context);
		try {
			Dao<MessagesDB, Integer> dao = h.getMessagesDao();
			MessagesDB news = dao.queryBuilder().where().eq(LOGIN_NAME, new SelectArg(login_name))
					.and().eq(HOSPITAL_CODE, new SelectArg(hospital_code))
					.and().eq(ID, new SelectArg(id)).queryForFirst();  
			if (news != null) {
				news.unReadNum = 0;
				news.isRead = "1";
				return dao.update(news);
			}
		}  catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Changes only msg_status and leaves the read flags as they are; returns 0 when no row
	 * matches.
	 */
	public static int UpdateNewsMsgStatusById(Context context, String hospitalCode, String loginName, String id, String status) {
		NewsOpenDataBaseHelper h = NewsOpenDataBaseHelper.getHelper(context);
		try {
			Dao<MessagesDB, Integer> dao = h.getMessagesDao();
			MessagesDB news = dao.queryBuilder().where().eq(LOGIN_NAME, new SelectArg(loginName))
					.and().eq(HOSPITAL_CODE, new SelectArg(hospitalCode))
					.and().eq(ID, new SelectArg(id)).queryForFirst();  
			if (news != null) {
				news.msg_status = status;
				return dao.update(news);
			}
		}  catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Marks the message read and records the answer in msg_status, "1" for agree and "2" for
	 * refuse, in one update of the first matching row.
	 */
	public static int agreeFriend(Context context, String hospitalCode, String loginName, String id, boolean agree) {
		NewsOpenDataBaseHelper h = NewsOpenDataBaseHelper.getHelper(context);
		try {
			Dao<MessagesDB, Integer> dao = h.getMessagesDao();
			MessagesDB news = dao.queryBuilder().where().eq(LOGIN_NAME, new SelectArg(loginName))
					.and().eq(HOSPITAL_CODE, new SelectArg(hospitalCode))
					.and().eq(ID, new SelectArg(id)).queryForFirst();  
			if (news != null) {
				news.unReadNum = 0;
				news.isRead = "1";
				if (agree) {
					news.msg_status = "1";
				} else {
					news.msg_status = "2";
				}
				return dao.update(news);
			}
		}  catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Deletes this user's rows whose type differs from every entry in types; with {"1","2"} a row
	 * of type "3" goes and types "1" and "2" stay. A null or empty array deletes all of the user's
	 * rows at that hospital.
	 */
	public static int DeleteNewsNotInTypes(Context context, String hospitalCode, String loginName, String[] types) {
		NewsOpenDataBaseHelper h = NewsOpenDataBaseHelper.getHelper(context);
		int result = 0;
		try {
			Dao<MessagesDB, Integer> dao = h.getMessagesDao();
			DeleteBuilder<MessagesDB, Integer> d = dao.deleteBuilder();
			Where<MessagesDB, Integer> where = d.where()
					.eq(HOSPITAL_CODE, new SelectArg(hospitalCode))
					.and().eq(LOGIN_NAME, new SelectArg(loginName));
			if (types!=null) {
				for (String string : types) {
					where.and().ne(TYPE, new SelectArg(string));
				}
			}
			result = d.delete();
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Removes from a shown list the row with this id, wherever it stands now.
	 */
	public static void removeById(List<MessagesDB> items, String id) {
		// Only the first item with that id is removed, and the break stops the loop before the
		// index shift caused by remove can skip an item. Every item must have a non-null id, since
		// equals is called on it.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).id.equals(id)) {
				items.remove(i);
				break;
			}
		}
	}

	/**
	 * 
	 * @描述 删除
	 * @param context
	 * @param hospital_code
	 * @param login_name
	 * @param id
	 * @return int
	 */
	public static int DeleteNewsById(Context context, String hospital_code,
			String login_name, String id) {
		// Removes every row with this id for the given user and hospital and returns how many were
		// deleted, 0 on error.
		NewsOpenDataBaseHelper h = NewsOpenDataBaseHelper.getHelper(context);
		int result = 0;
		try {
			Dao<MessagesDB, Integer> dao = h.getMessagesDao();
			DeleteBuilder<MessagesDB, Integer> d = dao.deleteBuilder();
			d.where().eq(ID, new SelectArg(id))
				.and().eq(HOSPITAL_CODE, new SelectArg(hospital_code))
				.and().eq(LOGIN_NAME, new SelectArg(login_name));
			result = d.delete();
		}catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 
	 * @描述 查询所有消息
	 * @param context
	 * @param hospitalCode
	 * @param loginName
	 * @return List<MessagesDB>
	 */
	public static List<MessagesDB> queryAll(Context context, String hospitalCode, String loginName) {
		// Returns all of the user's messages at this hospital, newest send_time first by text
		// order, or null if the query fails.
		NewsOpenDataBaseHelper h = NewsOpenDataBaseHelper.getHelper(context);
		List<MessagesDB> list = null;
		try {
			Dao<MessagesDB, Integer> dao = h.getMessagesDao();
			list = dao.queryBuilder().orderBy(SEND_TIME, false).where().eq(LOGIN_NAME, new SelectArg(loginName)).and().eq(HOSPITAL_CODE, new SelectArg(hospitalCode)).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 更新或创建数据
	 * @param context
	 * @param data
	 */
	public static <T extends MessagesDB> void createUpdate(Context context, String hospital_code, String login_name, final T data) {
		
		NewsOpenDataBaseHelper h = NewsOpenDataBaseHelper.getHelper(context);
		try {
			final Dao<MessagesDB, Integer> dao = h.getMessagesDao();
			// Looks up by message id within this user and hospital; a null result from a failed
			// query falls through to the create branch.
			List<MessagesDB> items = queryNewsById(context, hospital_code, login_name, data.id);
			MessagesDB item = null;
			if (items !=null && items.size() > 0) {
				item = items.get(0);
				// update() matches rows by the generated id, so target the stored row
				data._id = item._id;
				// the stored text and time stay only where the new data has none
				data.content = data.content != null ? data.content : item.content;
				data.send_time = data.send_time != null ? data.send_time : item.send_time;
				// Pending counts add up, so a stored 2 plus an incoming 1 saves 3 instead of
				// replacing the stored value.
				data.unReadNum += item.unReadNum;
				dao.update(data);
			} else {
				// The insert runs inside callBatchTasks, while the update above runs on its own.
				dao.callBatchTasks(new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						dao.create(data);
						return null;
					}
				});
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 批量更新创建数据
	 * @描述 批量更新创建数据
	 * @param context
	 * @param hospital_code
	 * @param login_name
	 * @param list
	 */
	public static void createUpdateAll(Context context, String hospital_code, String login_name, final List<? extends MessagesDB> list) {
		
		// Makes one pass over the list inside a single batch, updating each message in place when
		// it exists and inserting it when it does not.
		NewsOpenDataBaseHelper h = NewsOpenDataBaseHelper.getHelper(context);
		try {
			final Dao<MessagesDB, Integer> dao = h.getMessagesDao();
				dao.callBatchTasks(new Callable<Void>() {
					
					@Override
					public Void call() throws Exception {
						UpdateBuilder<MessagesDB, Integer> ub = dao.updateBuilder();
						// Unlike createUpdate, this overwrites unReadNum, content and send_time
						// with the incoming values, even null ones, instead of merging them with
						// the stored row.
						for (int i = 0, size = list.size(); i < size; i++) {
							final MessagesDB item = list.get(i);
							// One builder is reused for every item, so reset clears the previous
							// item's column values and where clause before they are set again.
							ub.reset();
							ub.updateColumnValue(TITLE, new SelectArg(item.title));
							ub.updateColumnValue(CONTENT, new SelectArg(item.content));
							ub.updateColumnValue(SEND_TIME, new SelectArg(item.send_time));
							ub.updateColumnValue(UNREADNUM, new SelectArg(item.unReadNum));
							ub.updateColumnValue(ISREAD, new SelectArg(item.isRead));
							ub.updateColumnValue(MSG_FORMAT, new SelectArg(item.msg_format));
							ub.updateColumnValue(ICON, new SelectArg(item.icon));
							ub.updateColumnValue(IS_ME, new SelectArg(item.is_me));
							ub.updateColumnValue(MSG_STATUS, new SelectArg(item.msg_status));
							// A row matches on the item's own login name, type and id, but on the
							// hospital_code argument rather than on the item's field.
							ub.where().eq(LOGIN_NAME, new SelectArg(item.login_name))
								.and().eq(TYPE, new SelectArg(item.type))
								.and().eq(ID, new SelectArg(item.id))
								.and().eq(HOSPITAL_CODE, new SelectArg(hospital_code));
							// update returns the number of rows changed, so 0 means no stored row
							// matched these four keys.
							int number = ub.update();
							// no existing row matched, insert a new one
							if (number < 1) {
								dao.create(item);
							}
						}
						return null;
					}
				});
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
