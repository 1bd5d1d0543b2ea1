/*
 * Holds app-wide state as static members of two kinds. Values saved through PreferencesUtil under
 * fixed keys (login flag, user name, ID, avatar, level, coin balance, star ID and data source)
 * survive restarts. Plain static fields (follow lists, menu badge lists, address, counters and
 * flags) live only as long as the process. Any class reads or changes either kind through the
 * static getters and setters, so all callers share one copy.
 */
package com.rallerel.imgo.cmyys.base;

import com.addresspicker.huichao.addresspickerlibrary.address.Address;
import com.rallerel.imgo.cmyys.util.PreferencesUtil;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.rallerel.imgo.cmyys.vo.menu.RedDotVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：用来放全局数据
 */

public class GlobalData {

	/**
	 * Preference keys. If one of these values is changed, data saved under the old key is no
	 * longer read.
	 */
	public static final String meLogin = "meLogin";
	public static final String USERLEVEL = "userLevel";
	public static final String File_UserId = "userId";
	public static final String DATABASE = "database";

	public static boolean isMeLogin() {
		// Returns false when nothing has been saved.
		return PreferencesUtil.getBoolean(meLogin, false);
	}

	public static void setMeLogin(boolean me) {
		PreferencesUtil.putBoolean(meLogin, me);
	}

	/**
	 * 获取用户名
	 */
	public static String getUserName() {
		return PreferencesUtil.getString("userName");
	}

	/**
	 * 保存用户名
	 */
	public static boolean setUserName(String userName) {
		return PreferencesUtil.putString("userName", userName);
	}

	/**
	 * 保存到本地
	 */
	public static boolean saveToLocalUserId(String userId) {
		// Returns true whatever the store reports, unlike setUserName, which passes on the result
		// of putString.
		PreferencesUtil.putString(File_UserId, userId);
		return true;
	}

	/**
	 * 获取用户ID
	 */
	public static String getLocalUserId() {
		return PreferencesUtil.getString(File_UserId);
	}

	/**
	 * 保存用户头像
	 */
	public static boolean saveUserAvatar(String avatar) {
		return PreferencesUtil.putString("personImgUrlMin", avatar);
	}

	/**
	 * 读取用户头像
	 */
	public static String getUserAvatar() {
		return PreferencesUtil.getString("personImgUrlMin");
	}

	/**
	 * 保存用户等级
	 */
	public static boolean saveUserLevel(int level) {
		return PreferencesUtil.putInt(USERLEVEL, level);
	}

	/**
	 * 获取用户余额
	 */
	public static int getUserCoinBalance() {
		return PreferencesUtil.getInt("userCoinBalance", 0);
	}

	/**
	 * 保存用户余额
	 */
	public static void saveUserCoinBalance(int balance) {
		PreferencesUtil.putInt("userCoinBalance", balance);
	}

	/**
	 * followList and followInfoList_ are separate lists that setFollowList keeps at the same
	 * contents. The second one is public, so code can also change it directly.
	 */
	private static List<FollowStarInfo> followList = new ArrayList<>();

	public static List<FollowStarInfo> followInfoList_ = new ArrayList<>();

	public static List<FollowStarInfo> getFollowList() {

		// Returns the live list, so a caller that edits it changes the shared data, and the two
		// follow lists then differ.
		return followList;
	}

	public static void setFollowList(List<FollowStarInfo> followdataInfoList) {

		// Copying first keeps the data when the argument is followList or followInfoList_ itself.
		// Without the copy, clear would empty the source before addAll reads it.
		List<FollowStarInfo> copy = new ArrayList<>(followdataInfoList);
		followList.clear();
		followList.addAll(copy);
		followInfoList_.clear();
		followInfoList_.addAll(copy);
	}

	private static List<RedDotVo> homeMenuRedDotList = new ArrayList<>();
	private static List<RedDotVo> userMenuRedDotList = new ArrayList<>();

	/**
	 * 获取主页菜单栏提示角标信息
	 */
	public static List<RedDotVo> getHomeMenuRedDotList() {

		return homeMenuRedDotList;
	}

	/**
	 * 获取用户菜单栏提示角标信息
	 */
	public static List<RedDotVo> getUserMenuRedDotList() {

		return userMenuRedDotList;
	}

	/**
	 * 设置主页菜单栏提示角标信息
	 */
	public static void setHomeMenuRedDotList(List<RedDotVo> list) {
		// Stores the caller's list itself, not a copy, so later changes made by the caller show
		// through the getter.
		homeMenuRedDotList = list;
	}

	/**
	 * 设置用户菜单栏提示角标信息
	 */
	public static void setUserMenuRedDotList(List<RedDotVo> list) {
		userMenuRedDotList = list;
	}

	private static boolean jumpToHome = false;

	/**
	 * In-memory counters and flags start at these values each time the process starts.
	 */
	private static int msgCount = 0;

	private static boolean hasChanged = false;

	public static boolean isJumpToHome() {
		return jumpToHome;
	}

	public static void setJumpToHome(boolean jump) {
		jumpToHome = jump;
	}

	public static int getMsgCount() {
		return msgCount;
	}

	public static void setMsgCount(int count) {
		msgCount = count;
	}

	public static void saveStarId(String starId) {
		PreferencesUtil.putString("starId", starId);
	}

	public static String getStarId() {
		// Falls back to an empty string when no star ID has been saved.
		return PreferencesUtil.getString("starId", "");
	}

	public static boolean isHasChanged() {
		return hasChanged;
	}

	public static void setHasChanged(boolean changed) {
		hasChanged = changed;
	}

	/**
	 * Starts as a new Address instance rather than null, so the getter returns an object until a
	 * caller replaces it.
	 */
	private static Address addressMap = new Address();

	public static Address getAddressMap() {
		return addressMap;
	}

	public static void setAddressMap(Address address) {
		addressMap = address;
	}

	private static int beansCount = 0;

	public static int getBeansCount() {
		return beansCount;
	}

	public static void setBeansCount(int count) {
		beansCount = count;
	}

	private static long timeDiff = 0;

	public static long getTimeDiff() {
		return timeDiff;
	}

	public static void setTimeDiff(long time) {
		timeDiff = time;
	}

	private static boolean fromWelcome = false;

	public static boolean isFromWelcome() {
		return fromWelcome;
	}

	public static void setFromWelcome(boolean from) {
		fromWelcome = from;
	}

	private static boolean completeTask = false;

	public static boolean isCompleteTask() {
		return completeTask;
	}

	public static void setCompleteTask(boolean complete) {
		completeTask = complete;
	}

	private static boolean sign = false;

	public static boolean isSign() {
		return sign;
	}

	public static void setSign(boolean sign) {
		GlobalData.sign = sign;
	}

	/**
	 * 读取数据源
	 */
	public static String getDatabase() {
		// Reads what setDatabase stored under the DATABASE key.
		return PreferencesUtil.getString(DATABASE);
	}

	/**
	 * 保存数据源
	 */
	public static boolean setDatabase(String database) {
		return PreferencesUtil.putString(DATABASE, database);
	}
}
