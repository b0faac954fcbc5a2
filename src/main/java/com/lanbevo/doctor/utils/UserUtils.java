/*
 * Static accessors for the signed-in user's profile and settings. Sync timestamps for each user
 * live in the shared preferences file, under keys built from the cached user name plus a suffix
 * such as NEWS. Profile fields go through one AppConfig instance: a few as plain values with get
 * and set, most through storeEncrypt and getDecrypt. Flag-like fields are stored as strings and
 * read as true only when the stored value is exactly "1".
 */
package com.lanbevo.doctor.utils;

import android.content.SharedPreferences;

import com.lanbevo.doctor.AppConfig;
import com.lanbevo.doctor.AppContext;

public class UserUtils {
	public static final String FILE_NAME = "user_sync_config";
	public static final String PRE_CONTACT = "_contact";
	public static final String PRE_CONTACT_TIME = "_contact_time";
	public static final String NEWS = "_news";
	public static final String TRUE = "1";
	public static final String FALSE = "0";
    /**
     * Cache of the KEY_USER_NAME preference. initName fills it lazily and setUserName replaces it;
     * once loaded, it is never read from preferences again.
     */
    private static String userName;
    /**
     * Created when the class initializes, so AppContext must already hold an application context
     * by the first use of UserUtils.
     */
    static AppConfig config = AppConfig.getInstance(AppContext.getAppContext());
    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private UserUtils() {
        throw new UnsupportedOperationException();
    }
    /**
     * Calls initName first, so userName is loaded before callers build keys from it.
     */
    private static SharedPreferences getPreferences() {
        initName();
		return SharedPreferenceUtils.getSharedPreferences();
	}
    private static void initName() {
        if(userName == null){
            // Stays null when no name was ever saved, and initName then tries again on the next
            // call.
            userName = SharedPreferenceUtils.getSharedPreferences().getString(SharedPreferenceUtils.KEY_USER_NAME, null);
        }
    }
    public static String getUserName() {
        initName();
        return userName;
    }
    public static void setUserName(String userName) {
        UserUtils.userName = userName;
        // commit writes synchronously and blocks until the preference file is written.
        SharedPreferenceUtils.getSharedPreferences().edit().putString(SharedPreferenceUtils.KEY_USER_NAME, userName).commit();
    }
    /**
     * Returns 0 when no time has been stored for the current user.
     */
    public static long newsUpdateTime(){
        return updateTime(NEWS);
    }
    public static void setNewsUpdateTime(long time){
        setUpdateTime(NEWS, time);
    }
	/**
	 * getPreferences() runs before userName+target is built, so the name is loaded in time. For
	 * example, a user "doc01" with NEWS reads key "doc01_news", and a missing key gives 0. With no
	 * saved name, the key starts with "null".
	 */
	public static long updateTime(String target) {
		return getPreferences().getLong(userName+target, 0);
	}
	public static void setUpdateTime(String target,long time) {
        // A time of 0 is never written, so a stored value is always non-zero and a read of 0 means
        // nothing was saved.
        if(time != 0){
            getPreferences().edit().putLong(userName+target, time).commit();
        }
	}

    /**************以下是详细信息的内容**************/
    public static String getRe_pass(){
        // re_pass and session_id use the plain get and set pair. The password and most profile
        // fields use the encrypting pair, and each key must be read with the same pair that wrote
        // it.
        return config.get("re_pass");
    }
    public static void setRe_pass(String re_pass){
        config.set("re_pass", re_pass);
    }
    public static String getPassWord(){
        return config.getDecrypt("pass_word");
    }
    public static void setPassWord(String pass_word){
        config.storeEncrypt("pass_word", pass_word);
    }
    public static String getSession_id(){
        return config.get("session_id");
    }
    public static void setSession_id(String session_id){
        config.set("session_id", session_id);
    }
    public static  String getLogin_name(){
        return config.get("login_name");
    } //在这里也设置
    /**
     * Updates three places together: AppConfig's user name, the cached userName with its
     * preference entry, and the login_name config entry. Per-user timestamp keys switch to the new
     * name at once.
     */
    public static void setLogin_name(String login_name){
        config.setUserName(login_name);
        setUserName(login_name);
        config.set("login_name", login_name);
    }

