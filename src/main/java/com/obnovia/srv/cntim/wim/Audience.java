package com.obnovia.srv.cntim.wim;

public enum Audience {
	all,			//所有人可见
	admins,			//管理人员可见
	users;			//普通用户可见
	
	/**
	 * 返回枚举值
	 * @param s 要转换成枚举值的字符串
	 * @return 枚举值
	 */
	public static Audience fromString(String s){
		Audience ant;
		try {
			ant = Audience.valueOf(s);
		} catch (Exception e) {
			ant = all;
		}
		return ant;
	}
}