    public static  String getHospitalCode(){
        return config.get("hospital_code");
    }
    public static void setHospitalCode(String hospital_code){
        config.set("hospital_code", hospital_code);
    }
    /**
     * user_id is written with storeEncrypt, so it is read back through getDecrypt.
     */
    public static  String getUser_id(){
        return config.getDecrypt("user_id");
    }
    public static void setUser_id(String user_id){
        config.storeEncrypt("user_id", user_id);
    }
    public static  String getName(){
        return config.getDecrypt("name");
    }
    public static  void setName(String name){
        config.storeEncrypt("name", name);
    }
    public static  String getPhone(){
        return config.getDecrypt("phone");
    }
    public static  void setPhone(String phone){
        config.storeEncrypt("phone", phone);
    }
    public static  String getSex(){
        return config.getDecrypt("sex");
    }
    public static  void setSex(String sex){
        config.storeEncrypt("sex", sex);
    }
    public static  String getDepartment(){
        return config.getDecrypt("department");
    }
    public static  void setDepartment(String department){
        config.storeEncrypt("department", department);
    }
    public static  String getStatus(){
        return config.getDecrypt("status");
    }
    public static  void setStatus(String status){
        config.storeEncrypt("status", status);
    }
    public static  String getQuestion_online(){
        return config.getDecrypt("question_online");
    }
    public static  void setQuestion_online(String question_online){
        config.storeEncrypt("question_online", question_online);
    }
    public static  String getSkill(){
        return config.getDecrypt("skill");
    }
    public static  void setSkill(String skill){
        config.storeEncrypt("skill", skill);
    }
    public static  String getPhoto(){
        return config.getDecrypt("photo");
    }
    public static  void setPhoto(String photo){
        config.storeEncrypt("photo", photo);
    }
    public static  String getPhoto_status(){
        return config.getDecrypt("photo_status");
    }
    public static  void setPhoto_status(String photo_status){
        config.storeEncrypt("photo_status", photo_status);
    }
    public static  String getChronic_online(){
        return config.getDecrypt("chronic_online");
    }
    public static  void setChronic_online(String chronic_online){
        config.storeEncrypt("chronic_online", chronic_online);
    }
    public static  String getIs_advisors(){
        return config.getDecrypt("is_advisors");
    }
    public static  void setIs_advisors(String is_advisors){
        config.storeEncrypt("is_advisors", is_advisors);
    }
    public static Boolean getIs_push(){
        // Any value other than exactly "1", including null when the field was never set, reads as
        // false; the same holds for is_sound, is_vibrate and is_disturb.
        return "1".equals(config.getDecrypt("is_push"))?true:false;
    }
    public static  void setIs_push(String is_push){
        config.storeEncrypt("is_push", is_push);
    }
    public static  Boolean getIs_sound(){
        return "1".equals(config.getDecrypt("is_sound"))?true:false;
    }
    public static  void setIs_sound(String is_sound){
        config.storeEncrypt("is_sound", is_sound);
    }

    public static  Boolean getIs_vibrate(){
        return "1".equals(config.getDecrypt("is_vibrate"))?true:false;
    }
    public static  void setIs_vibrate(String is_vibrate){
        config.storeEncrypt("is_vibrate", is_vibrate);
    }
    public static  Boolean getIs_disturb(){
        return "1".equals(config.getDecrypt("is_disturb"))?true:false;
    }
    public static  void setIs_disturb(String is_disturb){
        config.storeEncrypt("is_disturb", is_disturb);
    }
    public static  String getRole(){
        return config.getDecrypt("role");
    }
    public static  void setRole(String role){
        config.storeEncrypt("role", role);
    }

    public static  String getFlag(){
        return config.getDecrypt("flag");
    }
    public static  void setFlag(String flag){
        config.storeEncrypt("flag", flag);
    }
    public static  String getChronic_name(){
        return config.getDecrypt("chronic_name");
    }
    public static  void setChronic_name(String chronic_name){
        config.storeEncrypt("chronic_name", chronic_name);
    }
    public static  String getGrade_price_id(){
        return config.getDecrypt("grade_price_id");
    }
    public static  void setGrade_price_id(String grade_price_id){
        config.storeEncrypt("grade_price_id", grade_price_id);
    }
    public static  String getPush_account(){
        return config.getDecrypt("push_account");
    }
    public static  void setPush_account(String push_account){
        config.storeEncrypt("push_account", push_account);
    }
    public static String getGrade_name() {
        return config.getDecrypt("grade_name");
    }
    public static void setGrade_name(String grade_name) {
        config.storeEncrypt("grade_name", grade_name);
    }
    /**
     * Stored as plain "1" or "0" through set. The argument is unboxed, so it must not be null.
     */
    public static void setLogin_status(Boolean login_status) {
        if(login_status) {
            config.set("login_status", "1");
        } else {
            config.set("login_status", "0");
        }
    }
    /**
     * Reads the plain value written by setLogin_status; true only for "1", so a never-set status
     * is false.
     */
    public static Boolean getLogin_status() {
        return "1".equals(config.get("login_status"))?true:false;
    }
    public static String getToken() {
        // The token is written with storeEncrypt, so it is read back through getDecrypt.
        return config.getDecrypt("token");
    }
    public static void setToken(String token) {
        config.storeEncrypt("token", token);
    }

    public static String getOpenId() {
        return config.getDecrypt("open_id");
    }
    public static void setOpenId(String openId) {
        config.storeEncrypt("open_id", openId);
    }
    public static  String getHospital(){
       return null;
    }
    public static  void setHospital(){

    }
}
